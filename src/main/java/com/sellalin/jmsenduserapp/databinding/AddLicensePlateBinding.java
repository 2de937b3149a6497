/*
 * Binds an AddLicensePlateViewModel to the add_license_plate layout, which holds a license plate
 * input with its hint and message text, an icon and a continue button. Factory methods inflate or
 * wrap the layout view and build the binding, and the constructor picks out the views and marks
 * everything dirty. Setting the view model, or a change in one of its observed properties, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and
 * pushes only the values whose bits are set into the views. mDirtyFlags is shared between those
 * callers and the binding pass, so every access to it is synchronized on the binding.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;

public class AddLicensePlateBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id get fixed slots 5 and 6 in the array built by mapBindings, and the
        // bound views fill slots 0 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.forms_container, 5);
        sViewsWithIds.put(R.id.form_email, 6);
    }
    // views
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.RaisedButton buttonContinue;
    @NonNull
    public final android.widget.LinearLayout formEmail;
    @NonNull
    public final android.widget.LinearLayout formsContainer;
    @NonNull
    public final android.widget.ImageView imageViewEmail;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSEditText licensePlateField;
    // variables
    @Nullable
    private com.sellalin.jmsenduserapp.settings.viewmodel.AddLicensePlateViewModel mCardViewModel;

    @NonNull
    private final android.widget.LinearLayout containerLayout;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView licensePlateMessageText;
    // status bits: bit 0 view model, bits 1-6 its bound properties, bit 7 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * This replaces the flags with bit 7 alone rather than ORing it in. Every mask in
     * executeBindings includes 0x80, so the next pass rewrites every bound view from the current
     * view model.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * This is true from construction until a binding pass clears the flags, since both the initial
     * all-ones value and the constructor's invalidateAll leave it nonzero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With a parent, the layout is inflated through DataBindingUtil, which returns this binding
     * type for this layout, and attachToRoot decides whether the view is added to root.
     */
    public static AddLicensePlateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AddLicensePlateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AddLicensePlateBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.sellalin.jmsenduserapp.R.layout.add_license_plate, root, attachToRoot, bindingComponent);
    }
    public static AddLicensePlateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then wraps the result through bind, so the
     * tag check still applies.
     */
    public static AddLicensePlateBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.sellalin.jmsenduserapp.R.layout.add_license_plate, null, false), bindingComponent);
    }
    public static AddLicensePlateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AddLicensePlateBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted. Any other view, including one
        // with no tag, throws before a binding is made.
        if (!"layout/add_license_plate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddLicensePlateBinding(bindingComponent, view);
    }
    public AddLicensePlateBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, slot 0, which setCardViewModel fills and
        // onFieldChange reads back.
        super(bindingComponent, root, 1);
        // The seven slots match the seven view fields. formsContainer and formEmail are only kept
        // as fields and are never written by executeBindings.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonContinue = (com.sellalin.jmsenduserapp.common.view.components.RaisedButton) bindings[4];
        this.buttonContinue.setTag(null);
        this.formEmail = (android.widget.LinearLayout) bindings[6];
        this.formsContainer = (android.widget.LinearLayout) bindings[5];
        this.imageViewEmail = (android.widget.ImageView) bindings[2];
        this.imageViewEmail.setTag(null);
        this.licensePlateField = (com.sellalin.jmsenduserapp.common.view.components.JMSEditText) bindings[1];
        this.licensePlateField.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.licensePlateMessageText = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[3];
        this.licensePlateMessageText.setTag(null);
        setRootTag(root);
        // Sets bit 7 and requests a rebind, so the first pass fills every bound view even before a
        // view model is set.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are snapshotted and cleared under the lock, so a change that arrives
            // during this pass sets fresh bits for another pass instead of being wiped out
            // afterwards.
            mDirtyFlags = 0;
        }
        // These locals keep their defaults when the view model is null, so a null model disables
        // the button, clears the texts, hint and icon, and sets the click listener to null.
        boolean cardViewModelIsAddButtonEnabled = false;
        java.lang.String cardViewModelLicensePlateMessage = null;
        com.sellalin.jmsenduserapp.settings.viewmodel.AddLicensePlateViewModel cardViewModel = mCardViewModel;
        java.lang.String cardViewModelLabelAddLicensePlateButton = null;
        java.lang.String cardViewModelLicensePlate = null;
        android.graphics.drawable.Drawable cardViewModelEmailIcon = null;
        android.text.TextWatcher cardViewModelLicenseTextWatcher = null;
        android.view.View.OnClickListener cardViewModelSaveButtonListener = null;
        java.lang.String cardViewModelLicensePlateHint = null;

        // 0xff covers every bit, so the reads are skipped only when nothing is dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask combines bit 0 (new model), bit 7 (invalidate all) and the one property
            // bit for that value. For example, 0xa1 is 0x80 | 0x20 | 0x1, so an addButtonEnabled
            // change alone, with flags 0x20, rereads only isAddButtonEnabled.
            if (((dirtyFlags & 0xa1L) != 0)) {

                    if (cardViewModel != null) {
                        // read cardViewModel.isAddButtonEnabled
                        cardViewModelIsAddButtonEnabled = cardViewModel.isAddButtonEnabled();
                    }
            }
            if (((dirtyFlags & 0x85L) != 0)) {

                    if (cardViewModel != null) {
                        // read cardViewModel.getLicensePlate()
                        cardViewModelLicensePlate = cardViewModel.getLicensePlate();
                    }
            }
            // The listener and the watcher have no property bit of their own. They are reread only
            // when the model is replaced or everything is invalidated, never on a property change.
            if (((dirtyFlags & 0x81L) != 0)) {

                    if (cardViewModel != null) {
                        // read cardViewModel.saveButtonListener
                        cardViewModelSaveButtonListener = cardViewModel.saveButtonListener;
                        // read cardViewModel.licenseTextWatcher
                        cardViewModelLicenseTextWatcher = cardViewModel.licenseTextWatcher;
                    }
            }
            if (((dirtyFlags & 0x91L) != 0)) {

                    if (cardViewModel != null) {
                        // read cardViewModel.getLicensePlateMessage()
                        cardViewModelLicensePlateMessage = cardViewModel.getLicensePlateMessage();
                    }
            }
            if (((dirtyFlags & 0x89L) != 0)) {

                    if (cardViewModel != null) {
                        // read cardViewModel.getEmailIcon()
                        cardViewModelEmailIcon = cardViewModel.getEmailIcon();
                    }
            }
            if (((dirtyFlags & 0xc1L) != 0)) {

                    if (cardViewModel != null) {
                        // read cardViewModel.getLabelAddLicensePlateButton()
                        cardViewModelLabelAddLicensePlateButton = cardViewModel.getLabelAddLicensePlateButton();
                    }
            }
            if (((dirtyFlags & 0x83L) != 0)) {

                    if (cardViewModel != null) {
                        // read cardViewModel.getLicensePlateHint()
                        cardViewModelLicensePlateHint = cardViewModel.getLicensePlateHint();
                    }
            }
        }
        // The write phase uses the same masks as the reads, so a view is touched only if its value
        // was just read. For example, a licensePlate change gives flags 0x4: 0x85 & 0x4 is
        // nonzero, so the field text is set, while 0xa1 & 0x4 is zero, so the button is left
        // alone.
        if ((dirtyFlags & 0xa1L) != 0) {
            this.buttonContinue.setEnabled(cardViewModelIsAddButtonEnabled);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            this.buttonContinue.setOnClickListener(cardViewModelSaveButtonListener);
            this.licensePlateField.addTextChangedListener(cardViewModelLicenseTextWatcher);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonContinue, cardViewModelLabelAddLicensePlateButton);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewEmail, cardViewModelEmailIcon);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            this.licensePlateField.setHint(cardViewModelLicensePlateHint);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.licensePlateField, cardViewModelLicensePlate);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.licensePlateMessageText, cardViewModelLicensePlateMessage);
        }
    }

    /**
     * Returns true only for BR.cardViewModel, and the cast throws ClassCastException if the
     * variable has another type.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id is reported as not handled.
        if (com.sellalin.jmsenduserapp.BR.cardViewModel == variableId) {
            setCardViewModel((com.sellalin.jmsenduserapp.settings.viewmodel.AddLicensePlateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCardViewModel(@Nullable com.sellalin.jmsenduserapp.settings.viewmodel.AddLicensePlateViewModel CardViewModel) {
        // Moves slot 0's change listener to the new model, so that its property notifications
        // arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, CardViewModel);
        this.mCardViewModel = CardViewModel;
        // Bit 0 appears in every mask, so the next pass rereads all values from the new model.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its cardViewModel changed, then schedules the
        // rebind.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.cardViewModel);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.settings.viewmodel.AddLicensePlateViewModel getCardViewModel() {
        return mCardViewModel;
    }

    /**
     * Only slot 0 is registered, so any other localFieldId reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCardViewModel((com.sellalin.jmsenduserapp.settings.viewmodel.AddLicensePlateViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id to its own bit in mDirtyFlags, and returning true tells the base class
     * that a rebind is needed. BR._all marks bit 0, which makes every value be reread.
     */
    private boolean onChangeCardViewModel(com.sellalin.jmsenduserapp.settings.viewmodel.AddLicensePlateViewModel CardViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.licensePlateHint) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.licensePlate) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.emailIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.licensePlateMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.addButtonEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.labelAddLicensePlateButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Property ids that this layout does not bind are ignored and cause no rebind.
        return false;
    }
}
