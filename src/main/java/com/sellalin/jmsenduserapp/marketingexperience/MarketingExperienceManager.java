package com.sellalin.jmsenduserapp.marketingexperience;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.marketingexperience.view.tails.MarketingExperienceTailsActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

import java.util.Calendar;

/**
 * The marketing experience: the areas of the app presented on the "Discover" tiles, and when each
 * was last seen (kept in Settings, one key per area).
 */
public class MarketingExperienceManager {

    /**
     * Context kept by startService, so the cache can be cleared from the settings screen.
     */
    private static Context applicationContext;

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
     * Called when the app has set up its services. No source of area events is known to the app
     * (no endpoint or beacon list), so no area notification is posted from here.
     */
    public static void startService(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Forgets when each area was seen, so its offers are shown again.
     */
    public static void clearNotificationsCache() {
        if (applicationContext != null) {
            Settings settings = Settings.get(applicationContext);
            for (MarketingArea marketingArea : MarketingArea.values()) {
                settings.setMarketingAreaLastSeen(marketingArea, null);
            }
        }
    }

    /**
     * Opens the marketing experience for an area (from its notification, through the splash
     * screen); the area counts as seen.
     */
    public static void startMarketingExperience(Activity activity, MarketingArea marketingArea) {
        Settings.get(activity).setMarketingAreaLastSeen(marketingArea, Calendar.getInstance());
        activity.startActivity(new Intent(activity, MarketingExperienceTailsActivity.class));
    }
}
