/*
 * Builds a dialog that asks the user to retype a password the caller already holds, and checks the
 * entry locally by string comparison. The caller sets the title, expected password and listener,
 * then calls create. The title is read once at create time, while the password and listener are
 * read at click time. The positive button gets its handler in onShow, so a wrong entry leaves the
 * dialog open, and Cancel reports onCanceled and dismisses.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSEditText;
import com.brivemex.common.utils.JWLocalizer;

class CheckPasswordDialogBuilder {

    private String    title;
    /**
     * Expected value, compared with String.equals, so the match is exact and case-sensitive; if it
     * is null, no entry can match.
     */
    private String    password;
    private Listener  listener;

    public void setTitle(String title){
        this.title = title;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Dialog create(final Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater     = activity.getLayoutInflater();

        View view = inflater.inflate(R.layout.dialog_setup_server_password, null);

        TextView title  = view.findViewById(R.id.title);
        title.setText(this.title);

        final JMSEditText passwordEditText
                        = view.findViewById(R.id.password);
        passwordEditText.setHint(JWLocalizer.get(R.string.generic_password, activity, new Object[0]));

        // The positive button is given a null listener here and its real handler is attached in
        // onShow, so AlertDialog's automatic dismiss on click does not apply.
        builder.setView(view)
                .setPositiveButton(JWLocalizer.get(R.string.generic_ok, activity, new Object[0]), null)
                .setNegativeButton(JWLocalizer.get(R.string.generic_cancel, activity, new Object[0]),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if(listener != null) {
                                    listener.onCanceled();
                                }
                                dialog.dismiss();
                            }
                        });


        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {

                // getButton is called inside onShow because the dialog's buttons are looked up
                // only once it is shown.
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean passwordValid    = passwordEditText.getText().toString().equals(password);
                        if(passwordValid) {
                            if(listener != null) {
                                // A match dismisses the dialog and notifies only when a listener
                                // is set.
                                dialog.dismiss();
                                listener.onPasswordVerified();
                            }
                        }
                        else {
                            // A wrong entry clears the field and keeps the dialog open for another
                            // attempt.
                            passwordEditText.setText(null);
                            if(listener != null) {
                                listener.onInvalidPasswordEntered();
                            }
                        }
                    }
                });
            }
        });

        return alertDialog;
    }

    public interface Listener{
        void onCanceled();
        void onPasswordVerified();
        void onInvalidPasswordEntered();
    }
}
