/*
 * Hides a bottom sheet by routing it through state 3. If the sheet is already in state 3, it is
 * set to state 5 at once. Otherwise a one-shot callback is added, the sheet is moved to state 3,
 * and the callback sets state 5 once state 3 is reached.
 */
package com.sellalin.jmsenduserapp.utils;

import android.support.annotation.NonNull;
import android.view.View;

import com.sellalin.jmsenduserapp.parking.behavior.BottomSheetBehaviorGoogleMapsLike;

public class SlidingPanelUtil {

    public static void hideSlidingPanel(View slidingView, final BottomSheetBehaviorGoogleMapsLike<View> behaviorGoogleMapsLike) {
        // Resets the sheet content's scroll to the top before the transition.
        slidingView.scrollTo(0, 0);
        final BottomSheetBehaviorGoogleMapsLike.BottomSheetCallback bottomSheetCallback = new BottomSheetBehaviorGoogleMapsLike.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == 3) {
                    // The callback removes itself first, which makes it one-shot, and calls
                    // setState(5) only if this removal actually found it registered.
                    boolean listenerWasSet = behaviorGoogleMapsLike.removeBottomSheetCallback(this);
                    if (listenerWasSet) {
                        behaviorGoogleMapsLike.setState(5);
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        };

        if (behaviorGoogleMapsLike.getState() == 3) {
            behaviorGoogleMapsLike.setState(5);
        } else {
            behaviorGoogleMapsLike.addBottomSheetCallback(bottomSheetCallback);
            behaviorGoogleMapsLike.setState(3); //The final setState(5) is done in the BottomSheetCallback
        }
    }
}
