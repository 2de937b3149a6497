/*
 * Hosts the pass-scanning flow: on create it inflates its layout and pushes a ScanPassFragment
 * into the frame container, where the later steps are pushed too. It reports a parent activity,
 * uses R.id.main as its root view and turns off blue pass and connection status snackbars.
 */
package com.sellalin.jmsenduserapp.scanner.view;

import android.os.Bundle;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;

public class ScanPassActvity extends JMSActivity {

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
        setContentView(R.layout.first_setup_activity);

        ScanPassFragment fragment = new ScanPassFragment();

        pushFragment(fragment, R.id.frame_container);
    }

    @Override
    public boolean avoidSnackbarForBluePassEvents() {
        return true;
    }

    @Override
    public boolean avoidSnackbarForConnectionStatusEvents() {
        return true;
    }
}
