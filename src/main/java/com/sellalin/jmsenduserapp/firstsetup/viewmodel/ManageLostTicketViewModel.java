/*
 * Supplies the localized title, two message lines and continue label of a lost-ticket warning
 * screen, each looked up through JWLocalizer on every getter call. Its continue listener forwards
 * navigation to ManageLostTicketFragment with no arguments.
 */
package com.sellalin.jmsenduserapp.firstsetup.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupNavigationListener;
import com.sellalin.jmsenduserapp.firstsetup.view.ManageLostTicketFragment;
import com.brivemex.common.utils.JWLocalizer;

public class ManageLostTicketViewModel extends GenericStepViewModel {

    /**
     * Holds the same context the superclass stores, declared final here so this class's getters
     * read a value that cannot be reassigned.
     */
    private final Context context;


    public ManageLostTicketViewModel(Context context, FirstSetupNavigationListener completeListener) {
        super(context, completeListener);
        this.context = context;
    }

    @Bindable
    public String getTitleString() {
        return JWLocalizer.get(R.string.warning_manageLostTicket_title, context);
    }

    @Bindable
    public String getMessage1String() {
        return JWLocalizer.get(R.string.warning_manageLostTicket_message1, context);
    }

    @Bindable
    public String getMessage2String() {
        return JWLocalizer.get(R.string.warning_manageLostTicket_message2, context);
    }

    @Bindable
    public String getContinueString() {
        return JWLocalizer.get(R.string.generic_continue, context);
    }

    public View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            completeListener.forward(ManageLostTicketFragment.class, null);
        }
    };

}
