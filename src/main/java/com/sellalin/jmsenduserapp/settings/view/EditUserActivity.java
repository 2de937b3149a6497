/*
 * Hosts the user edit form: onCreate copies the form-type extra from the launching intent into a
 * new EditUserFragment's arguments and pushes that fragment into frame_container of the
 * first-setup layout.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;

public class EditUserActivity extends JMSActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.first_setup_activity);
        Bundle data  = new Bundle();
        data.putSerializable(EditUserFragment.EXTRA_FORM_TYPE, getIntent().getSerializableExtra(EditUserFragment.EXTRA_FORM_TYPE));
        EditUserFragment fragment = new EditUserFragment();
        fragment.setArguments(data);

        pushFragment(fragment, R.id.frame_container);
    }

    @Override
    public boolean hasParentActivity() {
        return true;
    }
}
