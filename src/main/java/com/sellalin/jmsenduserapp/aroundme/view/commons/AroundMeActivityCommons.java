/*
 * Wires the Around Me search flow into a host activity. It adds a tinted search item to the
 * options menu that opens ParkingSearchActivity for a result. It later turns that result into a
 * PlaceAutocomplete and passes it to the AroundMeCentrableFragment given at construction. The host
 * must forward both its onCreateOptionsMenu and onActivityResult calls for this round trip to
 * work.
 */
package com.sellalin.jmsenduserapp.aroundme.view.commons;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.model.PlaceAutocomplete;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class AroundMeActivityCommons {
    private AroundMeCentrableFragment aroundMeCentrableFragment;

    public AroundMeActivityCommons(final AroundMeCentrableFragment aroundMeCentrableFragment) {
        this.aroundMeCentrableFragment = aroundMeCentrableFragment;
    }

    public void onCreateOptionsMenu(final JMSActivity activity, final Menu menu) {
        activity.getMenuInflater().inflate(R.menu.menu_search_in_new_activity, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchMenuItem.setTitle(JWLocalizer.get(R.string.generic_search, activity));

        // SRC_IN keeps the icon's alpha shape and replaces its colour with the primary colour.
        Drawable drawable = JMSUtils.getDrawable(activity, R.drawable.search);
        drawable.setColorFilter(WLColors.Type.primary.get(), PorterDuff.Mode.SRC_IN);
        searchMenuItem.setIcon(drawable);

        searchMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(activity, ParkingSearchActivity.class);
                activity.startActivityForResult(intent, ActivityForResultRequestCode.SEARCH_PLACE.getRequestCode());
                // Returning false leaves the click unconsumed, so the activity's normal menu item
                // handling still runs after the search screen is started.
                return false;
            }
        });
    }

    /**
     * The result code is not checked. Only a SEARCH_PLACE request whose data carries EXTRA_PLACE
     * moves the map, and any other result is ignored.
     */
    public void onActivityResult(int requestCode, final Intent data) {
        if (requestCode == ActivityForResultRequestCode.SEARCH_PLACE.getRequestCode() && data != null &&
                data.hasExtra("EXTRA_PLACE")) {

            PlaceAutocomplete place = (PlaceAutocomplete) data.getSerializableExtra("EXTRA_PLACE");
            aroundMeCentrableFragment.centerOn(place);
        }
    }
}
