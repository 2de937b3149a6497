/*
 * Card view that connects its own inflated layout to a DigitalTicketingViewModel through Android
 * data binding. The constructors only pass through to CardView, and setup does the binding.
 */
package com.sellalin.jmsenduserapp.digitalticketing.view.components;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.sellalin.jmsenduserapp.databinding.StatusCardBinding;
import com.sellalin.jmsenduserapp.digitalticketing.viewmodel.DigitalTicketingViewModel;

public class StatusCard extends CardView {

    public StatusCard(Context context) {
        super(context);
    }

    public StatusCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setup(DigitalTicketingViewModel viewModel) {
        // Binds this already inflated view; the cast requires the card's layout to generate
        // StatusCardBinding.
        StatusCardBinding binding = (StatusCardBinding) DataBindingUtil.bind(this);
        binding.setViewModel(viewModel);
    }
}
