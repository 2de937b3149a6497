/*
 * Binds one row of the region_card_item layout to a RegionCardViewModel: the current region
 * becomes the text of regionButton, and the model's click listener is attached to it. setViewModel
 * and onChangeViewModel only set bits in mDirtyFlags and request a rebind; executeBindings takes
 * and clears those bits and updates the text or the listener whose bits are set. Bit 0x1 is a new
 * or wholly changed model, 0x2 a currentRegion change, and 0x4 a full refresh. radioButton and
 * viewSeparator are found by id and exposed, but nothing here binds them.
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
import android.widget.RadioButton;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.region.viewmodel.RegionCardViewModel;

public class RegionCardItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final JMSTextView regionButton;
    @NonNull
    public final View viewSeparator;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Pending bits under synchronized (this); the field is -1 until the constructor's
     * invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private RegionCardViewModel mViewModel;

    public RegionCardItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four views: the root and regionButton are found by binding marker, and their tags are
        // cleared below; radioButton and viewSeparator come from the id map in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radioButton = (RadioButton) bindings[2];
        this.regionButton = (JMSTextView) bindings[1];
        this.regionButton.setTag(null);
        this.viewSeparator = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is enough, since both masks in executeBindings, 0x7 and 0x5, include it.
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
        // Only viewModel is accepted; other ids return false, and a value of the wrong type throws
        // ClassCastException.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((RegionCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RegionCardViewModel ViewModel) {
        // Moves the slot-0 listener to the new model so its property changes reach onFieldChange;
        // null just unregisters.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public RegionCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((RegionCardViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(RegionCardViewModel ViewModel, int fieldId) {
        // BR._all counts as a new model (0x1), and a currentRegion change sets 0x2; any other
        // field returns false and is ignored.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.currentRegion) {
            // current region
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
        java.lang.String viewModelCurrentRegion = null;
        android.view.View.OnClickListener viewModelRegionClicked = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null model leaves both the text and the listener null, which blanks the button and
        // removes its click handler.
        RegionCardViewModel ViewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

            if (ViewModel != null) {
                // read ViewModel.currentRegion
                viewModelCurrentRegion = ViewModel.getCurrentRegion();
            }
            // The listener is re-read only for 0x1 or 0x4. For example, a currentRegion change
            // alone gives dirtyFlags 0x2; 0x2 & 0x5 is 0, so the listener stays as it is, while
            // 0x2 & 0x7 is 0x2, so the text is rewritten.
            if ((dirtyFlags & 0x5L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.regionClicked
                    viewModelRegionClicked = ViewModel.getRegionClicked();
                }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null listener, from no model or a model returning null, replaces any earlier click
            // handler with none.
            this.regionButton.setOnClickListener(viewModelRegionClicked);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.regionButton, viewModelCurrentRegion);
        }
    }

    @NonNull
    public static RegionCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RegionCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RegionCardItemBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.region_card_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RegionCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RegionCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.region_card_item, null, false), bindingComponent);
    }

    @NonNull
    public static RegionCardItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RegionCardItemBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's marker throws a RuntimeException.
        if (!"layout/region_card_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RegionCardItemBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the ids of the radio button and the separator to binding indexes 2 and 3, which the
        // constructor casts to RadioButton and View.
        sViewsWithIds.put(R.id.radioButton, 2);
        sViewsWithIds.put(R.id.view_separator, 3);
    }
}
