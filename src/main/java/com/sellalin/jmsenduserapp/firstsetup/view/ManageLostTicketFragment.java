package com.sellalin.jmsenduserapp.firstsetup.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.databinding.ManageLostTicketFragmentBinding;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.ManageLostTicketViewModel;
import com.brivemex.common.utils.JWLocalizer;

/**
 * Step shown when setup resumes after login. The back key here leaves the app rather than
 * returning to earlier steps.
 */
public class ManageLostTicketFragment extends FirstSetupStepFragment<ManageLostTicketViewModel> {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((JMSActivity) getActivity()).showToolBar();
        ManageLostTicketFragmentBinding manageLostTicketFragmentBinding =
                DataBindingUtil.inflate(inflater, R.layout.manage_lost_ticket_fragment, container, false);

        viewModel = new ManageLostTicketViewModel(getActivity(), (FirstSetupNavigationListener) getActivity());
        manageLostTicketFragmentBinding.setViewModel(viewModel);

        View.OnKeyListener onKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;

                // finishAffinity closes every activity in the task, not only this wizard. The
                // listener fires only while the root view has focus.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finishAffinity();
                    result = true;
                }
                return result;
            }

        };
        manageLostTicketFragmentBinding.getRoot().setOnKeyListener(onKeyListener);


        return manageLostTicketFragmentBinding.getRoot();

    }

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.warning_manageLostTicket_header, getActivity());

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides the toolbar back arrow so the user cannot go up to earlier steps from here.
        super.onCreateOptionsMenu(menu, inflater);
        ((JMSActivity) getActivity()).hideBackButton();
    }
}
