/*
 * Adds a round profile picture to the widget frame of a standard preference row each time the row
 * is bound, using the user last passed to setUser.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.model.user.UserProfileKt;

/**
 * Preference row of the logged-in user, with the user's profile picture (or initials) in a round
 * frame at its end. The user given before binding is shown when the row is bound.
 */
public class ProfilePreference extends Preference {

    /**
     * Converted to pixels with the screen density at bind time. At a density of 2.0 the picture is
     * 80 by 80 pixels.
     */
    private static final int PICTURE_SIZE_DIPS = 40;

    private User user;

    public ProfilePreference(Context context) {
        super(context);
    }

    public ProfilePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUser(User user) {
        this.user = user;
        // Makes the list bind the row again, so the new user shows.
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup widgetFrame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        if (widgetFrame == null || user == null) {
            return;
        }
        // Clears the picture from an earlier bind, so rebinding doesn't add a second one.
        widgetFrame.removeAllViews();
        SimpleDraweeView pictureView = new SimpleDraweeView(getContext());
        pictureView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PICTURE_SIZE_DIPS,
                getContext().getResources().getDisplayMetrics());
        widgetFrame.addView(pictureView, size, size);
        // A preference with no widget layout has this frame hidden, so it is shown here.
        widgetFrame.setVisibility(View.VISIBLE);
        UserProfileKt.getProfilePicture(user, getContext(), pictureView);
    }
}
