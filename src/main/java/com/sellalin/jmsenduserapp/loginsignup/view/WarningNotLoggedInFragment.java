/*
 * Shows a warning screen for going on without logging in, with a localized title, message,
 * question and continue button. Pressing continue clears any stored social user and marks login as
 * skipped. It then opens the home activity, closes the current one and records the guest choice
 * with the tracker. Last, it launches the tutorial in how-to mode when settings say the showcase
 * still needs to run.
 */
package com.sellalin.jmsenduserapp.loginsignup.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.tutorial.TutorialActivity;
import com.brivemex.common.utils.JWLocalizer;

public class WarningNotLoggedInFragment extends JMSGenericFragment {

    /**
     * Requires a JMSActivity host, since the toolbar is shown through a cast before the layout is
     * inflated.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((JMSActivity) getActivity()).showToolBar();

        View rootView = inflater.inflate(R.layout.warning_not_logged_in, container, false);

        // Clearing the social user means no social signup data is carried into guest mode, and the
        // skipped flag is written before the home activity starts.
        rootView.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSettings().setSocialUser(null);
                getSettings().setLoginSkipped(true);

                Intent intent = new Intent(getActivity(), JMSMenuActivity.getHomeActivity());
                getActivity().startActivity(intent);
                getActivity().finish();

                Tracker.track(TrackerAction.PROCEED_AS_GUEST_USER);

                // The tutorial is started after the home activity, so it lands above it in the
                // task; the how_to extra is set only on this path.
                if (getSettings().isNeededToRunShowcase()) {
                    Intent showCaseIntent = new Intent(getActivity(), TutorialActivity.class);
                    showCaseIntent.putExtra("how_to", true);
                    getActivity().startActivity(showCaseIntent);
                }
            }
        });

        ((TextView) rootView.findViewById(R.id.warning_notLoggedIn_title)).setText(JWLocalizer.get(R.string.warning_notLoggedIn_title, getActivity()));
        ((TextView) rootView.findViewById(R.id.warning_notLoggedIn_message)).setText(JWLocalizer.get(R.string.warning_notLoggedIn_message, getActivity()));
        ((TextView) rootView.findViewById(R.id.warning_notLoggedIn_question)).setText(JWLocalizer.get(R.string.warning_notLoggedIn_question, getActivity()));
        ((Button) rootView.findViewById(R.id.button_ok)).setText(JWLocalizer.get(R.string.generic_continue, getActivity()));

        return rootView;
    }

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.warning_notLoggedIn_header, getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off this fragment's options menu, so the toolbar shown in onCreateView gets no
        // menu items from it.
        setHasOptionsMenu(false);
    }
}
