package com.sellalin.jmsenduserapp.marketingexperience;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;

import com.sellalin.jmsenduserapp.BuildConfig;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.marketingexperience.view.MarketingExperienceActivity;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.sellalin.jmsenduserapp.utils.localnotification.LocalNotificator;

import java.util.Calendar;

/**
 * The marketing experience: the areas of the app presented on the "Discover" tabs, and when each
 * was last seen (kept in Settings, one key per area).
 */
public class MarketingExperienceManager {

    /**
     * Context kept by startService, so the cache can be cleared from the settings screen.
     */
    private static Context applicationContext;

    /**
     * The order matters: the ordinal travels in EXTRA_MARKETING_AREA and is the pager position.
     * Reordering changes which tab an old extra opens.
     */
    public enum MarketingArea {
        PARKING(R.drawable.icon_menu_parknow),
        BOOKING(R.drawable.icon_menu_prebooking),
        PASSES(R.drawable.icon_menu_passes),
        SUBSCRIPTIONS(R.drawable.icon_menu_seasonals),
        VOUCHERS(R.drawable.icon_menu_vouchers);

        @DrawableRes
        private final int imageId;

        MarketingArea(@DrawableRes int imageId) {
            this.imageId = imageId;
        }

        /**
         * The same image serves the tiles and the content page.
         */
        @DrawableRes
        public int getImageId(boolean tile) {
            return imageId;
        }
    }

    /**
     * Called when the app has set up its services. With the build's ENABLE_MARKETING_EXPERIENCE on,
     * posts the notification of each area not seen yet.
     */
    public static void startService(Context context) {
        // The application context is kept, so no activity is held by this static field.
        applicationContext = context.getApplicationContext();
        if (BuildConfig.ENABLE_MARKETING_EXPERIENCE) {
            Settings settings = Settings.get(applicationContext);
            for (MarketingArea marketingArea : MarketingArea.values()) {
                // null means the area has never been seen; only such areas get their notification
                // scheduled.
                if (settings.getMarketingAreaLastSeen(marketingArea) == null) {
                    LocalNotificator.INSTANCE.scheduleNotificationsFor(marketingArea, DAOFactoryProxy.INSTANCE.getLocalNotificationDAO(applicationContext), applicationContext);
                }
            }
        }
    }

    /**
     * Forgets when each area was seen, so its offers are shown again.
     */
    public static void clearNotificationsCache() {
        // Before startService has run, there is nothing to clear and the call does nothing.
        if (applicationContext != null) {
            Settings settings = Settings.get(applicationContext);
            for (MarketingArea marketingArea : MarketingArea.values()) {
                // With null, the next startService schedules these areas again.
                settings.setMarketingAreaLastSeen(marketingArea, null);
            }
        }
    }

    /**
     * Opens the marketing experience on an area's tab (from its notification, through the splash
     * screen); the area counts as seen.
     */
    public static void startMarketingExperience(Activity activity, MarketingArea marketingArea) {
        // The area is marked seen before the screen opens.
        Settings.get(activity).setMarketingAreaLastSeen(marketingArea, Calendar.getInstance());
        activity.startActivity(new Intent(activity, MarketingExperienceActivity.class)
                .putExtra(MarketingExperienceActivity.EXTRA_MARKETING_AREA, marketingArea.ordinal()));
    }
}
