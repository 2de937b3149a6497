/*
 * Binds the around-me screen layout, holding its views plus four included child bindings, to three
 * nullable view models. Setters and change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later reads and clears those bits and pushes values only where a
 * matching mask bit is set. Observation is kept in four slots: 0 detail view model, 1 its nested
 * actions view model, 2 header view model, 3 around-me view model. A changed object is routed
 * through onFieldChange to a dirty bit.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.AroundMeViewModel;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel;
import com.sellalin.jmsenduserapp.common.view.components.NonTouchableCoordinatorLayout;
import com.sellalin.jmsenduserapp.common.view.components.NonTouchableToolbar;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.parking.view.ParkingRoundedTextView;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel;

public class AroundMeFragmentBinding extends ViewDataBinding {
    /**
     * Maps each of the four container views (binding slots 0, 1, 2 and 4) to the layout it
     * includes and to the slot (6 to 9) where that child binding is stored.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Views located by resource id instead of by binding tag; they land in slots 10 and 11.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 detail view model, 2 actions view model, 4 header view model, 8 around-me view
     * model, 16 parking, 32 park name, 64 rebind everything. Guarded by this object's monitor.
     */
    private long mDirtyFlags;
    @NonNull
    public final View background;
    @NonNull
    public final NestedScrollView bottomSheet;
    @NonNull
    public final NonTouchableCoordinatorLayout coordinator;
    @NonNull
    public final NonTouchableToolbar expandedToolbar;
    @NonNull
    public final RelativeLayout mapContainer;
    @NonNull
    public final AppBarLayout mergedAppbarlayout;
    /**
     * Child bindings of the included layouts; invalidation, pending checks and execution are all
     * forwarded to them.
     */
    private final ParkingDetailActionsMenuLayoutBinding mboundView0;
    private final MapFragmentBinding mboundView1;
    private final JpParkingSlidingSectionBinding mboundView21;
    private final ParkingDetailLayoutBinding mboundView4;
    @NonNull
    private final ParkingRoundedTextView mboundView3;
    @NonNull
    private final LinearLayout mboundView2;
    @Nullable
    private ParkingDetailViewModel mParkingDetailViewModel;
    @Nullable
    private ParkingPopulatedHeaderViewModel mParkingPopulatedHeaderViewModel;
    @Nullable
    private AroundMeViewModel mViewModel;

    static {
        // Twelve slots in total: 0 to 5 are tagged views of this layout, 6 to 9 included bindings,
        // 10 and 11 id-only views.
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(1, new String[]{"map_fragment"}, new int[]{6}, new int[]{R.layout.map_fragment});
        sIncludes.setIncludes(2, new String[]{"jp_parking_sliding_section"}, new int[]{7}, new int[]{R.layout.jp_parking_sliding_section});
        sIncludes.setIncludes(0, new String[]{"parking_detail_actions_menu_layout"}, new int[]{9}, new int[]{R.layout.parking_detail_actions_menu_layout});
        sIncludes.setIncludes(4, new String[]{"parking_detail_layout"}, new int[]{8}, new int[]{R.layout.parking_detail_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.merged_appbarlayout, 10);
        sViewsWithIds.put(R.id.background, 11);
    }

    public AroundMeFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observable slots, matching the local field ids 0 to 3 used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 4);
        this.mDirtyFlags = -1;
        // Walks the view tree once and fills the slot array, so each field below is a cast of a
        // fixed index.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.background = (View) bindings[11];
        this.bottomSheet = (NestedScrollView) bindings[4];
        // Clears the binding marker tag the layout placed on the view, so the view carries no tag
        // afterwards.
        this.bottomSheet.setTag(null);
        this.coordinator = (NonTouchableCoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.expandedToolbar = (NonTouchableToolbar) bindings[5];
        this.expandedToolbar.setTag(null);
        this.mapContainer = (RelativeLayout) bindings[1];
        this.mapContainer.setTag(null);
        this.mboundView0 = (ParkingDetailActionsMenuLayoutBinding) bindings[9];
        // Attaches the child to this binding so the library treats it as part of this one.
        setContainedBinding(this.mboundView0);
        this.mboundView1 = (MapFragmentBinding) bindings[6];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (JpParkingSlidingSectionBinding) bindings[7];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (ParkingRoundedTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ParkingDetailLayoutBinding) bindings[8];
        setContainedBinding(this.mboundView4);
        this.mergedAppbarlayout = (AppBarLayout) bindings[10];
        // Lets bind calls on the root view find this binding again.
        setRootTag(root);
        // Schedules the first full pass; until it runs, no view model values are applied.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings includes 64, so this single bit makes every branch run
            // on the next pass. The assignment also replaces the -1 set in the constructor.
            this.mDirtyFlags = 64;
        }
        // The children are reset as well, otherwise their own views would keep stale values after
        // a full refresh.
        this.mboundView1.invalidateAll();
        this.mboundView21.invalidateAll();
        this.mboundView4.invalidateAll();
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding or any of the four children still has unapplied changes.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView1.hasPendingBindings() || this.mboundView21.hasPendingBindings() || this.mboundView4.hasPendingBindings() || this.mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by the library-assigned variable id and returns false for ids this layout does
     * not declare. A value of the wrong type fails on the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.parkingDetailViewModel == variableId) {
            setParkingDetailViewModel((ParkingDetailViewModel) variable);
        } else if (com.sellalin.jmsenduserapp.BR.parkingPopulatedHeaderViewModel == variableId) {
            setParkingPopulatedHeaderViewModel((ParkingPopulatedHeaderViewModel) variable);
        } else if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((AroundMeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setParkingDetailViewModel(@Nullable ParkingDetailViewModel ParkingDetailViewModel) {
        // Moves slot 0 observation from the previous object to the new one; null just stops
        // observing.
        updateRegistration(0, ParkingDetailViewModel);
        this.mParkingDetailViewModel = ParkingDetailViewModel;
        synchronized (this) {
            // Bit 1 appears in masks 113, 97, 67, 81 and 65. The next pass therefore refreshes the
            // title, actions menu, sliding section, detail layout and company view.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.parkingDetailViewModel);
        super.requestRebind();
    }

    @Nullable
    public ParkingDetailViewModel getParkingDetailViewModel() {
        return this.mParkingDetailViewModel;
    }

    public void setParkingPopulatedHeaderViewModel(@Nullable ParkingPopulatedHeaderViewModel ParkingPopulatedHeaderViewModel) {
        // Slot 2, bit 4: only mask 68 uses it, so just the detail layout's header is updated.
        updateRegistration(2, ParkingPopulatedHeaderViewModel);
        this.mParkingPopulatedHeaderViewModel = ParkingPopulatedHeaderViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.parkingPopulatedHeaderViewModel);
        super.requestRebind();
    }

    @Nullable
    public ParkingPopulatedHeaderViewModel getParkingPopulatedHeaderViewModel() {
        return this.mParkingPopulatedHeaderViewModel;
    }

    public void setViewModel(@Nullable AroundMeViewModel ViewModel) {
        // Slot 3, bit 8: only mask 72 uses it, so just the map child receives the view model.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public AroundMeViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Routes a change notice by observation slot; returning true tells the base class that a
     * rebind is needed.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeParkingDetailViewModel((ParkingDetailViewModel) object, fieldId);
            case 1:
                return onChangeParkingDetailViewModelActionsViewModel((ParkingDetailsActionsViewModel) object, fieldId);
            case 2:
                return onChangeParkingPopulatedHeaderViewModel((ParkingPopulatedHeaderViewModel) object, fieldId);
            case 3:
                return onChangeViewModel((AroundMeViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Turns a property change into a narrow bit. A park name change sets only 32: 32 & 97 is
     * non-zero but 32 & 67, 32 & 81 and 32 & 65 are zero. Only the toolbar title is reset.
     */
    private boolean onChangeParkingDetailViewModel(ParkingDetailViewModel ParkingDetailViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.parking) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.parkName) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (fieldId != com.sellalin.jmsenduserapp.BR.actionsViewModel) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
    }

    /**
     * Slot 1 observes whatever nested actions view model executeBindings last registered. Any full
     * change of it sets bit 2, which mask 67 maps to the actions menu.
     */
    private boolean onChangeParkingDetailViewModelActionsViewModel(ParkingDetailsActionsViewModel ParkingDetailViewModelActionsViewModel, int fieldId) {
        if (fieldId != com.sellalin.jmsenduserapp.BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeParkingPopulatedHeaderViewModel(ParkingPopulatedHeaderViewModel ParkingPopulatedHeaderViewModel, int fieldId) {
        if (fieldId != com.sellalin.jmsenduserapp.BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Only whole-object changes of the around-me view model count; single-property notices are
     * ignored here.
     */
    private boolean onChangeViewModel(AroundMeViewModel ViewModel, int fieldId) {
        if (fieldId != com.sellalin.jmsenduserapp.BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    protected void executeBindings() {
        ParkingDetailsActionsViewModel viewModelActionsViewModel;
        long dirtyFlags;
        String viewModelParkName;
        // Snapshot and clear under the lock, so changes arriving while views are updated set fresh
        // bits for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String stringConcatBClear = null;
        ParkingDetailViewModel viewModelParkingDetailViewModel = this.mParkingDetailViewModel;
        Parking viewModelParking = null;
        ParkingPopulatedHeaderViewModel viewModelParkingPopulatedHeaderViewModel = this.mParkingPopulatedHeaderViewModel;
        AroundMeViewModel viewModel = this.mViewModel;
        // 113 is 64, 32, 16 and 1 combined: the bits that need values read from the detail view
        // model.
        if ((dirtyFlags & 113) != 0) {
            if ((dirtyFlags & 97) != 0) {
                if (viewModelParkingDetailViewModel != null) {
                    viewModelParkName = viewModelParkingDetailViewModel.getParkName();
                } else {
                    viewModelParkName = null;
                }
                // Toolbar title is the park name followed by one space.
                stringConcatBClear = viewModelParkName + " ";
            }
            if ((dirtyFlags & 67) != 0) {
                if (viewModelParkingDetailViewModel != null) {
                    viewModelActionsViewModel = viewModelParkingDetailViewModel.getActionsViewModel();
                } else {
                    viewModelActionsViewModel = null;
                }
                // Re-points slot 1 at the current nested actions view model, so onFieldChange case
                // 1 follows whichever one the detail view model now returns.
                updateRegistration(1, viewModelActionsViewModel);
            } else {
                viewModelActionsViewModel = null;
            }
            // 81 is 64, 16 and 1: the parking object is fetched only when it or its owner changed.
            if ((dirtyFlags & 81) != 0 && viewModelParkingDetailViewModel != null) {
                viewModelParking = viewModelParkingDetailViewModel.getParking();
            }
        } else {
            viewModelActionsViewModel = null;
        }
        if ((dirtyFlags & 97) != 0) {
            this.expandedToolbar.setTitle(stringConcatBClear);
        }
        if ((dirtyFlags & 67) != 0) {
            this.mboundView0.setViewModel(viewModelActionsViewModel);
        }
        // 72 is 64 and 8: the map child is rebound only for around-me view model changes or a full
        // refresh.
        if ((dirtyFlags & 72) != 0) {
            this.mboundView1.setViewModel(viewModel);
        }
        if ((dirtyFlags & 65) != 0) {
            // The same detail view model feeds the sliding section and serves the detail layout
            // both as its view model and as its presenter.
            this.mboundView21.setViewModelParkingSlidingSection(viewModelParkingDetailViewModel);
            this.mboundView4.setParkingDetailViewModel(viewModelParkingDetailViewModel);
            this.mboundView4.setPresenter(viewModelParkingDetailViewModel);
        }
        if ((dirtyFlags & 81) != 0) {
            // Static loader shared with the view class; it is handed the parking object, which
            // stays null when the detail view model is null.
            ParkingRoundedTextView.loadCompany(this.mboundView3, viewModelParking);
        }
        // 68 is 64 and 4: header changes reach only the detail layout.
        if ((dirtyFlags & 68) != 0) {
            this.mboundView4.setParkingPopulatedHeaderViewModel(viewModelParkingPopulatedHeaderViewModel);
        }
        // Children run after their variables were set above, so their views update in this same
        // pass.
        executeBindingsOn(this.mboundView1);
        executeBindingsOn(this.mboundView21);
        executeBindingsOn(this.mboundView4);
        executeBindingsOn(this.mboundView0);
    }

    @NonNull
    public static AroundMeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AroundMeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the around-me layout through DataBindingUtil, which creates this binding for
        // it.
        return (AroundMeFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.around_me_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AroundMeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AroundMeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds the resulting root.
        return bind(inflater.inflate(R.layout.around_me_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static AroundMeFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AroundMeFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; any other view is rejected with a
        // RuntimeException instead of being bound.
        if ("layout/around_me_fragment_0".equals(view.getTag())) {
            return new AroundMeFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
