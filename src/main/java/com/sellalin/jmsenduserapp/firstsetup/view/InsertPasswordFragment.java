package com.sellalin.jmsenduserapp.firstsetup.view;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.databinding.InsertPasswordFragmentBinding;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.InsertPasswordViewModel;
import com.sellalin.jmsenduserapp.loginsignup.AskBindGuestTicketsBeforeOperation;
import com.sellalin.jmsenduserapp.loginsignup.view.SocialSignUpRequestActivity;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.common.ErrorCode;

import timber.log.Timber;

/**
 * Password step for social logins: sends the typed password with the social sign-up request, then
 * continues through goToManageLostPass.
 */
public class InsertPasswordFragment extends FirstSetupStepFragment<InsertPasswordViewModel>
        implements FirstSetupDoneButtonListener {

    private SocialSignUpRequestActivity.Manager socialSignUpRequestManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((JMSActivity) getActivity()).showToolBar();
        InsertPasswordFragmentBinding canPurchaseFragmentBinding =
                DataBindingUtil.inflate(inflater, R.layout.insert_password_fragment, container, false);

        viewModel = new InsertPasswordViewModel(getActivity(), (FirstSetupNavigationListener) getActivity());
        viewModel.setFirstSetupDoneButtonListener(this);
        canPurchaseFragmentBinding.setViewModel(viewModel);


        socialSignUpRequestManager = new SocialSignUpRequestActivity.Manager(getActivity());
        socialSignUpRequestManager.setListener(new JMSLoadingActivity.JMSLoadingActivityListener<User, ErrorCode>() {
            @Override public void onSuccess(final User user) {

                final Activity context = getActivity();
                // Handles binding of guest tickets first; onDone continues the flow.
                new AskBindGuestTicketsBeforeOperation(user,
                        DAOFactoryProxy.INSTANCE.getTransientCardDAO(
                                context),
                        DAOFactoryProxy.INSTANCE.getParkingDAO(
                                context), context) {
                    @Override
                    public void onDone() {

                        // Passes the running wizard so it jumps in place instead of starting a new
                        // FirstSetupActivity.
                        FirstSetupActivity.goToManageLostPass(getActivity(), user,
                                (FirstSetupActivity)
                                        getActivity());
                    }
                };
            }

            @Override public void onFailed(final ErrorCode errorCode) {
                Timber.d("onFailed() called with: error = [" + errorCode + "]");
            }
        });

        // Set in code after inflation, so it replaces whatever background the layout gives.
        canPurchaseFragmentBinding.imageView.setBackgroundResource(R.drawable.signup_lock);


        return canPurchaseFragmentBinding.getRoot();

    }

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.signUp_insertPassword_header, getActivity());

    }

    @Override
    public void onDonePressed() {

        Bundle intent = SocialSignUpRequestActivity.getIntent(viewModel.getPassword());
        socialSignUpRequestManager.startForResult(this, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results the manager does not claim are passed up.
        if (!socialSignUpRequestManager.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after the base onCreate turns the menu on, so this step shows no Skip item.
        setHasOptionsMenu(false);
    }
}
