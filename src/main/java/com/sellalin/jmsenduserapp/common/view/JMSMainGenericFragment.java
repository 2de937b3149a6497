/*
 * Base for the app's fragments that ties them to the hosting JMSActivity. On start it pushes the
 * fragment's title and colour to the activity, and on resume and pause it records tracker actions
 * when these are defined. Its helpers forward navigation, keyboard and settings calls to the host,
 * and each of them casts getActivity() to JMSActivity, so the fragment must be attached to one.
 * setTransparentActionBar restyles the support action bar and installs a temporary up-button
 * listener. That listener gives the fragment the first chance to handle the press and then
 * restores the normal toolbar.
 */
package com.sellalin.jmsenduserapp.common.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.listener.NavigationButtonListener;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.tutorial.JMSActivityExtKt;
import com.sellalin.jmsenduserapp.tutorial.JMSTutorial;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.tracking.model.Trace;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.common.whitelabel.model.style.WLFonts;

public abstract class JMSMainGenericFragment extends DialogFragment {

    /**
     * Trace returned by the resume tracking call and fed into the pause tracking call, which links
     * the two events.
     */
    private Trace trace;

    public String getTitle() {
        return null;
    }

    /**
     * Returning non-null actions turns on tracking in onResume and onPause; the null defaults
     * leave it off.
     */
    public TrackerAction getResumeTrackerAction() {
        return null;
    }

    public TrackerAction getPauseTrackerAction() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(getResumeTrackerAction() != null) {
            trace = Tracker.track(getResumeTrackerAction());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(getPauseTrackerAction() != null) {
            // Receives the resume trace, which is still null if no resume action was tracked, and
            // replaces it with the returned trace.
            trace = Tracker.track(getPauseTrackerAction(), null, trace);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to the fragment restores its title in the host.
        if(useFragmentTitle()) {
            setTitle();
        }
    }

    public void setTitle() {
        ((JMSActivity) getActivity()).setTitle(getTitle(), getTitleColor());
    }

    // Color passed to the activity together with the title; subclasses override it to choose one
    @Nullable
    public WLColors.Type getTitleColor() {
        return null;
    }

    public void pushFragment(Fragment newFragment, int containerId) {
        ((JMSActivity) getActivity()).pushFragment(newFragment, containerId);
    }

    public void popLastFragment() {
        ((JMSActivity) getActivity()).popLastFragment();
    }

    public void hideKeyboard() {
        ((JMSActivity) getActivity()).hideKeyboard();
    }

    public boolean useFragmentTitle() {
        return true;
    }

    public Settings getSettings() {
        return ((JMSActivity) getActivity()).getSettings();
    }

    /**
     * Gives the title the semibold font and the primaryDark colour, swaps the up indicator for a
     * tinted close icon, and makes the bar background transparent.
     */
    public void setTransparentActionBar(String title, final NavigationButtonListener navigationButtonListener) {
        getActivity().setTitle(
                JMSUtils.applyColor(
                        JMSUtils.applyTypeface(title, WLFonts.Type.semibold.getTypeface()),
                        WLColors.Type.primaryDark.get()
                )
        );

        ActionBar actionBar = ((JMSActivity) getActivity()).getSupportActionBar();

        Drawable upArrow = JMSUtils.getDrawable(getActivity(), R.drawable.close);
        upArrow.setColorFilter(WLColors.Type.primaryDark.get(), PorterDuff.Mode.SRC_IN);

        actionBar.setHomeAsUpIndicator(upArrow);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((JMSActivity) getActivity()).setNavigationButtonListener(
                new NavigationButtonListener() {
                    @Override
                    public boolean onSupportNavigateUp() {
                        // If the fragment's own handler returns true, the press is consumed and
                        // the transparent setup stays. Otherwise the caller's listener runs, the
                        // temporary listener is removed, setupToolbar rebuilds the toolbar, and
                        // false is returned.
                        if(!JMSMainGenericFragment.this.onSupportNavigateUp()) {
                            if(navigationButtonListener != null) {
                                navigationButtonListener.onSupportNavigateUp();
                            }

                            ((JMSActivity) JMSMainGenericFragment.this.getActivity()).setNavigationButtonListener(null);
                            ((JMSActivity) JMSMainGenericFragment.this.getActivity()).setupToolbar();

                            return false;
                        } else {
                            return true;
                        }
                    }
                }
        );
    }

    /**
     * The default false means the up press always falls through to the caller's listener and the
     * toolbar reset.
     */
    protected boolean onSupportNavigateUp() {
        return false;
    }


    @Nullable
    public JMSTutorial.JMSShowcaseBuilder showCaseStep(int contentId, @StringRes int textId, View view, final View.OnClickListener listener) {
        Activity activity = getActivity();

        if(activity instanceof JMSActivity) {
            return JMSActivityExtKt.showCaseStep((JMSActivity) activity, contentId, textId, view, listener);
        } else {
            return null;
        }
    }

    /**
     * Empty hooks for subclasses that build and run a showcase.
     */
    public void loadShowcase() {

    }

    public void startShowcase() {

    }

    /**
     * Drops the runnable when the fragment is detached, since getActivity() is then null.
     */
    public void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();

        if(activity != null) {
            activity.runOnUiThread(runnable);
        }
    }
}
