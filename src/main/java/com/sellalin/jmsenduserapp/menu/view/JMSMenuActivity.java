/*
 * Gives its subclasses a left navigation drawer that is rebuilt from MenuItemsManager on demand.
 * onCreate inflates the layout, finds the drawer views, draws the menu and attaches a drawer
 * toggle. The toggle redraws the menu when the drawer starts settling or when it handles an
 * options item. drawMenu clears the drawer container, adds a header showing the signed-in user or
 * a login prompt, then adds one row per item binding. Row and header clicks lead to changePage,
 * which finishes the current screen unless it is the home activity chosen by getHomeActivity.
 */
package com.sellalin.jmsenduserapp.menu.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.view.full.AroundMeActivity;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.databinding.MenuItemHighlightedRowBinding;
import com.sellalin.jmsenduserapp.databinding.MenuItemRowBinding;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.menu.MenuItemsManager;
import com.sellalin.jmsenduserapp.menu.viewmodel.JMSMenuItemViewModel;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.model.user.UserProfileKt;
import com.sellalin.jmsenduserapp.prebooking.view.PreBookingActivity;
import com.sellalin.jmsenduserapp.settings.view.AccountSettingsActivity;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivemex.common.utils.JWLocalizer;

import java.util.List;

public class JMSMenuActivity extends JMSActivity {

	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	private LinearLayout menuLayout;
	/**
	 * The scroll view's first child is the container that drawMenu empties and refills; the header
	 * and rows go there, not into the scroll view itself.
	 */
	private ScrollView menuLayoutScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout returned here must contain drawer_layout, left_drawer and left_drawer_scroll,
		// because the lookups below and drawMenu use them without null checks.
		setContentView(getContentView());

		setupToolbar();

		drawerLayout = findViewById(R.id.drawer_layout);
		menuLayout = findViewById(R.id.left_drawer);
		menuLayoutScrollView = findViewById(R.id.left_drawer_scroll);

		drawMenu();

		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

		// The two zero arguments fill the open and close content-description resource slots of the
		// toggle.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				0, 0) {

			@Override
			public void onDrawerClosed(View view) {
				// The options menu is invalidated on both open and close so it is rebuilt for the
				// new drawer state.
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerStateChanged(int newState) {
				// Redrawing as the drawer starts settling refreshes the header and rows from
				// current settings before the drawer finishes animating into view.
				if(newState == DrawerLayout.STATE_SETTLING){
					drawMenu();
				}
				super.onDrawerStateChanged(newState);
			}


			@Override
			public boolean onOptionsItemSelected(MenuItem item) {
				drawMenu();
				return super.onOptionsItemSelected(item);
			}
		};

		drawerLayout.addDrawerListener(drawerToggle);

