/*
 * Hosts the account-deletion screen by setting its layout and pushing a DeleteAccountFragment into
 * the frame container.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.os.Bundle;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;

public class DeleteAccountActivity extends JMSActivity {
    @Override
    public View getRootView() {
        // The lookup depends on the layout set in onCreate, so it returns the view only after
        // setContentView has run.
        return findViewById(R.id.main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_setup_activity);

        DeleteAccountFragment deleteAccountFragment = new DeleteAccountFragment();
        pushFragment(deleteAccountFragment, R.id.frame_container);
    }

    @Override
    public boolean hasParentActivity() {
        return true;
    }
}
