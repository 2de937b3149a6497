package com.sellalin.jmsenduserapp.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.view.full.AroundMeActivity;
import com.sellalin.jmsenduserapp.databinding.MenuItemHighlightedRowBinding;
import com.sellalin.jmsenduserapp.databinding.MenuItemRowBinding;
import com.sellalin.jmsenduserapp.digitalticketing.view.DigitalTicketingActivity;
import com.sellalin.jmsenduserapp.favourites.view.FavouritesActivity;
import com.sellalin.jmsenduserapp.menu.viewmodel.JMSMenuItemViewModel;
import com.sellalin.jmsenduserapp.prebooking.view.PreBookingActivity;
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalActivity;
import com.sellalin.jmsenduserapp.settings.view.MainSettingsActivity;
import com.sellalin.jmsenduserapp.statistics.view.StatisticsActivity;
import com.sellalin.jmsenduserapp.ticket.view.PassesActivity;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.sellalin.jmsenduserapp.voucher.view.VouchersActivity;
import com.sellalin.jmsenduserapp.walkthrough.view.JMSWalkthroughActivity;
import com.brivemex.common.utils.JWLocalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager to keep and handle all the menu items of the application menu
 */
public class MenuItemsManager {
    /**
     * Lazily created singleton; getInstance has no synchronization, so it is meant to be called
     * from a single thread.
     */
    private static MenuItemsManager instance;

    public static MenuItemsManager getInstance() {
        if (instance == null)
            instance = new MenuItemsManager();
        return instance;
    }

    /**
     * The {@link MenuItem} collection
     */
    private List<MenuItem> menuItems = new ArrayList<>();

