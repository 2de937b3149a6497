/*
 * Binds the location_suggestion_fragment layout to a LocationSuggestionViewModel, whose one
 * observed property, locationListVisible, shows or hides the RecyclerView. The model sits in
 * observer slot 0. Its change callbacks set dirty bits and request a rebind, and executeBindings
 * consumes the bits under the lock to set the list's visibility. The list's items are not bound
 * here.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;

public class LocationSuggestionFragmentBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    // variables
    @Nullable
    private com.sellalin.jmsenduserapp.parking.viewmodel.LocationSuggestionViewModel mViewModel;

    public LocationSuggestionFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Fills two tagged slots: the root layout at index 0 and the RecyclerView at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first pass applies visibility; with no model the list
        // starts GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags with 0x4, which the only mask in executeBindings (0x7)
            // contains.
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
        // Any id other than viewModel returns false; a value of the wrong type fails the cast.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((com.sellalin.jmsenduserapp.parking.viewmodel.LocationSuggestionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.sellalin.jmsenduserapp.parking.viewmodel.LocationSuggestionViewModel viewModel) {
        // Moves the slot 0 listener from any previous model to this one.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 forces the visibility to be recomputed, so setting null hides the list.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.parking.viewmodel.LocationSuggestionViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.sellalin.jmsenduserapp.parking.viewmodel.LocationSuggestionViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps _all to 0x1 and locationListVisible to 0x2. Any other property id returns false and
     * triggers no rebind.
     */
    private boolean onChangeViewModel(com.sellalin.jmsenduserapp.parking.viewmodel.LocationSuggestionViewModel viewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.locationListVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock keeps a change reported during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelLocationListVisible = false;
        int viewModelLocationListVisibleViewVISIBLEViewGONE = 0;
        com.sellalin.jmsenduserapp.parking.viewmodel.LocationSuggestionViewModel viewModel = mViewModel;

        // 0x7 covers every dirty bit (0x1|0x2|0x4), so any change recomputes visibility. True
        // gives View.VISIBLE, while false or a null model gives View.GONE.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.locationListVisible
                    viewModelLocationListVisible = viewModel.isLocationListVisible();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelLocationListVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel.locationListVisible ? View.VISIBLE : View.GONE
                viewModelLocationListVisibleViewVISIBLEViewGONE = ((viewModelLocationListVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The same mask guards the read and the write, so visibility is set exactly when it was
        // just recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

            this.recyclerView.setVisibility(viewModelLocationListVisibleViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel
        0x2L: viewModel.locationListVisible
        0x4L: invalidate all
        0x8L / 0x10L: locationListVisible false / true
    */


    @NonNull
    public static LocationSuggestionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocationSuggestionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LocationSuggestionFragmentBinding>inflate(inflater, R.layout.location_suggestion_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LocationSuggestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocationSuggestionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.location_suggestion_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static LocationSuggestionFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocationSuggestionFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged as this layout is accepted; any other view throws a RuntimeException.
        if (!"layout/location_suggestion_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LocationSuggestionFragmentBinding(bindingComponent, view);
    }
}
