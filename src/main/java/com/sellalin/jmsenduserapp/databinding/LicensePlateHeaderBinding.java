/*
 * Shows the header text of the license plate list, taken from a LicensePlateHeaderViewModel's
 * licensePlateHeader property. The static factories inflate or wrap a view whose tag names this
 * layout. The constructor captures the root and the single text view, and setViewModel starts
 * observing the model. Replacing the model and property-change events both set dirty bits.
 * executeBindings snapshots and clears them, then writes the header text whenever any bit is set.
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
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.settings.viewmodel.LicensePlateHeaderViewModel;

/**
 * Binds a LicensePlateHeaderViewModel to license_plate_header. Bits: 0x1 the view model, 0x2
 * licensePlateHeader, 0x4 full invalidation.
 */
public class LicensePlateHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null since both views are reached through binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final JMSTextView mboundView1;
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces this with 0x4.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private LicensePlateHeaderViewModel mViewModel;

    public LicensePlateHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observable local field for the view model.
        super(bindingComponent, root, 1);
        // Two slots, both found by binding tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the binding tag now that the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (JMSTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces an initial pass so the text reflects the model, or is empty, from the start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside the 0x7 mask in executeBindings, so this bit alone redraws the
            // header.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for unknown ids and leaves the binding unchanged.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((LicensePlateHeaderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable LicensePlateHeaderViewModel ViewModel) {
        // Moves the change listener from the old model to this one as local field 0. A null
        // argument just removes it.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of the binding itself that the viewModel variable changed.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public LicensePlateHeaderViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // A true result makes the base class request a rebind.
                return onChangeViewModel((LicensePlateHeaderViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(LicensePlateHeaderViewModel ViewModel, int fieldId) {
        // All-properties and licensePlateHeader events set different bits. executeBindings treats
        // them alike, because any of the three bits rewrites the text.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.licensePlateHeader) {
            // licensePlateHeader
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
        java.lang.String viewModelLicensePlateHeader = null;
        synchronized (this) {
            // Snapshots and clears under the lock. Events arriving during the pass set new bits
            // and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LicensePlateHeaderViewModel ViewModel = mViewModel;

        // Example: a licensePlateHeader event sets 0x2. Since 0x2 & 0x7 is nonzero, the getter is
        // called and the text is set.
        if ((dirtyFlags & 0x7L) != 0) {

            if (ViewModel != null) {
                // read ViewModel.licensePlateHeader
                viewModelLicensePlateHeader = ViewModel.getLicensePlateHeader();
            }
            // A null model leaves the local null, so the text view is cleared.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelLicensePlateHeader);
        }
    }

    @NonNull
    public static LicensePlateHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LicensePlateHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from the layout id and attaches the view to
        // root if asked.
        return (LicensePlateHeaderBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.license_plate_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LicensePlateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LicensePlateHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, then validated by bind.
        return bind(inflater.inflate(R.layout.license_plate_header, null, false), bindingComponent);
    }

    @NonNull
    public static LicensePlateHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LicensePlateHeaderBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose root tag does not name this layout is rejected with a RuntimeException.
        if (!"layout/license_plate_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LicensePlateHeaderBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