    /**
     * Setup the {@link MenuItem} collection
     */
    public void setup(Context context) {
        // We clear all
        menuItems.clear();

        //We add all allowed items
        if (AvailableFeaturesChecker.INSTANCE.isInteractionButtonEnabled() || AvailableFeaturesChecker.INSTANCE.isTransientEnabled()) {
            // Park now is the only highlighted item and is added first, so it always heads the
            // menu when shown.
            addMenuItem(R.drawable.icon_menu_parknow, JWLocalizer.get(R.string.menu_item_parkNow, context),
                    DigitalTicketingActivity.class, true); //highlighted
        }

        // With booking enabled, prebooking takes the second slot and Around me moves just after
        // it; otherwise Around me takes the second slot. Either way Around me is added exactly
        // once.
        if (AvailableFeaturesChecker.INSTANCE.isBookingEnabled()) {
            addMenuItem(R.drawable.icon_menu_prebooking, JWLocalizer.get(R.string.menu_item_prebooking, context), PreBookingActivity.class);

        } else {
            addMenuItem(R.drawable.icon_menu_aroundme, JWLocalizer.get(R.string.menu_item_aroundMe, context), AroundMeActivity.class);
        }

        if (AvailableFeaturesChecker.INSTANCE.isBookingEnabled())
            addMenuItem(R.drawable.icon_menu_aroundme, JWLocalizer.get(R.string.menu_item_aroundMe, context), AroundMeActivity.class);

        addMenuItem(R.drawable.icon_menu_passes, JWLocalizer.get(R.string.menu_item_passes, context), PassesActivity.class);
        addMenuItem(R.drawable.icon_menu_seasonals, JWLocalizer.get(R.string.menu_item_seasonals, context), SeasonalActivity.class);

        if (AvailableFeaturesChecker.INSTANCE.isVoucherEnabled()) {
            addMenuItem(R.drawable.icon_menu_vouchers, JWLocalizer.get(R.string.menu_item_vouchers, context), VouchersActivity.class);
        }

        addMenuItem(R.drawable.icon_menu_favourites, JWLocalizer.get(R.string.menu_item_favourites, context), FavouritesActivity.class);

        // This item has no activity, so it is never preselected and relies on its own click
        // listener instead.
        if (AvailableFeaturesChecker.INSTANCE.isParkOmahaOffStreet()) {
            MenuItem item = addMenuItem(R.drawable.icon_menu_parkomaha_onstreet, JWLocalizer.get(R.string.menu_item_parkOmahaOnStreet, context), null);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.passportparking.mobile.parkomaha"));
                    // FLAG_ACTIVITY_NEW_TASK lets the view intent start even when the view's
                    // context is not an Activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(i);

                }
            });
        }

        if (AvailableFeaturesChecker.INSTANCE.isAnalyticsEnabled()) {
            addMenuItem(R.drawable.icon_menu_stats, JWLocalizer.get(R.string.menu_item_statistics, context), StatisticsActivity.class);
        }

        // Walkthrough and settings are always added last, in this order.
        addMenuItem(R.drawable.help, JWLocalizer.get(R.string.menu_item_walkthrough, context), JMSWalkthroughActivity.class);
        addMenuItem(R.drawable.icon_menu_settings, JWLocalizer.get(R.string.menu_item_settings, context), MainSettingsActivity.class);
    }

    /**
     * Add a {@link MenuItem} to the collection
     *
     * @param activityToStart activity to start when the item will be pressed
     */
    private MenuItem addMenuItem(int iconActiveId, String text, Class<? extends Activity> activityToStart) {
        // Items added here are never highlighted.
        MenuItem menuItem = new MenuItem(iconActiveId, text, activityToStart, false);
        menuItems.add(menuItem);
        return menuItem;
    }

    /**
     * Add a highlighted {@link MenuItem} to the collection
     */
    private MenuItem addMenuItem(int iconActiveId, String text, Class<? extends Activity> activityToStart, boolean highlihted) {
        MenuItem menuItem = new MenuItem(iconActiveId, text, activityToStart, highlihted);
        menuItems.add(menuItem);
        return menuItem;
    }

    /**
     * To get views to show the menu items
     */
    public List<ViewDataBinding> getJMSMenuItems(Context context, Class<? extends Activity> currentActivityClass) {
        // Returns bindings in the same order as menuItems; each call inflates new rows with no
        // parent, so the caller attaches them.
        List<ViewDataBinding> itemsToReturn = new ArrayList<>();

        for (MenuItem item : menuItems) {
            Class<? extends Activity> activityToStart = item.getActivityToStart();
            JMSMenuItemViewModel viewModel = new JMSMenuItemViewModel(context, item);
            // An item is preselected when its activity is the one currently showing; items with a
            // null activity never are.
            viewModel.setIsPreselected(activityToStart != null && activityToStart.equals(currentActivityClass));

            ViewGroup jmsMenuItemView;
            // Highlighted items use a different row layout; both branches add their binding to the
            // result.
            if (viewModel.isHighlighted()) {
                MenuItemHighlightedRowBinding binding = MenuItemHighlightedRowBinding.inflate(LayoutInflater.from(context), null, false);
                binding.setViewModel(viewModel);
                jmsMenuItemView = (ViewGroup) binding.getRoot();
                itemsToReturn.add(binding);
            } else {
                MenuItemRowBinding binding = MenuItemRowBinding.inflate(LayoutInflater.from(context), null, false);
                binding.setViewModel(viewModel);
                jmsMenuItemView = (ViewGroup) binding.getRoot();
                itemsToReturn.add(binding);
            }

            // Selected state is copied onto the row root after the view model is bound.
            jmsMenuItemView.setSelected(viewModel.isSelected());
        }
        return itemsToReturn;
    }

    /**
     * Class to keep all the information relative to a menu element
     */
    public class MenuItem {
        /**
         * Id R of the drawable shown as menu item icon
         */
        private int iconActiveId;

        /**
         * Text shown as menu item
         */
        private String text;

        /**
         * Counter of something to show in the menu item
         */
        private int counter;

        /**
         * Activity to start when the menu item will be pressed
         */
        private Class<? extends Activity> activityToStart;

        /**
         * If this menu item is highlighted
         */
        private boolean highlighted;

        /**
         * Click listener assigned to this menu item
         */
        private View.OnClickListener onClickListener;

        /**
         * Constructor
         */
        public MenuItem(int iconActiveId, String text, Class<? extends Activity> activityToStart, boolean highlighted) {
            this.iconActiveId = iconActiveId;
            this.text = text;
            this.activityToStart = activityToStart;
            this.highlighted = highlighted;
        }

        /**
         * To set up an On click listener for this menu item
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        /**
         * Get the drawable assigned to the active state
         */
        public int getIconResId() {
            return iconActiveId;
        }

        /**
         * Get text associated to this menu item
         */
        public String getText() {
            return text;
        }

        /**
         * Get counter associated to this menu item
         */
        public int getCounter() {
            return counter;
        }

        /**
         * Set the counter associated to this menu item
         */
        public void setCounter(int counter) {
            this.counter = counter;
        }

        /**
         * Get the {@link Activity} to start if this menu item is pressed
         */
        public Class<? extends Activity> getActivityToStart() {
            return activityToStart;
        }

        /**
         * Get the On click listener of this menu item
         */
        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        /**
         * Determines if this item is highlighted
         */
        public boolean isHighlighted() {
            return highlighted;
        }
    }
}
