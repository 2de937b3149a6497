/*
 * Base for preference screens that mirrors the main fragment base. On start it pushes its title to
 * the hosting activity, and it forwards fragment pushes and settings lookups to that host. Each
 * helper casts the host to JMSActivity, so the fragment must be attached to one.
 */
package com.sellalin.jmsenduserapp.common.view;

import android.app.Fragment;
import android.preference.PreferenceFragment;

import com.sellalin.jmsenduserapp.utils.Settings;

public abstract class JMSGenericSettingsFragment extends PreferenceFragment {

    @Override
    public void onStart() {
        super.onStart();

        if(useFragmentTitle()) {
            setTitle();
        }
    }

    public void setTitle() {
        ((JMSActivity) getActivity()).setTitle(getTitle());
    }

    public void pushFragment(Fragment newFragment, int containerId) {
        ((JMSActivity) getActivity()).pushFragment(newFragment, containerId);
    }

    public boolean useFragmentTitle() {
        return true;
    }

    public Settings getSettings() {
        return ((JMSActivity) getActivity()).getSettings();
    }

    public abstract String getTitle();
}
