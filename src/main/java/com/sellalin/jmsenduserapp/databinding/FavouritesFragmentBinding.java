/*
 * Binds the favourites fragment layout: a coordinator with app bars, toolbars, a swipe-refreshable
 * list and a bottom sheet, plus three included layouts for the actions menu, the sliding section
 * and the parking detail. A ParkingDetailViewModel and a ParkingPopulatedHeaderViewModel are
 * supplied through their setters or setVariable. Those two, and the actions view model that the
 * detail view model exposes, are observed, and each reported change sets its own bit in
 * mDirtyFlags. executeBindings turns those bits into a toolbar title, a company label and the
 * variables of the three includes, then runs the includes' pending bindings in a fixed order.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel;
import com.sellalin.jmsenduserapp.common.view.components.NonTouchableCoordinatorLayout;
import com.sellalin.jmsenduserapp.common.view.components.NonTouchableToolbar;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.parking.view.ParkingRoundedTextView;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel;

public class FavouritesFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final View background;
    @NonNull
    public final NestedScrollView bottomSheet;
    @NonNull
    public final NonTouchableCoordinatorLayout coordinator;
    @NonNull
    public final NonTouchableToolbar expandedToolbar;
    @Nullable
    private final ParkingDetailActionsMenuLayoutBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final JpParkingSlidingSectionBinding mboundView11;
    @NonNull
    private final ParkingRoundedTextView mboundView2;
    @Nullable
    private final ParkingDetailLayoutBinding mboundView3;
    @NonNull
    public final AppBarLayout mergedAppbarlayout;
    @NonNull
    public final RecyclerView myRecyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView toolbarImage;
    @Nullable
    private ParkingDetailViewModel mParkingDetailViewModel;
    @Nullable
    private ParkingPopulatedHeaderViewModel mParkingPopulatedHeaderViewModel;
    /**
     * Bit 1 is the whole detail view model, 2 its actions view model, 4 the header view model, 8
     * the detail's parking property, 16 its parkName property, and 32 a full invalidation. Each
     * mask in executeBindings ORs 32 with the bits its expression depends on.
     */
    private long mDirtyFlags = -1L;

    static {
        // Indices 0, 1 and 3 are the coordinator, the LinearLayout and the bottom sheet, which
        // host the includes bound at 7, 5 and 6. Indices 8 to 14 are plain views with ids, and 2
        // and 4 are views that carry expressions.
        ViewDataBinding.IncludedLayouts includes = (sIncludes = new ViewDataBinding.IncludedLayouts(15));
        includes.setIncludes(3, new String[]{"parking_detail_layout"}, new int[]{6}, new int[]{R.layout.parking_detail_layout});
        includes.setIncludes(0, new String[]{"parking_detail_actions_menu_layout"}, new int[]{7}, new int[]{R.layout.parking_detail_actions_menu_layout});
        includes.setIncludes(1, new String[]{"jp_parking_sliding_section"}, new int[]{5}, new int[]{R.layout.jp_parking_sliding_section});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.toolbarImage, 10);
        sViewsWithIds.put(R.id.swipe_container, 11);
        sViewsWithIds.put(R.id.my_recycler_view, 12);
        sViewsWithIds.put(R.id.merged_appbarlayout, 13);
        sViewsWithIds.put(R.id.background, 14);
    }

    public FavouritesFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three observable slots: 0 is the detail view model, 1 its actions view model,
        // and 2 the header view model.
        super(bindingComponent, root, 3);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[8];
        this.background = (View) bindings[14];
        this.bottomSheet = (NestedScrollView) bindings[3];
        this.bottomSheet.setTag(null);
        this.coordinator = (NonTouchableCoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.expandedToolbar = (NonTouchableToolbar) bindings[4];
        this.expandedToolbar.setTag(null);
        this.mboundView0 = (ParkingDetailActionsMenuLayoutBinding) bindings[7];
        this.setContainedBinding(this.mboundView0);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (JpParkingSlidingSectionBinding) bindings[5];
        this.setContainedBinding(this.mboundView11);
        this.mboundView2 = (ParkingRoundedTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ParkingDetailLayoutBinding) bindings[6];
        this.setContainedBinding(this.mboundView3);
        this.mergedAppbarlayout = (AppBarLayout) bindings[13];
        this.myRecyclerView = (RecyclerView) bindings[12];
        this.swipeContainer = (SwipeRefreshLayout) bindings[11];
        this.toolbar = (Toolbar) bindings[9];
        this.toolbarImage = (ImageView) bindings[10];
        this.setRootTag(root);
        // Forces a first full bind so every output is set before any view model arrives.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The value 32 alone satisfies every mask in executeBindings, so all outputs are
            // recomputed from whatever view models are set, including none.
            this.mDirtyFlags = 32L;
        }

        // Each include keeps its own flags and is invalidated separately, in the same order that
        // executeBindings later runs them.
        this.mboundView11.invalidateAll();
        this.mboundView3.invalidateAll();
        this.mboundView0.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // The includes are checked only when this binding has nothing pending, and the first
        // include with pending work decides the result.
        return this.mboundView11.hasPendingBindings() || this.mboundView3.hasPendingBindings() || this.mboundView0.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.parkingDetailViewModel == variableId) {
            this.setParkingDetailViewModel((ParkingDetailViewModel) variable);
        } else if (com.sellalin.jmsenduserapp.BR.parkingPopulatedHeaderViewModel == variableId) {
            this.setParkingPopulatedHeaderViewModel((ParkingPopulatedHeaderViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setParkingDetailViewModel(@Nullable ParkingDetailViewModel ParkingDetailViewModel) {
        // Registered as field 0. The actions view model it holds is not registered here; that
        // happens in executeBindings once bit 1 makes mask 35 match.
        this.updateRegistration(0, ParkingDetailViewModel);
        this.mParkingDetailViewModel = ParkingDetailViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.parkingDetailViewModel);
        super.requestRebind();
    }

    @Nullable
    public ParkingDetailViewModel getParkingDetailViewModel() {
        return this.mParkingDetailViewModel;
    }

    public void setParkingPopulatedHeaderViewModel(@Nullable ParkingPopulatedHeaderViewModel ParkingPopulatedHeaderViewModel) {
        // Registered as field 2. Its bit 4 feeds only mask 36, so setting it never re-reads the
        // detail view model.
        this.updateRegistration(2, ParkingPopulatedHeaderViewModel);
        this.mParkingPopulatedHeaderViewModel = ParkingPopulatedHeaderViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.parkingPopulatedHeaderViewModel);
        super.requestRebind();
    }

    @Nullable
    public ParkingPopulatedHeaderViewModel getParkingPopulatedHeaderViewModel() {
        return this.mParkingPopulatedHeaderViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        // Dispatches by the local field id given to updateRegistration, matching the three slots
        // declared in the constructor.
        switch (localFieldId) {
            case 0:
                changed = this.onChangeParkingDetailViewModel((ParkingDetailViewModel) object, fieldId);
                return changed;
            case 1:
                changed = this.onChangeParkingDetailViewModelActionsViewModel((ParkingDetailsActionsViewModel) object, fieldId);
                return changed;
            case 2:
                changed = this.onChangeParkingPopulatedHeaderViewModel((ParkingPopulatedHeaderViewModel) object, fieldId);
                return changed;
            default:
                changed = false;
                return changed;
        }
    }

    /**
     * Unlike the other handlers, this one reacts to individual properties, so only the expressions
     * that depend on that property run again. BR._all sets bit 1, which every mask except 36
     * includes. For example, a parkName notification leaves dirtyFlags at 16, which matches only
     * 59 and 49, so only the toolbar title is rebuilt.
     */
    private boolean onChangeParkingDetailViewModel(ParkingDetailViewModel ParkingDetailViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.parking) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.parkName) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.actionsViewModel) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 2 matches only the outer mask 59 and mask 35, so a change inside the actions view model
     * re-reads it and rebinds only the actions menu include.
     */
    private boolean onChangeParkingDetailViewModelActionsViewModel(ParkingDetailsActionsViewModel ParkingDetailsActionsViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Only a whole-object notification marks the header; it then flows to the detail layout
     * through mask 36.
     */
    private boolean onChangeParkingPopulatedHeaderViewModel(ParkingPopulatedHeaderViewModel ParkingPopulatedHeaderViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking a copy and clearing it under the lock means a change that arrives mid-bind
            // sets new bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ParkingDetailViewModel ParkingDetailViewModel = this.mParkingDetailViewModel;
        ParkingPopulatedHeaderViewModel ParkingPopulatedHeaderViewModel = this.mParkingPopulatedHeaderViewModel;
        ParkingDetailsActionsViewModel ParkingDetailViewModelActionsViewModel = null;
        String parkName = null;
        String stringBuilderParkName = null;
        Parking ParkingDetailViewModelParking = null;
        // Mask 59 covers every bit that requires reading the detail view model. Bit 4 alone skips
        // this block, because the header view model is already held in a local.
        if ((59L & dirtyFlags) != 0L) {
            if ((49L & dirtyFlags) != 0L) {
                if (ParkingDetailViewModel != null) {
                    parkName = ParkingDetailViewModel.getParkName();
                }

                // For example, a park name of "Central" produces the toolbar title "Central " with
                // a trailing space.
                stringBuilderParkName = (new StringBuilder()).append(parkName).append(" ").toString();
            }

            if ((35L & dirtyFlags) != 0L) {
                if (ParkingDetailViewModel != null) {
                    ParkingDetailViewModelActionsViewModel = ParkingDetailViewModel.getActionsViewModel();
                }

                // Moves field 1 to whatever actions view model is current, so observation follows
                // a replaced actions object. It is null when no detail view model is set.
                this.updateRegistration(1, ParkingDetailViewModelActionsViewModel);
            }

            // The parking stays null without a detail view model, and loadCompany below receives
            // that null.
            if ((41L & dirtyFlags) != 0L && ParkingDetailViewModel != null) {
                ParkingDetailViewModelParking = ParkingDetailViewModel.getParking();
            }
        }

        if ((49L & dirtyFlags) != 0L) {
            this.expandedToolbar.setTitle(stringBuilderParkName);
        }

        if ((35L & dirtyFlags) != 0L) {
            this.mboundView0.setViewModel(ParkingDetailViewModelActionsViewModel);
        }

        if ((33L & dirtyFlags) != 0L) {
            // On bit 1 or 32 the includes receive the whole detail view model. The detail layout
            // takes it both as its view model and as its presenter.
            this.mboundView11.setViewModelParkingSlidingSection(ParkingDetailViewModel);
            this.mboundView3.setParkingDetailViewModel(ParkingDetailViewModel);
            this.mboundView3.setPresenter(ParkingDetailViewModel);
        }

        if ((41L & dirtyFlags) != 0L) {
            // Passes the rounded text view and the current parking to the static
            // ParkingRoundedTextView.loadCompany, which decides what is shown.
            ParkingRoundedTextView.loadCompany(this.mboundView2, ParkingDetailViewModelParking);
        }

        if ((36L & dirtyFlags) != 0L) {
            // The header view model goes only to the detail layout include, and only through bit 4
            // or 32.
            this.mboundView3.setParkingPopulatedHeaderViewModel(ParkingPopulatedHeaderViewModel);
        }

        // The includes run after their variables have been set above, in the same order that
        // invalidateAll touches them.
        executeBindingsOn(this.mboundView11);
        executeBindingsOn(this.mboundView3);
        executeBindingsOn(this.mboundView0);
    }

    @NonNull
    public static FavouritesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FavouritesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FavouritesFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.favourites_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FavouritesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FavouritesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no layout params from a parent are applied to the root.
        return bind(inflater.inflate(R.layout.favourites_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static FavouritesFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FavouritesFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag is the marker the data binding layout processing puts on this layout's
        // root. Any other view fails with this exception.
        if (!"layout/favourites_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FavouritesFragmentBinding(bindingComponent, view);
        }
    }
}
