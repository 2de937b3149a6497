/*
 * Runs the menu's open and closed states. The main button toggles the menu, and opening fades the
 * overlay in to 0.85 opacity behind the import and buy buttons and their labels; closing fades it
 * back out. Callers must go through the static setup, which finds the menu in a parent view and
 * loads the animations and child views that open, close and toggle use. The opened flag turns a
 * repeated open or close into a no-op.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;

/**
 * Expandable floating action menu with import and buy actions shown over a dimming overlay.
 */
public class SeasonalsActionsMenu extends RelativeLayout
{
	/**
	 * Length in milliseconds of the overlay fade in both directions; the button animations take
	 * their timing from the animation resources.
	 */
	private static final int ANIMATION_DURATION = 300;

	private FloatingActionButton fabImport;
	private FloatingActionButton fabBuy;
	private View labelImport;
	private View labelBuy;
	private View viewOverlay;
	private View layoutButtonsContainer;
	private FloatingActionButton fab;

	private Animation fabOpenAnimation;
	private Animation fabCloseAnimation;
	private Animation fabRotateForwardAnimation;
	private Animation fabRotateBackwardAnimation;
	/**
	 * Flips at once when open or close is called, not when the animations finish.
	 */
	private boolean opened;

	public SeasonalsActionsMenu(Context context)
	{
		super(context);
	}

	public SeasonalsActionsMenu(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SeasonalsActionsMenu(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public SeasonalsActionsMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public static SeasonalsActionsMenu setup(View parentView)
	{
		// Throws a NullPointerException if the parent has no actions_menu view, and a
		// ClassCastException if that view is of another type.
		SeasonalsActionsMenu view = (SeasonalsActionsMenu) parentView.findViewById(R.id.actions_menu);
		view.setup();
		return view;
	}

	private void setup()
	{

		fabOpenAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_open);
		fabCloseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_close);

		fabRotateForwardAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_rotate_forward);
		fabRotateBackwardAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_rotate_backward);

		viewOverlay = findViewById(R.id.overlay_view);
		// Any touch on the overlay closes the menu and is consumed, so it does not reach views
		// beneath.
		viewOverlay.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent)
			{
				close();
				return true;
			}
		});

		layoutButtonsContainer = findViewById(R.id.layout_buttons_container);

		fab = (FloatingActionButton) findViewById(R.id.fab);
		fab.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				toggle();
			}
		});

		fabImport = (FloatingActionButton) findViewById(R.id.fab_import);
		fabBuy = (FloatingActionButton) findViewById(R.id.fab_buy);

		labelImport = findViewById(R.id.label_import);
		labelBuy = findViewById(R.id.label_buy);

		// Starts closed: buttons are hidden and the overlay is gone; its opacity is left to the
		// fade animations.
		layoutButtonsContainer.setVisibility(View.GONE);
		viewOverlay.setVisibility(View.GONE);
		viewOverlay.setAlpha(1);
	}

	private void toggle()
	{
		if (opened)
			close();
		else
			open();
	}

	private void open()
	{
		if (!opened)
		{
			opened = true;
			// The main button rotates forward while the items animate in and the overlay fade
			// starts.
			fab.startAnimation(fabRotateForwardAnimation);
			openItem(fabImport);
			openItem(labelImport);
			openItem(fabBuy);
			openItem(labelBuy);

			// Fill-after keeps the overlay at 0.85 once the fade ends, while the view's own alpha
			// stays 1.
			AlphaAnimation animation = new AlphaAnimation(0, .85f);
			animation.setFillAfter(true);
			animation.setDuration(ANIMATION_DURATION);
			animation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
					// The container and the overlay become visible only as the fade begins; until
					// then they take no space or touches.
					layoutButtonsContainer.setVisibility(View.VISIBLE);
					viewOverlay.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}
			});

			viewOverlay.startAnimation(animation);
			viewOverlay.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					close();
				}
			});
		}
	}

	public void close()
	{
		if (opened)
		{
			opened = false;
			fab.startAnimation(fabRotateBackwardAnimation);
			closeItem(fabImport);
			closeItem(labelImport);
			closeItem(fabBuy);
			closeItem(labelBuy);

			AlphaAnimation alphaAnimation = new AlphaAnimation(.85f, 0);
			alphaAnimation.setFillAfter(true);
			alphaAnimation.setDuration(ANIMATION_DURATION);
			alphaAnimation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					// Hidden only after the fade ends, so the closing item animations and the fade
					// stay visible until then.
					layoutButtonsContainer.setVisibility(View.GONE);
					viewOverlay.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}
			});

			viewOverlay.startAnimation(alphaAnimation);

		}
	}

	private void openItem(View view)
	{
		// Items whose parent is GONE are not animated, which keeps a hidden action hidden. The
		// cast assumes each item sits directly inside a RelativeLayout.
		if (((RelativeLayout) view.getParent()).getVisibility() != GONE)
		{
			view.startAnimation(fabOpenAnimation);
		}
	}

	private void closeItem(View view)
	{
		if (((RelativeLayout) view.getParent()).getVisibility() != GONE)
		{
			view.startAnimation(fabCloseAnimation);
		}
	}

}
