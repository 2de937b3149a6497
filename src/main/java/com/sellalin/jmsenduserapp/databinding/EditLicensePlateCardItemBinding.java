/*
 * Binds one editable license plate card. A switch shows the primary state and triggers
 * setPrimaryClickListener, and a text view runs deleteClickLicense, both fed from
 * EditLicensePlateCardViewModel. setViewModel registers the model as observable slot 0, sets bit
 * 0x1 and asks for a rebind. Later notifications reach onFieldChange and set 0x1 for all
 * properties or 0x2 for primary. executeBindings takes and clears the mask under the lock, reads
 * only the model values whose bits are dirty and pushes them to the views.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;

public class EditLicensePlateCardItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Only headerLicensePlate is found by id, at slot 3, and the size 4
        // in the constructor covers slots 0..3.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerLicensePlate, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Click target bound to viewModel.deleteClickLicense.
     */
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView2;
    /**
     * Bound to viewModel.isPrimary() for its checked state, and to setPrimaryClickListener, or to
     * null, for clicks.
     */
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSSwitch switchUseSsl;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView headerLicensePlate;
    @Nullable
    private com.sellalin.jmsenduserapp.settings.viewmodel.EditLicensePlateCardViewModel mViewModel;

    public EditLicensePlateCardItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A single observable slot, the 0 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.headerLicensePlate = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.switchUseSsl = (com.sellalin.jmsenduserapp.common.view.components.JMSSwitch) bindings[1];
        this.switchUseSsl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only flag 2 (0x4). Every mask in executeBindings includes it (0x7, 0x5), so all views
     * are rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
                setViewModel((com.sellalin.jmsenduserapp.settings.viewmodel.EditLicensePlateCardViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * updateRegistration(0, ...) moves the observer from any previous model to this one, so only
     * the current model's changes reach onFieldChange. Bit 0x1 then forces every view to refresh,
     * and notifyPropertyChanged tells this binding's own listeners that viewModel changed.
     */
    public void setViewModel(@Nullable com.sellalin.jmsenduserapp.settings.viewmodel.EditLicensePlateCardViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.settings.viewmodel.EditLicensePlateCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.sellalin.jmsenduserapp.settings.viewmodel.EditLicensePlateCardViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all sets 0x1 and refreshes everything. BR.primary sets 0x2, which falls inside mask 0x7
     * but not 0x5, so only the switch is rebound and the delete listener stays as it was. Any
     * other property returns false.
     */
    private boolean onChangeViewModel(com.sellalin.jmsenduserapp.settings.viewmodel.EditLicensePlateCardViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.primary) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Worked pass after setViewModel with isPrimary() false: the mask is 0x1, and 0x1 & 0x7 causes
     * isPrimary to be read. The local bit 0x8 is then set, so setPrimaryClickListener is read. The
     * switch ends unchecked, clickable and holding that listener, and 0x1 & 0x5 also rebinds the
     * delete listener.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModeIsPrimary = false;
        android.view.View.OnClickListener viewModelDeleteClickLicense = null;
        android.view.View.OnClickListener viewModelSetPrimaryClickListener = null;
        android.view.View.OnClickListener viewModelSetPrimaryClickListenerViewModelPrimaryViewModelSetPrimaryClickListenerNull = null;
        boolean viewModelPrimaryViewModelPrimaryViewModelSetPrimaryClickListenerNull = false;
        // Local copy, so the whole pass reads one model reference.
        com.sellalin.jmsenduserapp.settings.viewmodel.EditLicensePlateCardViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                // With a null model, isPrimary stays false, so the switch is unchecked and
                // clickable with a null listener.
                if (viewModel != null) {
                    // read viewModel.isPrimary()
                    viewModeIsPrimary = viewModel.isPrimary();
                }
                // The local bits 0x8 and 0x10 record which operand of the conditional below is
                // needed, so setPrimaryClickListener is read only for a non-primary plate. They
                // exist only in this local copy and never reach mDirtyFlags.
                if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModeIsPrimary) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // the switch is clickable only while the plate is not primary
                viewModelPrimaryViewModelPrimaryViewModelSetPrimaryClickListenerNull = !viewModeIsPrimary;
        }
        // 0x5 means a new model or invalidateAll; a primary-only change skips this.
        if ((dirtyFlags & 0x5L) != 0) {



                if (viewModel != null) {
                    // read viewModel.deleteClickLicense
                    viewModelDeleteClickLicense = viewModel.deleteClickLicense;
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {



                if (viewModel != null) {
                    // read viewModel.setPrimaryClickListener
                    viewModelSetPrimaryClickListener = viewModel.setPrimaryClickListener;
                }
        }
        // A primary plate gets a null listener, so tapping its switch cannot call
        // setPrimaryClickListener again.
        if ((dirtyFlags & 0x7L) != 0) {
                // read viewModel.isPrimary() ? null : viewModel.setPrimaryClickListener
                viewModelSetPrimaryClickListenerViewModelPrimaryViewModelSetPrimaryClickListenerNull = (viewModeIsPrimary) ? null : viewModelSetPrimaryClickListener;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView2.setOnClickListener(viewModelDeleteClickLicense);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // setOnClick applies the listener and the clickable flag together. A primary plate
            // therefore ends checked, with no listener and not clickable.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchUseSsl, viewModeIsPrimary);
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.switchUseSsl, viewModelSetPrimaryClickListenerViewModelPrimaryViewModelSetPrimaryClickListenerNull, viewModelPrimaryViewModelPrimaryViewModelSetPrimaryClickListenerNull);
        }
    }

    @NonNull
    public static EditLicensePlateCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EditLicensePlateCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EditLicensePlateCardItemBinding>inflate(inflater, R.layout.edit_license_plate_card_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static EditLicensePlateCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EditLicensePlateCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the root.
        return bind(inflater.inflate(R.layout.edit_license_plate_card_item, null, false), bindingComponent);
    }
    @NonNull
    public static EditLicensePlateCardItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects a view whose tag does not name this layout by throwing RuntimeException.
     */
    @NonNull
    public static EditLicensePlateCardItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/edit_license_plate_card_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditLicensePlateCardItemBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.isPrimary() is false
        flag 4 (0x10L): viewModel.isPrimary() is true
    flag mapping end*/
}