		// The inherited permission helper, when present, is pointed at this activity instance.
		if (locationPermissionGranter != null) {
			locationPermissionGranter.updateActivity(this);
		}
	}

	public void drawMenu() {
		// The shared manager is set up with this activity on every redraw, before its items are
		// read below.
		MenuItemsManager.getInstance().setup(this);
		((ViewGroup) menuLayoutScrollView.getChildAt(0)).removeAllViews();

		final MenuItemsManager menuItemsManager = MenuItemsManager.getInstance();

		drawMenuHeader();

		List<ViewDataBinding> menuItems = menuItemsManager.getJMSMenuItems(this, getClass());
		for (final ViewDataBinding menuItemToAdd : menuItems) {
			final JMSMenuItemViewModel model;
			// Only the two row binding types carry a view model; any other binding is skipped and
			// never added to the drawer.
			if (menuItemToAdd instanceof MenuItemHighlightedRowBinding) {
				model = ((MenuItemHighlightedRowBinding) menuItemToAdd).getViewModel();
			} else if (menuItemToAdd instanceof MenuItemRowBinding) {
				model = ((MenuItemRowBinding) menuItemToAdd).getViewModel();
			} else {
				continue;
			}
			menuItemToAdd.getRoot().findViewById(R.id.view_menu_item).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// An item's own listener takes precedence and leaves the drawer open.
					// Otherwise the drawer closes and the item's activity, if any, is opened; an
					// item with neither only closes the drawer.
					if(model.getOnClickListener() != null){
						model.getOnClickListener().onClick(menuItemToAdd.getRoot());
					} else {
						drawerLayout.closeDrawer(menuLayout);
						Class<? extends Activity> activityToStart = model.getActivityToStart();
						if (activityToStart != null) {
							changePage(activityToStart);
						}
					}
				}
			});

			((ViewGroup) menuLayoutScrollView.getChildAt(0)).addView(menuItemToAdd.getRoot());
		}

	}

	private void changePage(Class<? extends Activity> activityToStart) {
		// Every screen except the home activity finishes before navigating, so menu screens don't
		// pile up on the back stack while home stays underneath.
		if (!getClass().equals(getHomeActivity())) {
			finish();
		}
		Intent intent = new Intent(this, activityToStart);
		startActivity(intent);
	}

	public static Class<? extends Activity> getHomeActivity() {
		// The booking feature flag picks the home screen: PreBookingActivity when booking is
		// enabled, AroundMeActivity otherwise.
		return AvailableFeaturesChecker.INSTANCE.isBookingEnabled() ? PreBookingActivity.class : AroundMeActivity.class;
	}

	public void drawMenuHeader() {

		// Inflating with a root attaches the header to the container; since drawMenu clears the
		// container first and adds rows afterwards, the header is always its first child.
		View headerView = getLayoutInflater().inflate(R.layout.menu_header_view, (ViewGroup) menuLayoutScrollView.getChildAt(0));

		User user = getSettings().getUser();

		// The avatar is looked up across the whole activity, which finds the header just inflated
		// because the container held no other header.
		SimpleDraweeView draweeView = findViewById(R.id.avatar_image);

		if (!JMSUtils.isBeforeLollipop()) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) draweeView.getLayoutParams();
			layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_double);
		}

		// With a signed-in user the header shows name, email and profile picture and opens account
		// settings; without one it shows a login prompt and default picture, hides the details
		// line, and finishes this screen before opening login.
		if (user != null) {
			((TextView) headerView.findViewById(R.id.header_title)).setText(user.getFirstName() + " " + user.getLastName());
			((TextView) headerView.findViewById(R.id.header_details)).setText(user.getEmail());
			UserProfileKt.getProfilePicture(getSettings().getUser(), getApplicationContext(), draweeView);

			headerView.findViewById(R.id.menu_header).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changePage(AccountSettingsActivity.class);
				}
			});
		} else {
   			((TextView) headerView.findViewById(R.id.header_title)).setText(JWLocalizer.get(R.string.menu_header_login, this));
			headerView.findViewById(R.id.header_details).setVisibility(View.GONE);
			draweeView.setImageBitmap(UserProfileKt.drawDefaultProfilePicture(getApplicationContext()));

			headerView.findViewById(R.id.menu_header).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					Intent intent = new Intent(JMSMenuActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removes the listener added in onCreate so the drawer no longer calls back into this
		// finished activity.
		drawerLayout.removeDrawerListener(drawerToggle);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The toggle must see configuration changes to keep its indicator in sync with the drawer.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// When navigationButtonListener is set, nothing here runs and false is returned. Otherwise
		// the toggle's handling wins only if no fragment can be popped; in every other case the
		// drawer is closed and the item goes to the superclass.
		boolean sync = false;

		if (navigationButtonListener == null)
			if (drawerToggle.onOptionsItemSelected(item) && !canPopFragment()) {
				sync = true;
			} else {
				drawerLayout.closeDrawer(menuLayout);
				sync = super.onOptionsItemSelected(item);
			}

		return sync;
	}

	protected int getContentView() {
		return R.layout.menu_activity;
	}

	@Override
	public boolean hasParentActivity() {
		return false;
	}

	/**
	 * Hides the drawer panel view itself rather than closing the drawer, so it stays hidden until
	 * showLeftDrawer.
	 */
	public void hideLeftDrawer() {
		findViewById(R.id.left_drawer).setVisibility(View.GONE);
	}

	public void showLeftDrawer() {
		findViewById(R.id.left_drawer).setVisibility(View.VISIBLE);
	}

	public DrawerLayout getDrawerLayout() {
		return drawerLayout;
	}




}
