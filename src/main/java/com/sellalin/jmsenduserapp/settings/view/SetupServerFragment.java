/*
 * Shows a data-bound setup screen. onCreateView inflates setup_server_fragment and binds a
 * SetupServerViewModel that receives this fragment as its action listener. When the view model
 * reports that continue was pressed, the fragment restarts JW synchronization and broadcasts an
 * invalid-authentication action. It then opens LoginActivity and finishes the host activity.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.JMSApplication;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.databinding.SetupServerFragmentBinding;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.settings.listener.SetupServerActionListener;
import com.sellalin.jmsenduserapp.settings.viewmodel.SetupServerViewModel;
import com.brivemex.common.utils.JWLocalizer;

public class SetupServerFragment extends JMSGenericFragment implements SetupServerActionListener {
    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.setupJWServer_header, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SetupServerFragmentBinding fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.setup_server_fragment, container, false);
        SetupServerViewModel viewModel = new SetupServerViewModel(getActivity(), this);
        fragmentBinding.setViewModel(viewModel);
        return fragmentBinding.getRoot();
    }

    @Override
    public void onContinuePressed() {
        JMSApplication.get(getActivity()).startJWSynchronization(true);
        // The broadcast reaches any receiver registered for this action string. Finishing the host
        // afterwards removes it from the back stack, so Back from LoginActivity does not return to
        // this screen.
        getActivity().sendBroadcast(new Intent("com.develop.junglepass.parkomahaoffstreet.ACTION_INVALID_AUTHENTICATION"));
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }
}
