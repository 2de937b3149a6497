/*
 * Binds the seasonal-purchase screen layout to a BuySeasonalsViewModel. The only value it moves is
 * the view model's header view model, which it hands to the included parking-header binding. The
 * list and swipe-refresh views are only located and exposed as public fields. It observes two
 * objects: the screen view model in slot 1 and the current header view model in slot 0. A
 * whole-object notification from either re-runs executeBindings, which re-reads the header and
 * re-subscribes slot 0.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class BuySeasonalFragmentBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: the root layout at 0, the included header binding at 1, and the swipe
        // container and recycler view at 2 and 3, both found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"populated_parking_header"},
            new int[] {1},
            new int[] {com.sellalin.jmsenduserapp.R.layout.populated_parking_header});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sellalin.jmsenduserapp.R.id.swipe_container, 2);
        sViewsWithIds.put(com.sellalin.jmsenduserapp.R.id.recycler_view, 3);
    }
    @Nullable
    private com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalsViewModel mViewModel;
    /**
     * The bits are: 0x1 header view model notified, 0x2 screen view model replaced or notified,
     * and 0x4 full rebind. It starts fully set.
     */
    private long mDirtyFlags = -1L;

    public BuySeasonalFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves observable slots 0 and 1.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView1 = (com.sellalin.jmsenduserapp.databinding.PopulatedParkingHeaderBinding) bindings[1];
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (android.widget.LinearLayout) bindings[0];
        this.mboundView11.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.swipeContainer = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, which lies inside the 0x7 mask, so the next pass re-reads the
                // header. The included header binding is invalidated separately.
                mDirtyFlags = 0x4L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if either this binding or the included header has dirty bits.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalsViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalsViewModel viewModel) {
        // Slot 1 follows the screen view model. Slot 0 is kept for the header view model and is
        // updated inside executeBindings.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 routes to the header handler and slot 1 to the screen view model handler. Any
        // other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHeaderViewModel((com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only the _all notification sets bit 0x1. Any other property id returns false and causes no
     * rebind of this binding.
     */
    private boolean onChangeViewModelHeaderViewModel(com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel HeaderViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only _all counts here, so a change announced just for a single property of the screen view
     * model does not trigger a rebind.
     */
    private boolean onChangeViewModel(com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalsViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel viewModelHeaderViewModel = null;
        com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalsViewModel viewModel = mViewModel;

        // Any of the three bits re-reads the header. For example, flags of 0x1 after the header
        // announced _all fetch the header again and pass it on.
        if ((dirtyFlags & 0x7L) != 0) {



     
                    if (viewModel != null) {
                        // read viewModel.headerViewModel
                        viewModelHeaderViewModel = viewModel.getHeaderViewModel();
                    }
                // Re-subscribes slot 0 to whichever header is current, so a header that the view
                // model no longer returns stops triggering rebinds. With no view model, null is
                // passed.
                updateRegistration(0, viewModelHeaderViewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The included binding receives null when no view model is set.
            this.mboundView1.setHeaderViewModel(viewModelHeaderViewModel);
        }
        // Runs the header binding's pending work in this same pass.
        executeBindingsOn(mboundView1);
    }

    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.PopulatedParkingHeaderBinding mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeContainer;
    @NonNull
    public static BuySeasonalFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BuySeasonalFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<BuySeasonalFragmentBinding>inflate(inflater, com.sellalin.jmsenduserapp.R.layout.buy_seasonal_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BuySeasonalFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BuySeasonalFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout parameters from a container, then
        // binds it.
        return bind(inflater.inflate(com.sellalin.jmsenduserapp.R.layout.buy_seasonal_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static BuySeasonalFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BuySeasonalFragmentBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag marks a view inflated from buy_seasonal_fragment. Any other view, including
        // one with no tag, fails with a RuntimeException.
        if (!"layout/buy_seasonal_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuySeasonalFragmentBinding(bindingComponent, view);
    }
}
