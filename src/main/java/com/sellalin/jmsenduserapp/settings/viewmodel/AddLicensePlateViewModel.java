/*
 * Backs an add-license-plate form through data binding. The text watcher stores each edit
 * upper-cased, tells bound views to re-read the plate, icon and button-enabled properties, then
 * calls the listener's onUpdateEditText. The button click only forwards to onSavePressed, so
 * saving is left to the listener, which can read the plate through getLicensePlate.
 */
package com.sellalin.jmsenduserapp.settings.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.adapter.TextWatcherAdapter;
import com.sellalin.jmsenduserapp.settings.actionlistener.AddLicensePlateActionListener;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;

public class AddLicensePlateViewModel extends BaseObservable {

    /**
     * Holds the action listener given to the constructor, so that type must be assignable to
     * Listener.
     */
    public Listener listener;
    protected Context context;
    protected String licensePlate;

    public interface Listener {
        void onSavePressed();

        void onUpdateEditText();
    }

    public AddLicensePlateViewModel(final Context context,
            final AddLicensePlateActionListener actionListener) {
        this.listener = actionListener;
        this.context = context;
    }

    @Bindable
    public String getLicensePlateHint() {
        return JWLocalizer.get(R.string.settings_licensePlates_addNewPlate_placeholder, context);
    }

    @Bindable
    public String getLabelAddLicensePlateButton() {
        return JWLocalizer.get(R.string.generic_continue, context);
    }

    @Bindable
    public String getLicensePlate() {
        return this.licensePlate;
    }

    @Bindable
    public String getLicensePlateMessage() {
        return JWLocalizer.get(R.string.settings_licensePlates_addNewPlate_description, context);
    }

    public TextWatcher licenseTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            // Upper-cases each edit, so typing "ab12" stores "AB12"; the field stays null until
            // the first edit.
            AddLicensePlateViewModel.this.licensePlate = s.toString().toUpperCase();
            // These three notifications make bound views re-query getEmailIcon, getLicensePlate
            // and isAddButtonEnabled for the new text.
            notifyPropertyChanged(BR.emailIcon);
            notifyPropertyChanged(BR.licensePlate);
            notifyPropertyChanged(BR.addButtonEnabled);
            AddLicensePlateViewModel.this.listener.onUpdateEditText();
        }
    };

    public View.OnClickListener saveButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AddLicensePlateViewModel.this.listener.onSavePressed();

        }
    };

    @Bindable
    public boolean isAddButtonEnabled() {
        return isValidPlate(this.licensePlate);
    }

    @Bindable
    public Drawable getEmailIcon() {
        // An empty or missing plate shows no icon; inside this branch the plate is non-empty, so
        // isValidPlate always passes true.
        if (this.licensePlate != null && !this.licensePlate.isEmpty()) {
            return JMSUtils.getValidInvalidIcon(context, isValidPlate(this.licensePlate));
        } else {
            return null;
        }
    }

    /**
     * Only checks for non-null and non-empty, so a plate made of spaces counts as valid.
     */
    private boolean isValidPlate(String licensePlate) {
        return licensePlate != null && !licensePlate.isEmpty();
    }

}
