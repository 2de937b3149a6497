/*
 * Final step of the first setup: it builds its screen from a data binding with a
 * CongratulationsViewModel, shows a happy face image and sends its host forward when the continue
 * button is tapped. The title comes from the localizer.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.databinding.CongratulationsFragmentBinding;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.CongratulationsViewModel;
import com.brivemex.common.utils.JWLocalizer;

/**
 * Last setup step; its button ends the setup.
 */
public class CongratulationsFragment extends JMSGenericFragment {

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.setup_congratulations_title, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        CongratulationsFragmentBinding binding = CongratulationsFragmentBinding.inflate(inflater, container, false);
        binding.setViewModel(new CongratulationsViewModel(getActivity(), null));

        binding.buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host must implement FirstSetupNavigationListener; forwarding from the last
                // step finishes the setup.
                ((FirstSetupNavigationListener) getActivity()).forward(CongratulationsFragment.class, null);
            }
        });

        // Set as the background, not as the image source, so the drawable fills the view's bounds.
        binding.imageView.setBackgroundResource(R.drawable.happy_face);

        return binding.getRoot();
    }
}
