/*
 * Binds the ticket detail layout to three view models (ticket detail, parking detail and parking
 * header) and passes them on to thirteen included sub-layout bindings. Setters and change
 * callbacks only set bits in a shared dirty-flag word, always under the object lock.
 * executeBindings takes a copy of that word and clears it. It then recomputes only the values
 * whose bits are set, writes them into views and child bindings, and finally makes each child run
 * its own pending bindings. Bit 0x400 means full refresh and is part of every mask, so
 * invalidateAll rebinds everything. Instances come from inflate or bind, which check the root tag
 * and then build the binding from the view tree.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Public final fields expose the views the fragment uses directly. The private mboundView fields
 * hold the bindings of included layouts, which get their data only through executeBindings.
 */
public class TicketDetailFragmentBinding extends android.databinding.ViewDataBinding  {

    /**
     * Describes which layouts are included under which binding slots. It is built once in the
     * static block and passed to mapBindings on every construction.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 22 to 28. These views have an id but no binding expression,
     * so mapBindings places them in the array by id instead of by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 29 is the size of the binding slot array, the same 29 passed to mapBindings. Slots 0 to
        // 8 hold tagged views, 9 to 21 hold included bindings and 22 to 28 hold id-only views.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(29);
        // Each setIncludes call gives the parent slot, the include tags, the slots that receive
        // the child bindings and the layouts to bind. Here slot 5, the sliding container, gets its
        // included binding in slot 19.
        sIncludes.setIncludes(5, 
            new String[] {"jp_parking_sliding_section"},
            new int[] {19},
            new int[] {com.sellalin.jmsenduserapp.R.layout.jp_parking_sliding_section});
        // Slot 4, the timer and cost container, holds two includes whose bindings land in slots 13
        // and 14. executeBindings shows or hides this container as a whole.
        sIncludes.setIncludes(4, 
            new String[] {"pass_card_timer_and_cost_section", "ticket_pay_button"},
            new int[] {13, 14},
            new int[] {com.sellalin.jmsenduserapp.R.layout.pass_card_timer_and_cost_section,
                com.sellalin.jmsenduserapp.R.layout.ticket_pay_button});
        // Slot 2, the inner layout, holds seven includes in slots 9 to 12 and 15 to 17. Slots 13
        // and 14 sit under slot 4 instead, so a parent's slots need not be contiguous.
        sIncludes.setIncludes(2, 
            new String[] {"pass_card_header_1", "pass_card_header_2", "pass_card_parking_section", "pass_synchronizing_section", "pass_card_info_section", "ticket_booking_section", "pass_card_holostripe"},
            new int[] {9, 10, 11, 12, 15, 16, 17},
            new int[] {com.sellalin.jmsenduserapp.R.layout.pass_card_header_1,
                com.sellalin.jmsenduserapp.R.layout.pass_card_header_2,
                com.sellalin.jmsenduserapp.R.layout.pass_card_parking_section,
                com.sellalin.jmsenduserapp.R.layout.pass_synchronizing_section,
                com.sellalin.jmsenduserapp.R.layout.pass_card_info_section,
                com.sellalin.jmsenduserapp.R.layout.ticket_booking_section,
                com.sellalin.jmsenduserapp.R.layout.pass_card_holostripe});
        // The root in slot 0 directly includes the two action menu layouts, bound in slots 18 and
        // 21.
        sIncludes.setIncludes(0, 
            new String[] {"ticket_details_actions_menu_layout", "parking_detail_actions_menu_layout"},
            new int[] {18, 21},
            new int[] {com.sellalin.jmsenduserapp.R.layout.ticket_details_actions_menu_layout,
                com.sellalin.jmsenduserapp.R.layout.parking_detail_actions_menu_layout});
        // Slot 7, the bottom sheet, includes the parking detail layout bound in slot 20, which
        // receives both parking view models in executeBindings.
        sIncludes.setIncludes(7, 
            new String[] {"parking_detail_layout"},
            new int[] {20},
            new int[] {com.sellalin.jmsenduserapp.R.layout.parking_detail_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sellalin.jmsenduserapp.R.id.app_bar_layout, 22);
        sViewsWithIds.put(com.sellalin.jmsenduserapp.R.id.toolbar, 23);
        sViewsWithIds.put(com.sellalin.jmsenduserapp.R.id.toolbarImage, 24);
        sViewsWithIds.put(com.sellalin.jmsenduserapp.R.id.swipeContainer, 25);
        sViewsWithIds.put(com.sellalin.jmsenduserapp.R.id.scroll, 26);
        sViewsWithIds.put(com.sellalin.jmsenduserapp.R.id.merged_appbarlayout, 27);
        sViewsWithIds.put(com.sellalin.jmsenduserapp.R.id.background, 28);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appBarLayout;
    @NonNull
    public final android.view.View background;
    @NonNull
    public final android.support.v4.widget.NestedScrollView bottomSheet;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.NonTouchableCoordinatorLayout coordinator;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.NonTouchableToolbar expandedToolbar;
    @NonNull
    public final android.widget.LinearLayout innerLayout;
    /**
     * Although annotated nullable, every included binding is called without a null check in
     * invalidateAll, hasPendingBindings and executeBindings, so the code relies on mapBindings
     * filling each included slot.
     */
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.TicketDetailsActionsMenuLayoutBinding mboundView18;
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.ParkingDetailActionsMenuLayoutBinding mboundView21;
    @NonNull
    private final android.widget.RelativeLayout passCardContainer;
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.PassCardHeader1Binding mboundView9;
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.PassCardHeader2Binding mboundView10;
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.PassCardParkingSectionBinding mboundView11;
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.PassSynchronizingSectionBinding mboundView12;
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.PassCardInfoSectionBinding mboundView15;
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.TicketBookingSectionBinding mboundView16;
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.PassCardHolostripeBinding mboundView17;
    @NonNull
    private final android.widget.RelativeLayout timerAndCostContainer;
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.PassCardTimerAndCostSectionBinding mboundView13;
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.TicketPayButtonBinding mboundView14;
    @NonNull
    private final android.widget.LinearLayout slidingContainer;
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.JpParkingSlidingSectionBinding mboundView19;
    /**
     * companyView gets its parking data through a static loader call in executeBindings, not
     * through a binding setter.
     */
    @NonNull
    private final com.sellalin.jmsenduserapp.parking.view.ParkingRoundedTextView companyView;
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.ParkingDetailLayoutBinding mboundView20;
    @NonNull
    public final android.support.design.widget.AppBarLayout mergedAppbarlayout;
    @NonNull
    public final com.github.ksoichiro.android.observablescrollview.ObservableScrollView scroll;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeContainer;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewWarning;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.ImageView toolbarImage;
    // variables
    @Nullable
    private com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel mParkingDetailViewModel;
    /**
     * The header model is observed as local field 3 and is read only to hand it to the include in
     * slot 20.
     */
    @Nullable
    private com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel mParkingPopulatedHeaderViewModel;
    /**
     * The ticket model is observed as local field 5. Its nested action and info section models are
     * observed separately as fields 1 and 4, so changes inside them are seen even when the ticket
     * model itself does not fire.
     */
    @Nullable
    private com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailViewModel mViewModel;
    // dirty flags
    private long mDirtyFlags = -1L;

