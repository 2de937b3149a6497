/*
 * Fills the holostripe text of a pass card from a PassCardViewModel, held as the viewModelHeader
 * variable. The factories inflate or wrap a view tagged as this layout, and the constructor
 * captures the root and the text view. setViewModelHeader starts observing the model under local
 * field 0. Replacing the model and property-change events set dirty bits and request a rebind.
 * executeBindings snapshots and clears the bits, then sets the text from getHolostripeLabel
 * whenever any bit is set.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel;

/**
 * Binds the holostripe of a pass card: one line repeating the pass type name. Dirty bits: 0x1 view
 * model set or field 0 changed, 0x2 field 128 (holostripeLabel) changed, 0x4 full invalidation.
 */
public class PassCardHolostripeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because both views are reached through binding tags, not ids.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Public, so callers can reach the text view directly.
     */
    @NonNull
    public final JMSTextView textViewHolostripe;
    // Variables
    @Nullable
    private PassCardViewModel mViewModelHeader;
    // Values
    private long mDirtyFlags = -1;

    public PassCardHolostripeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observable local field for the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewHolostripe = (JMSTextView) bindings[1];
        // Each binding tag is cleared once its view is held.
        this.textViewHolostripe.setTag(null);
        setRootTag(root);
        // Forces the first pass, so the label is written even if no property ever changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass has run, and again after any new dirty bit.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only viewModelHeader is accepted, and other ids return false.
        if (com.sellalin.jmsenduserapp.BR.viewModelHeader == variableId) {
            setViewModelHeader((PassCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModelHeader(@Nullable PassCardViewModel viewModelHeader) {
        // Moves the change listener from the previous model to this one. A null argument only
        // removes it.
        updateRegistration(0, viewModelHeader);
        this.mViewModelHeader = viewModelHeader;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that viewModelHeader changed.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModelHeader);
        super.requestRebind();
    }

    @Nullable
    public PassCardViewModel getViewModelHeader() {
        return mViewModelHeader;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // A true result makes the base class schedule a rebind.
                return onChangeViewModelHeader((PassCardViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelHeader(PassCardViewModel object, int fieldId) {
        // An all-properties event marks the model bit 0x1, the same as a replacement.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.holostripeLabel) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears under the lock, so events during the pass set new bits and
            // cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelHeaderHolostripeLabel = null;
        PassCardViewModel viewModelHeader = mViewModelHeader;

        // Example: a holostripeLabel event sets 0x2. Since 0x2 & 0x7 is nonzero, the label is
        // reread and written.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModelHeader != null) {
                // read viewModelHeader.holostripeLabel
                viewModelHeaderHolostripeLabel = viewModelHeader.getHolostripeLabel();
            }
            // With a null model the text is set to null, which clears the stripe.
            TextViewBindingAdapter.setText(this.textViewHolostripe, viewModelHeaderHolostripeLabel);
        }
    }
    // Inflate
    @NonNull
    public static PassCardHolostripeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardHolostripeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil looks up the binding for this layout id and attaches the view to root if
        // asked.
        return DataBindingUtil.<PassCardHolostripeBinding>inflate(inflater, R.layout.pass_card_holostripe, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PassCardHolostripeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardHolostripeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, then validated by bind.
        return bind(inflater.inflate(R.layout.pass_card_holostripe, null, false), bindingComponent);
    }
    // /Inflate

    // Bind
    @NonNull
    public static PassCardHolostripeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardHolostripeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag does not name this layout is rejected with a RuntimeException.
        if (!"layout/pass_card_holostripe_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PassCardHolostripeBinding(bindingComponent, view);
    }
    // /Bind
}
