/*
 * An activity that shows a parking's gallery. start() puts the parking's id and the parent
 * activity's class name into the intent. onCreate reads the id back, builds a GalleryFragment from
 * it, and pushes it into the frame container. If getDetailFragment returns null, only an error is
 * logged and the container stays empty.
 */
package com.sellalin.jmsenduserapp.parking.view;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;

import timber.log.Timber;

public class ParkingGalleryActivity extends JMSActivity {

    /**
     * The key is shared by start(), which writes it, and getDetailFragment, which reads it.
     */
    public static final String EXTRA_JW_PARKING_ID = "EXTRA_JW_PARKING_ID";

    public static void start(Context context, Parking parking, Class<? extends JMSActivity> parentActivityClass) {
        Intent intent = new Intent(context, ParkingGalleryActivity.class);
        // The parent activity class is passed by name as a string. hasParentActivity always
        // reports true for this screen.
        intent.putExtra("parent_activity_class", parentActivityClass.getName());

        intent.putExtra(EXTRA_JW_PARKING_ID, parking.getJWParkingId());

        context.startActivity(intent);
    }

    @Override
    public boolean hasParentActivity() {
        return true;
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.parking_gallery_activity);

        Fragment detailFragment = getDetailFragment();
        if (detailFragment != null) {
            pushFragment(detailFragment, R.id.frame_container);
        } else {
            Timber.e("onCreate: getDetailFragment() return null");
        }
    }


    @Nullable
    protected Fragment getDetailFragment() {
        // If the intent has no such extra, getStringExtra returns null and the fragment is built
        // with a null id.
        return GalleryFragment.newInstance(getIntent().getStringExtra(EXTRA_JW_PARKING_ID));
    }
}
