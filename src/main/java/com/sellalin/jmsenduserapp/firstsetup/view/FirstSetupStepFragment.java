package com.sellalin.jmsenduserapp.firstsetup.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.GenericStepViewModel;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.common.whitelabel.model.style.WLFonts;

/**
 * Base for wizard steps. It adds a Skip menu item that ends the whole wizard after the user
 * confirms.
 */
public class FirstSetupStepFragment<VM extends GenericStepViewModel> extends JMSGenericFragment {


    /**
     * Subclasses must set this, usually in onCreateView, before Skip is confirmed or the dialog
     * handler hits null.
     */
    protected VM viewModel;


    public static final String KEY_AUTO_FORWARD = "KEY_AUTO_FORWARD";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.first_setup_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

        // The Skip item is expected at index 0 of first_setup_menu.
        MenuItem skip = menu.getItem(0);
        SpannableString s =
                JMSUtils.applyTypeface(JWLocalizer.get(R.string.setup_skip, getActivity()),
                        WLFonts.Type.light.getTypeface());

        // Colours the whole title; the final 0 sets no span flags.
        s.setSpan(new ForegroundColorSpan(WLColors.Type.primary.get()), 0, s.length(), 0);
        skip.setTitle(s);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {

            case R.id.skip:

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Marks the skip through the view model, then ends the wizard
                                // through FirstSetupActivity; the host must be that class or the
                                // cast fails.
                                viewModel.skipFirstSetup();
                                ((FirstSetupActivity) getActivity()).skipAllSteps();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:

                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(JWLocalizer.get(R.string.setup_skip_message, getActivity()))
                        .setPositiveButton(getResources().getString(android.R.string.yes), dialogClickListener)
                        .setNegativeButton(getResources().getString(android.R.string.cancel), dialogClickListener).show();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