    public TicketDetailFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of observed slots, local field ids 0 to 5, one per case in
        // onFieldChange.
        super(bindingComponent, root, 6);
        // mapBindings walks the root view tree and fills a 29-entry array. Tagged views are found
        // by tag, included layouts become child bindings and views listed in sViewsWithIds are
        // found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[22];
        this.background = (android.view.View) bindings[28];
        this.bottomSheet = (android.support.v4.widget.NestedScrollView) bindings[7];
        // The tag served only to find this view during mapBindings, so it is cleared. Views found
        // by id, such as slot 22, are left as they are.
        this.bottomSheet.setTag(null);
        this.coordinator = (com.sellalin.jmsenduserapp.common.view.components.NonTouchableCoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.expandedToolbar = (com.sellalin.jmsenduserapp.common.view.components.NonTouchableToolbar) bindings[8];
        this.expandedToolbar.setTag(null);
        this.innerLayout = (android.widget.LinearLayout) bindings[2];
        this.innerLayout.setTag(null);
        this.mboundView18 = (com.sellalin.jmsenduserapp.databinding.TicketDetailsActionsMenuLayoutBinding) bindings[18];
        // setContainedBinding makes this binding the child's container, so a rebind the child
        // requests is routed through this parent's pass.
        setContainedBinding(this.mboundView18);
        this.mboundView21 = (com.sellalin.jmsenduserapp.databinding.ParkingDetailActionsMenuLayoutBinding) bindings[21];
        setContainedBinding(this.mboundView21);
        this.passCardContainer = (android.widget.RelativeLayout) bindings[1];
        this.passCardContainer.setTag(null);
        this.mboundView9 = (com.sellalin.jmsenduserapp.databinding.PassCardHeader1Binding) bindings[9];
        setContainedBinding(this.mboundView9);
        this.mboundView10 = (com.sellalin.jmsenduserapp.databinding.PassCardHeader2Binding) bindings[10];
        setContainedBinding(this.mboundView10);
        this.mboundView11 = (com.sellalin.jmsenduserapp.databinding.PassCardParkingSectionBinding) bindings[11];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.sellalin.jmsenduserapp.databinding.PassSynchronizingSectionBinding) bindings[12];
        setContainedBinding(this.mboundView12);
        this.mboundView15 = (com.sellalin.jmsenduserapp.databinding.PassCardInfoSectionBinding) bindings[15];
        setContainedBinding(this.mboundView15);
        this.mboundView16 = (com.sellalin.jmsenduserapp.databinding.TicketBookingSectionBinding) bindings[16];
        setContainedBinding(this.mboundView16);
        this.mboundView17 = (com.sellalin.jmsenduserapp.databinding.PassCardHolostripeBinding) bindings[17];
        setContainedBinding(this.mboundView17);
        this.timerAndCostContainer = (android.widget.RelativeLayout) bindings[4];
        this.timerAndCostContainer.setTag(null);
        this.mboundView13 = (com.sellalin.jmsenduserapp.databinding.PassCardTimerAndCostSectionBinding) bindings[13];
        setContainedBinding(this.mboundView13);
        this.mboundView14 = (com.sellalin.jmsenduserapp.databinding.TicketPayButtonBinding) bindings[14];
        setContainedBinding(this.mboundView14);
        this.slidingContainer = (android.widget.LinearLayout) bindings[5];
        this.slidingContainer.setTag(null);
        this.mboundView19 = (com.sellalin.jmsenduserapp.databinding.JpParkingSlidingSectionBinding) bindings[19];
        setContainedBinding(this.mboundView19);
        this.companyView = (com.sellalin.jmsenduserapp.parking.view.ParkingRoundedTextView) bindings[6];
        this.companyView.setTag(null);
        this.mboundView20 = (com.sellalin.jmsenduserapp.databinding.ParkingDetailLayoutBinding) bindings[20];
        setContainedBinding(this.mboundView20);
        this.mergedAppbarlayout = (android.support.design.widget.AppBarLayout) bindings[27];
        this.scroll = (com.github.ksoichiro.android.observablescrollview.ObservableScrollView) bindings[26];
        this.swipeContainer = (android.support.v4.widget.SwipeRefreshLayout) bindings[25];
        this.textViewWarning = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[3];
        this.textViewWarning.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[23];
        this.toolbarImage = (android.widget.ImageView) bindings[24];
        // Stores this binding on the root view so the data binding utilities can look it up from
        // the view later.
        setRootTag(root);
        // Must come after every field assignment, because invalidateAll calls each child binding.
        // It replaces the initial all-ones dirty word with 0x400 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x400 is part of every mask executeBindings
                // tests; any other bit would add nothing to a full refresh.
                mDirtyFlags = 0x400L;
        }
        // Each child is invalidated too, so the next pass rebuilds every included view and not
        // only the values this binding hands down.
        mboundView9.invalidateAll();
        mboundView10.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        mboundView14.invalidateAll();
        mboundView15.invalidateAll();
        mboundView16.invalidateAll();
        mboundView17.invalidateAll();
        mboundView18.invalidateAll();
        mboundView19.invalidateAll();
        mboundView20.invalidateAll();
        mboundView21.invalidateAll();
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags under the same lock the writers use, then each child in
        // slot order, and returns true at the first one with pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView9.hasPendingBindings()) {
            return true;
        }
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        if (mboundView15.hasPendingBindings()) {
            return true;
        }
        if (mboundView16.hasPendingBindings()) {
            return true;
        }
        if (mboundView17.hasPendingBindings()) {
            return true;
        }
        if (mboundView18.hasPendingBindings()) {
            return true;
        }
        if (mboundView19.hasPendingBindings()) {
            return true;
        }
        if (mboundView20.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.parkingDetailViewModel == variableId) {
            setParkingDetailViewModel((com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel) variable);
        }
        else if (com.sellalin.jmsenduserapp.BR.parkingPopulatedHeaderViewModel == variableId) {
            setParkingPopulatedHeaderViewModel((com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel) variable);
        }
        else if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setParkingDetailViewModel(@Nullable com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel ParkingDetailViewModel) {
        // updateRegistration moves observed field 0 to the new model and drops the listener on the
        // old one. Passing null leaves the field unobserved and the dependent views are bound from
        // null.
        updateRegistration(0, ParkingDetailViewModel);
        this.mParkingDetailViewModel = ParkingDetailViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells anything observing this binding object that its parkingDetailViewModel variable
        // changed, before the rebind is scheduled.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.parkingDetailViewModel);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel getParkingDetailViewModel() {
        return mParkingDetailViewModel;
    }
    /**
     * Same pattern as setParkingDetailViewModel, using observed field 3 and bit 0x8. In
     * executeBindings that bit only affects the value handed to the include in slot 20.
     */
    public void setParkingPopulatedHeaderViewModel(@Nullable com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel ParkingPopulatedHeaderViewModel) {
        updateRegistration(3, ParkingPopulatedHeaderViewModel);
        this.mParkingPopulatedHeaderViewModel = ParkingPopulatedHeaderViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.parkingPopulatedHeaderViewModel);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel getParkingPopulatedHeaderViewModel() {
        return mParkingPopulatedHeaderViewModel;
    }
    /**
     * Observed field 5 and bit 0x20. Bit 0x20 is part of the masks for the warning text, both
     * action and info section reads and the eight ticket includes, so replacing the model
     * refreshes all of them.
     */
    public void setViewModel(@Nullable com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailViewModel ViewModel) {
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeParkingDetailViewModel((com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelActionsViewModel((com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailsActionsMenuViewModel) object, fieldId);
            case 2 :
                return onChangeParkingDetailViewModelActionsViewModel((com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel) object, fieldId);
            case 3 :
                return onChangeParkingPopulatedHeaderViewModel((com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel) object, fieldId);
            case 4 :
                return onChangeViewModelInfoSectionViewModel((com.sellalin.jmsenduserapp.ticket.viewmodel.PassInfoSectionViewModel) object, fieldId);
            case 5 :
                return onChangeViewModel((com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps the parking model's property ids to dirty bits: _all to 0x1, parking to 0x40, parkName
     * to 0x80, actionsViewModel to 0x4; other properties are ignored. For example, a parking
     * change alone sets 0x40, which reloads only the company view and leaves the toolbar title
     * alone.
     */
    private boolean onChangeParkingDetailViewModel(com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel ParkingDetailViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.parking) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.parkName) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.actionsViewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object notification from the ticket action model marks it dirty; notifications
     * for a specific property return false.
     */
    private boolean onChangeViewModelActionsViewModel(com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailsActionsMenuViewModel ViewModelActionsViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * As with the ticket action model, only _all counts and it sets 0x4, which passes the action
     * model to the include in slot 21 again.
     */
    private boolean onChangeParkingDetailViewModelActionsViewModel(com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel ParkingDetailViewModelActionsViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeParkingPopulatedHeaderViewModel(com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel ParkingPopulatedHeaderViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Besides _all (0x10), a visible change sets 0x100, which re-derives only the container
     * visibility. The 0x430 mask that rebinds the info section include does not contain 0x100, so
     * that include is not handed the model again.
     */
    private boolean onChangeViewModelInfoSectionViewModel(com.sellalin.jmsenduserapp.ticket.viewmodel.PassInfoSectionViewModel ViewModelInfoSectionViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.visible) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * warningMessage maps to 0x200, which recomputes only the warning text and its visibility.
     * infoSectionViewModel and actionsViewModel reuse the nested models' own bits, 0x10 and 0x2,
     * so the new nested object gets read and re-registered.
     */
    private boolean onChangeViewModel(com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.warningMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.infoSectionViewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.actionsViewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bit legend: 0x1 parking detail model, 0x2 ticket action model, 0x4 parking action model,
        // 0x8 header model, 0x10 info section model, 0x20 ticket model, 0x40 parking, 0x80 park
        // name, 0x100 info visibility, 0x200 warning message, 0x400 full refresh. Each mask below
        // is the OR of the bits its value depends on plus 0x400.
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a change that arrives while views are being
            // written sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelWarningMessageNullViewGONEViewVISIBLE = 0;
        java.lang.String viewModelWarningMessage = null;
        java.lang.String parkingDetailViewModelParkNameParkingDetailViewModelParkNameSpace = null;
        int viewModelInfoSectionViewModelVisibleViewGONEViewVISIBLE = 0;
        // The three variables are read once into locals, so the whole pass works on one reference
        // of each model.
        com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel parkingDetailViewModel = mParkingDetailViewModel;
        com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailsActionsMenuViewModel viewModelActionsViewModel = null;
        boolean viewModelWarningMessageNull = false;
        com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel parkingPopulatedHeaderViewModel = mParkingPopulatedHeaderViewModel;
        com.sellalin.jmsenduserapp.model.business.parking.Parking parking = null;
        com.sellalin.jmsenduserapp.ticket.viewmodel.PassInfoSectionViewModel viewModelInfoSectionViewModel = null;
        com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailViewModel viewModel = mViewModel;
        com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel parkingDetailViewModelActionsViewModel = null;
        java.lang.String parkingDetailViewModelParkName = null;
        boolean viewModelInfoSectionViewModelVisible = false;

        // 0x4c5 is the union of the three parking masks below (0x481, 0x405, 0x441), so no parking
        // read runs unless one of them is due.
        if ((dirtyFlags & 0x4c5L) != 0) {


            // With park name "Central" the toolbar title becomes "Central " with a trailing space.
            // A null model or null name gives "null ", because Java string concatenation renders
            // null that way.
            if ((dirtyFlags & 0x481L) != 0) {

                    if (parkingDetailViewModel != null) {
                        // read parkingDetailViewModel.parkName
                        parkingDetailViewModelParkName = parkingDetailViewModel.getParkName();
                    }


                    // read (parkingDetailViewModel.parkName) + (' ')
                    parkingDetailViewModelParkNameParkingDetailViewModelParkNameSpace = (parkingDetailViewModelParkName) + (' ');
            }
            if ((dirtyFlags & 0x405L) != 0) {

                    if (parkingDetailViewModel != null) {
                        // read parkingDetailViewModel.actionsViewModel
                        parkingDetailViewModelActionsViewModel = parkingDetailViewModel.getActionsViewModel();
                    }
                    // Moves observed field 2 to the action model that is current now, null
                    // included, so events from a replaced action model no longer set bit 0x4.
                    updateRegistration(2, parkingDetailViewModelActionsViewModel);
            }
            // parking stays null when the model is null and is then passed to loadCompany as null.
            if ((dirtyFlags & 0x441L) != 0) {

                    if (parkingDetailViewModel != null) {
                        // read parkingDetailViewModel.parking
                        parking = parkingDetailViewModel.getParking();
                    }
            }
        }
        // 0x732 is the union of the three ticket masks below: 0x620, 0x422 and 0x530.
        if ((dirtyFlags & 0x732L) != 0) {


            // A null model or a null message gives GONE and any non-null message gives VISIBLE.
            // For example, setting a message on a model whose message was null turns the warning
            // view on in the same pass that sets its text.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.warningMessage
                        viewModelWarningMessage = viewModel.getWarningMessage();
                    }


                    // read viewModel.warningMessage == null
                    viewModelWarningMessageNull = (viewModelWarningMessage) == (null);
                if((dirtyFlags & 0x620L) != 0) {
                    if(viewModelWarningMessageNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.warningMessage == null ? View.GONE : View.VISIBLE
                    viewModelWarningMessageNullViewGONEViewVISIBLE = ((viewModelWarningMessageNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x422L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionsViewModel
                        viewModelActionsViewModel = viewModel.getActionsViewModel();
                    }
                    // Moves observed field 1 to the current ticket action model so changes inside
                    // it set bit 0x2.
                    updateRegistration(1, viewModelActionsViewModel);
            }
            // The visibility is inverted: visible true hides the timer and cost container with
            // GONE, while visible false or a null info model shows it with VISIBLE.
            if ((dirtyFlags & 0x530L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.infoSectionViewModel
                        viewModelInfoSectionViewModel = viewModel.getInfoSectionViewModel();
                    }
                    // Observing the current info model as field 4 lets a later visible change set
                    // bit 0x100 without the ticket model firing.
                    updateRegistration(4, viewModelInfoSectionViewModel);


                    if (viewModelInfoSectionViewModel != null) {
                        // read viewModel.infoSectionViewModel.visible
                        viewModelInfoSectionViewModelVisible = viewModelInfoSectionViewModel.isVisible();
                    }
                if((dirtyFlags & 0x530L) != 0) {
                    if(viewModelInfoSectionViewModelVisible) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                // read viewModel.infoSectionViewModel.visible ? View.GONE : View.VISIBLE
                viewModelInfoSectionViewModelVisibleViewGONEViewVISIBLE = ((viewModelInfoSectionViewModelVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // From here values computed above are written out, each only when its mask matches, so
        // views whose inputs did not change are not touched.
        if ((dirtyFlags & 0x481L) != 0) {

            this.expandedToolbar.setTitle(parkingDetailViewModelParkNameParkingDetailViewModelParkNameSpace);
        }
        if ((dirtyFlags & 0x422L) != 0) {

            this.mboundView18.setViewModel(viewModelActionsViewModel);
        }
        if ((dirtyFlags & 0x405L) != 0) {

            this.mboundView21.setViewModel(parkingDetailViewModelActionsViewModel);
        }
        // The ticket model itself, not a nested model, goes to eight includes under different
        // variable names. Only 0x20 or 0x400 triggers this, so a warningMessage change does not
        // rebind them.
        if ((dirtyFlags & 0x420L) != 0) {

            this.mboundView9.setViewModelHeader(viewModel);
            this.mboundView10.setViewModelHeader(viewModel);
            this.mboundView11.setViewModelParkingSection(viewModel);
            this.mboundView12.setViewModelWarning(viewModel);
            this.mboundView16.setViewModelBooking(viewModel);
            this.mboundView17.setViewModelHeader(viewModel);
            this.mboundView13.setViewModel(viewModel);
            this.mboundView14.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x430L) != 0) {

            // Runs when the nested info model is replaced (0x10) or the ticket model changes
            // (0x20).
            this.mboundView15.setViewModel(viewModelInfoSectionViewModel);
        }
        if ((dirtyFlags & 0x530L) != 0) {

            this.timerAndCostContainer.setVisibility(viewModelInfoSectionViewModelVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x401L) != 0) {

            // The sliding section and the parking detail include get the same parking detail
            // model; the latter receives it twice, as its model and as its presenter.
            this.mboundView19.setViewModelParkingSlidingSection(parkingDetailViewModel);

            this.mboundView20.setParkingDetailViewModel(parkingDetailViewModel);
            this.mboundView20.setPresenter(parkingDetailViewModel);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            // Static loader called with the view and the parking value. It runs on bit 0x40, on
            // 0x1 or on a full refresh.
            com.sellalin.jmsenduserapp.parking.view.ParkingRoundedTextView.loadCompany(this.companyView, parking);
        }
        if ((dirtyFlags & 0x408L) != 0) {

            this.mboundView20.setParkingPopulatedHeaderViewModel(parkingPopulatedHeaderViewModel);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // The text and the visibility come from the same message read, so the warning view
            // never shows stale text while visible.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewWarning, viewModelWarningMessage);
            this.textViewWarning.setVisibility(viewModelWarningMessageNullViewGONEViewVISIBLE);
        }
        // Children run their own pending bindings only after they have been given new values
        // above, so the whole tree is up to date when this pass ends.
        executeBindingsOn(mboundView9);
        executeBindingsOn(mboundView10);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
        executeBindingsOn(mboundView14);
        executeBindingsOn(mboundView15);
        executeBindingsOn(mboundView16);
        executeBindingsOn(mboundView17);
        executeBindingsOn(mboundView18);
        executeBindingsOn(mboundView19);
        executeBindingsOn(mboundView20);
        executeBindingsOn(mboundView21);
    }
    @NonNull
    public static TicketDetailFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TicketDetailFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding for it; root and
        // attachToRoot work as in LayoutInflater.
        return android.databinding.DataBindingUtil.<TicketDetailFragmentBinding>inflate(inflater, com.sellalin.jmsenduserapp.R.layout.ticket_detail_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TicketDetailFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TicketDetailFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds. The root therefore gets no
        // layout params from a parent.
        return bind(inflater.inflate(com.sellalin.jmsenduserapp.R.layout.ticket_detail_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static TicketDetailFragmentBinding bind(@NonNull android.view.View view) {
        // Uses the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TicketDetailFragmentBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException, naming the tag it found, for any view whose tag is not this
        // layout's root tag, such as a root from another layout or a view with no tag. Otherwise
        // it builds a new binding on that view.
        if (!"layout/ticket_detail_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TicketDetailFragmentBinding(bindingComponent, view);
    }
}
