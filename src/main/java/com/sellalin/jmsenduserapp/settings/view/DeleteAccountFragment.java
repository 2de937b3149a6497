/*
 * Shows the delete-account screen. After the user confirms in a warning dialog, it starts the
 * delete request through DeleteAccountRequestActivity.Manager for a result. Results come back
 * through onActivityResult, which gives the manager the first chance and passes only unhandled
 * results to the superclass. On success the listener resets local session settings and clears
 * stored biometric credentials. It then clears synchronizer data, logs out of social networks and
 * broadcasts an invalid-authentication action. Last, it finishes the host activity and opens the
 * login screen.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.databinding.DeleteAccountFragmentBinding;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.facebook.FacebookSdk;
import com.brivemex.common.synchronizer.JWSynchronizer;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.SocialNetworkEngine;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.sdk.api.common.ErrorCode;

public class DeleteAccountFragment extends JMSGenericFragment {

    /**
     * Created in onCreateView, which must run before onActivityResult reads this field.
     */
    private DeleteAccountRequestActivity.Manager standardDeleteAccountManager;
    /**
     * Holds this fragment so the anonymous dialog listener can pass it to startForResult, since
     * inside that listener `this` is the listener itself.
     */
    private DeleteAccountFragment deleteAccountFragment;

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.settings_delete_account, getActivity(), new Object[0]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass only sees results that the manager reports as not handled by returning
        // false.
        if(!standardDeleteAccountManager.onActivityResult(requestCode, resultCode, data)){
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        deleteAccountFragment               = this;
        DeleteAccountFragmentBinding fragmentBinding = DataBindingUtil.inflate(
                inflater, R.layout.delete_account_fragment, container, false);

        // The listener is attached right after the manager is created, before the button can start
        // any request.
        standardDeleteAccountManager = new DeleteAccountRequestActivity.Manager(getActivity());
        setupStandardDeleteAccountManager();

        fragmentBinding.imageView.setBlackReplaceColor(WLColors.Type.success.get());
        fragmentBinding.imageView.setWhiteReplaceColor(WLColors.Type.primary.get());
        fragmentBinding.imageView.setBackgroundResource(getUserIcon());
        fragmentBinding.buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                alertBuilder.setTitle(JWLocalizer.get(R.string.generic_warning, getActivity(), new Object[0]));
                alertBuilder.setMessage(JWLocalizer.get(R.string.settings_delete_account_confirm, getActivity(), new Object[0]));
                alertBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_ok, getActivity(), new Object[0]),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request activity is started from this fragment with null as
                                // its input data.
                                standardDeleteAccountManager.startForResult(deleteAccountFragment, null);
                            }
                        });
                alertBuilder.setNegativeButton(JWLocalizer.get(R.string.generic_cancel, getActivity(), new Object[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertBuilder.create().show();
            }
        });

        return fragmentBinding.getRoot();
    }

    private void setupStandardDeleteAccountManager(){
        standardDeleteAccountManager.setListener(new JMSLoadingActivity.JMSLoadingActivityListener<Void, ErrorCode>() {
            @Override
            public void onSuccess(Void response) {
                ((JMSActivity) getActivity()).hideProgressDialog();
                // Session settings are reset and the stored biometric username and password are
                // set to null before shared synchronizer data is cleared and social sessions are
                // logged out.
                getSettings().softReset(FacebookSdk.getApplicationContext());
                getSettings().setBiometricUsername(null);
                getSettings().setBiometricPassword(null);


                JWSynchronizer.getInstance().clear();
                SocialNetworkEngine.INSTANCE.logoutAll();
                getSettings().softReset(FacebookSdk.getApplicationContext());
                // The broadcast lets any receiver registered for this action react to the ended
                // session.
                getActivity().sendBroadcast(new Intent("com.develop.junglepass.parkomahaoffstreet.ACTION_INVALID_AUTHENTICATION"));
                // The host activity is finished before the login screen is started from the
                // application context, so it is not left open behind the login screen.
                getActivity().finish();
                Intent i =new Intent(FacebookSdk.getApplicationContext(), LoginActivity.class);
                startActivity(i);

            }

            @Override
            public void onFailed(ErrorCode error) {
            }
        });
    }

    /**
     * Drawable used as the background of the screen's image; the method is public and non-final,
     * so a subclass can return a different one.
     */
    public int getUserIcon(){
        return R.drawable.signup_user;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
