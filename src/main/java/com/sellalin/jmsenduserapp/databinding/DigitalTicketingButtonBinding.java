/*
 * Keeps the inner ImageButton of the digital ticketing button enabled exactly when the bound
 * DigitalTicketingViewModel reports isEnabled. setViewModel registers the model under slot 0 and
 * marks 0x1; an enabled change reported by the model marks 0x2 through onFieldChange;
 * executeBindings clears the bits under the lock and, on any of them, reads isEnabled once and
 * applies it. The root view and the inner button are both found by binding tag.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.digitalticketing.view.components.DigitalTicketingButton;
import com.sellalin.jmsenduserapp.digitalticketing.viewmodel.DigitalTicketingViewModel;

/**
 * Binds a DigitalTicketingViewModel to the round digital ticketing button: the inner button is
 * enabled while the view model's enabled property is true. Dirty bits: 0x1 view model set or field
 * 0 changed, 0x2 field 93 (enabled) changed, 0x4 full invalidation.
 */
public class DigitalTicketingButtonBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageButton button;
    @NonNull
    private final DigitalTicketingButton mboundView0;
    // Variables
    @Nullable
    private DigitalTicketingViewModel mViewModel;
    // Values
    private long mDirtyFlags = -1;

    public DigitalTicketingButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, filled by setViewModel through updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Two slots, both found by layout tag: 0 the root button view and 1 the inner button.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (DigitalTicketingButton) bindings[0];
        this.mboundView0.setTag(null);
        // button is public so hosting code can reach the inner ImageButton directly.
        this.button = (ImageButton) bindings[1];
        this.button.setTag(null);
        setRootTag(root);
        // Schedules a first pass, so the button starts disabled when no model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 on its own passes the 0x7 mask, so dropping pending bits loses nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags mean a change is waiting for executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            // A value of another type throws ClassCastException here.
            setViewModel((DigitalTicketingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DigitalTicketingViewModel viewModel) {
        // Stops observing the previous model and starts observing this one, so its notifications
        // reach onFieldChange as local field 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public DigitalTicketingViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only one registered, so every other local id is ignored.
                return onChangeViewModel((DigitalTicketingViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(DigitalTicketingViewModel object, int fieldId) {
        // A whole-object notification is treated like a new model.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.enabled) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            // Returning true asks the base class to schedule a rebind; other ids fall through to
            // false.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock: a notification arriving mid-pass sets a fresh bit
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelEnabled = false;
        DigitalTicketingViewModel viewModel = mViewModel;

        // Example: the model reports enabled changed, the flags become 0x2, 0x7 & 0x2 is 2, so
        // isEnabled is read again and applied.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.enabled
                viewModelEnabled = viewModel.isEnabled();
            }
            // With a null view model the button is disabled.
            this.button.setEnabled(viewModelEnabled);
        }
    }
    // Inflate
    @NonNull
    public static DigitalTicketingButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DigitalTicketingButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The type argument makes DataBindingUtil return this binding type without a cast.
        return DataBindingUtil.<DigitalTicketingButtonBinding>inflate(inflater, R.layout.digital_ticketing_button, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DigitalTicketingButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DigitalTicketingButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds through the tag-checked bind below.
        return bind(inflater.inflate(R.layout.digital_ticketing_button, null, false), bindingComponent);
    }
    // /Inflate

    // Bind
    @NonNull
    public static DigitalTicketingButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DigitalTicketingButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of digital_ticketing_button carries this tag; other views are rejected.
        if (!"layout/digital_ticketing_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DigitalTicketingButtonBinding(bindingComponent, view);
    }
    // /Bind
}
