/*
 * Supplies the texts for the email step of seasonal import and fills the email field with the
 * stored user's email.
 */
package com.sellalin.jmsenduserapp.seasonal.viewmodel;

import android.content.Context;
import android.databinding.Bindable;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.seasonal.listener.EnterMailActionListener;
import com.brivemex.common.utils.JWLocalizer;

public class SeasonalEnterMailViewModel extends MailViewModel
{

    public SeasonalEnterMailViewModel( final Context context, final EnterMailActionListener actionListener )
    {
        super( context, actionListener );

        final User user = super.getSettings().getUser();
        // With no stored user the email keeps whatever value the parent constructor set.
        if (user != null) this.email = user.getEmail();
    }

    @Override
    @Bindable
    public String getEmailMessage()
    {
        // Only the texts differ from the parent model; its email handling is reused as it is.
        return JWLocalizer.get( R.string.seasonals_import_setupEmail_message, this.context );
    }

    @Override
    @Bindable
    public String getNextButtonText()
    {
        return JWLocalizer.get( R.string.generic_continue, this.context );
    }
}
