/*
 * Opens a dialog asking for an email address when the view is clicked, and on OK sends a password
 * reset request for that address. A text watcher copies each edit into the public email field and
 * enables OK only while JMSUtils.isEmailValid accepts it. OkOnClickListener shows a progress
 * dialog and sends the request on the io scheduler. Back on the main thread it hides the progress
 * and shows a success or a generic error alert. The context must be a JMSActivity, since it is
 * cast to one for the inflater and the dialogs.
 */
package com.sellalin.jmsenduserapp.firstsetup;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.adapter.TextWatcherAdapter;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.components.JMSEditText;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.services.authentication.request.ResetPassword;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ForgotPasswordOnClickListener implements View.OnClickListener {

    private final Context context;
    /**
     * Written by the text watcher on every edit and read by OkOnClickListener, so it holds the
     * last typed text.
     */
    public String email;
    /**
     * Assigned in onClick before the dialog is shown; the text watcher and the button-disable step
     * both read it.
     */
    private AlertDialog alertDialog;

    public ForgotPasswordOnClickListener(Context context) {
        this.context = context;
    }


    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // The layout's field with id password is repurposed here: its input type is set to email
        // address and its hint to the localized email label.
        View view = ((JMSActivity) context).getLayoutInflater().inflate(R.layout.dialog_setup_server_password, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        titleTextView.setText(JWLocalizer.get(R.string.login_dialog_forgotPassword_message, context));
        JMSEditText passwordEditText = (JMSEditText) view.findViewById(R.id.password);
        passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        passwordEditText.setHint(JWLocalizer.get(R.string.generic_email, context));
        passwordEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                email = s.toString();
                // Reads alertDialog, which is only assigned after create below; text can only
                // change once the dialog is shown, so it is set by then.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(JMSUtils.isEmailValid(email));
            }
        });
        dialogBuilder.setView(view)
                .setPositiveButton(JWLocalizer.get(R.string.generic_ok, context), new OkOnClickListener())
                .setNegativeButton(JWLocalizer.get(R.string.generic_cancel, context), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        dialogBuilder.setTitle(JWLocalizer.get(R.string.login_dialog_forgotPassword_title, context));

        alertDialog = dialogBuilder.create();
        alertDialog.show();
        // Runs after show because AlertDialog buttons are only available then. OK starts disabled,
        // so empty text leaves it off until the watcher sees a valid address.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    private class OkOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id) {

            ((JMSActivity) context).showProgressDialog();
            // The input dialog is dismissed right after the progress dialog appears; email is read
            // as it stood when OK was pressed.
            dialog.dismiss();

            // The success alert is formatted with the same email, while any failure, whatever its
            // cause, shows the generic error message.
            JWServicesFactory.INSTANCE.getAuthenticationService().resetPassword(new ResetPassword(email))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Response>() {
                        @Override
                        public void accept(@NonNull Response response) throws Exception {
                            ((JMSActivity) context).hideProgressDialog();
                            ((JMSActivity) context).showOkAlertDialog(JWLocalizer.get(R.string.login_dialog_forgotPassword_success, context, email),
                                    JWLocalizer.get(R.string.generic_success, context));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            ((JMSActivity) context).hideProgressDialog();
                            ((JMSActivity) context).showOkAlertDialog(JWLocalizer.get(R.string.error_generic_message, context),
                                    JWLocalizer.get(R.string.generic_error, context));
                        }
                    });
        }
    }

}
