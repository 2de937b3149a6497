/*
 * Exposes one statistics card to data binding, with every displayed value taken from a
 * StatsCardCharacteristics set up with the card's stats type. setTotal stores a new value and
 * refreshes the number, label and approximate bindings; message, colour and icon are not
 * re-notified there. Tapping the approximate warning is forwarded to the action listener when one
 * is set.
 */
package com.sellalin.jmsenduserapp.statistics.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.lite.listener.StatsCardActionListener;
import com.sellalin.jmsenduserapp.statistics.model.StatsType;
import com.sellalin.jmsenduserapp.statistics.utils.StatsCardCharacteristics;

public class StatsCardViewModel extends JMSViewModel<StatsCardActionListener> {
    private StatsCardCharacteristics statsCardCharacteristics   = new StatsCardCharacteristics();

    public View.OnClickListener showApproximatedDialog = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener may be null, in which case the tap is ignored.
            if(actionListener != null){
                actionListener.onApproximatedWarningClick();
            }
        }
    };

    public StatsCardViewModel(Context context, StatsCardActionListener actionListener, StatsType statsType) {
        super(context, actionListener);
        // The type must be set before the card colour is notified, since the colour comes from it.
        statsCardCharacteristics.setType(statsType);
        notifyPropertyChanged(BR.cardColor);
    }

    @Bindable
    public String getNumberText() {
        return statsCardCharacteristics.getNumberToShow();
    }

    @Bindable
    public boolean isApproximate() {
        return statsCardCharacteristics.isApproximate();
    }

    @Bindable
    public String getLabelText() {
        return statsCardCharacteristics.getTextToShow(context);
    }

    @Bindable
    public String getMessageText() {
    	return statsCardCharacteristics.getMessageText(context);
	}

    @Bindable
    public int getCardColor() {
        return statsCardCharacteristics.getCardColor();
    }

    /**
     * The label is refreshed along with the number because its text may depend on the total.
     */
    public void setTotal(float total, boolean approximate) {
        statsCardCharacteristics.setTotal(total, approximate);
        notifyPropertyChanged(BR.numberText);
        notifyPropertyChanged(BR.labelText);
        notifyPropertyChanged(BR.approximate);
    }

    @Bindable
    public Drawable getCircleIcon() {
        return statsCardCharacteristics.getCircleIcon(context);
    }
}
