package com.sellalin.jmsenduserapp.settings.view;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brivemex.common.whitelabel.model.style.WLColors;

/**
 * Preference row that reads as a button: its title is drawn in the white-label primary color, and
 * a click does what its OnPreferenceClickListener says.
 */
public class ButtonPreference extends Preference {

    public ButtonPreference(Context context) {
        super(context);
    }

    public ButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // The row layout may lack android.R.id.title, and then the row is left as is. The color is
        // applied on every bind, whichever row view is bound.
        TextView title = (TextView) view.findViewById(android.R.id.title);
        if (title != null) {
            title.setTextColor(WLColors.Type.primary.get());
        }
    }
}
