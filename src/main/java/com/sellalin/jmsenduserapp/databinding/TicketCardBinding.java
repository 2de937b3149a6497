/*
 * Binds a TicketCardViewModel to the ticket_card layout, made of a TicketCard root, two
 * RelativeLayouts, a LinearLayout and nine included sub-layouts that each have their own binding.
 * The card model is observed in slot 1 and the PassInfoSectionViewModel it exposes in slot 0;
 * callbacks and setViewModel only set bits in mDirtyFlags. executeBindings reads the info section
 * model and its visible flag, hands the card model to eight child bindings and the info section
 * model to the ninth, and shows or hides the RelativeLayout that holds the timer section and the
 * pay button. It then runs every child's pending bindings in the same pass; invalidateAll and
 * hasPendingBindings also reach all nine children.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.ticket.view.TicketCard;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassInfoSectionViewModel;
import com.sellalin.jmsenduserapp.ticket.viewmodel.TicketCardViewModel;

public class TicketCardBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 13 bound objects in total: four views at indices 0 to 3 and nine included bindings at 4
        // to 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // Index 3, the RelativeLayout held in mboundView3, includes the timer and cost section and
        // the pay button at binding indices 8 and 9.
        sIncludes.setIncludes(3, 
            new String[] {"pass_card_timer_and_cost_section", "ticket_pay_button"},
            new int[] {8, 9},
            new int[] {R.layout.pass_card_timer_and_cost_section,
                R.layout.ticket_pay_button});
        // Index 1, the RelativeLayout in mboundView1, includes only the use button, at index 12.
        sIncludes.setIncludes(1, 
            new String[] {"pass_card_use_button"},
            new int[] {12},
            new int[] {R.layout.pass_card_use_button});
        // Index 2, innerLayout, includes the remaining six layouts at indices 4, 5, 6, 7, 10 and
        // 11.
        sIncludes.setIncludes(2, 
            new String[] {"pass_card_header_1", "pass_card_header_2", "pass_card_parking_section", "ticket_card_booking_info", "pass_card_info_section", "pass_card_holostripe"},
            new int[] {4, 5, 6, 7, 10, 11},
            new int[] {R.layout.pass_card_header_1,
                R.layout.pass_card_header_2,
                R.layout.pass_card_parking_section,
                R.layout.ticket_card_booking_info,
                R.layout.pass_card_info_section,
                R.layout.pass_card_holostripe});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final LinearLayout innerLayout;
    @NonNull
    public final TicketCard cardView;
    @NonNull
    private final RelativeLayout mboundView1;
    /**
     * The child binding field names do not follow their binding indices; for example, mboundView11
     * holds bindings[12] and mboundView2 holds bindings[4], as the constructor assigns them.
     */
    @Nullable
    private final PassCardUseButtonBinding mboundView11;
    @Nullable
    private final PassCardHeader1Binding mboundView2;
    @Nullable
    private final PassCardHeader2Binding mboundView21;
    @Nullable
    private final PassCardParkingSectionBinding mboundView22;
    @Nullable
    private final TicketCardBookingInfoBinding mboundView23;
    @Nullable
    private final PassCardInfoSectionBinding mboundView24;
    @Nullable
    private final PassCardHolostripeBinding mboundView25;
    @NonNull
    private final RelativeLayout mboundView3;
    @Nullable
    private final PassCardTimerAndCostSectionBinding mboundView31;
    @Nullable
    private final TicketPayButtonBinding mboundView32;
    // variables
    @Nullable
    private TicketCardViewModel mViewModel;

    /**
     * Bits: 0x1 is the info section model reference, 0x2 the card model, 0x4 the info section's
     * visible flag, and 0x8 a full refresh. 0x10 and 0x20 appear only on the local copy in
     * executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TicketCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: 0 for the info section model and 1 for the card model.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.cardView = (TicketCard) bindings[0];
        this.cardView.setTag(null);
        this.innerLayout = (LinearLayout) bindings[2];
        this.innerLayout.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (PassCardUseButtonBinding) bindings[12];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (PassCardHeader1Binding) bindings[4];
        setContainedBinding(this.mboundView2);
        this.mboundView21 = (PassCardHeader2Binding) bindings[5];
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (PassCardParkingSectionBinding) bindings[6];
        setContainedBinding(this.mboundView22);
        this.mboundView23 = (TicketCardBookingInfoBinding) bindings[7];
        setContainedBinding(this.mboundView23);
        this.mboundView24 = (PassCardInfoSectionBinding) bindings[10];
        setContainedBinding(this.mboundView24);
        this.mboundView25 = (PassCardHolostripeBinding) bindings[11];
        setContainedBinding(this.mboundView25);
        this.mboundView3 = (RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (PassCardTimerAndCostSectionBinding) bindings[8];
        setContainedBinding(this.mboundView31);
        this.mboundView32 = (TicketPayButtonBinding) bindings[9];
        setContainedBinding(this.mboundView32);
        setRootTag(root);
        // Starting fully dirty makes the first pass wire all nine children and set visibility even
        // when no model has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Each included binding is invalidated as well, so the next pass here, which ends by
        // running executeBindingsOn for every child, refreshes all of them.
        mboundView2.invalidateAll();
        mboundView21.invalidateAll();
        mboundView22.invalidateAll();
        mboundView23.invalidateAll();
        mboundView31.invalidateAll();
        mboundView32.invalidateAll();
        mboundView24.invalidateAll();
        mboundView25.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The card counts as pending while any of its nine children is, and these are checked only
        // after its own bits are found clear.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (mboundView23.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView32.hasPendingBindings()) {
            return true;
        }
        if (mboundView24.hasPendingBindings()) {
            return true;
        }
        if (mboundView25.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids are ignored.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((TicketCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TicketCardViewModel ViewModel) {
        // Only slot 1 is moved here; slot 0 is re-pointed in executeBindings, where the info
        // section model is read from the card model.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies in masks 0xf, 0xa and 0xb, so a new card model re-reads the info section,
            // feeds all nine children and updates visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public TicketCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInfoSectionViewModel((PassInfoSectionViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((TicketCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInfoSectionViewModel(PassInfoSectionViewModel ViewModelInfoSectionViewModel, int fieldId) {
        // Bit 0x1 comes both from _all on the info section model and, in onChangeViewModel, from
        // the card model reporting a new infoSectionViewModel. A visible change raises 0x4, and
        // any other property returns false.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.visible) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(TicketCardViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.infoSectionViewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            // Taking and clearing the bits under the lock lets callbacks that arrive during this
            // pass raise bits for the next one.
            mDirtyFlags = 0;
        }
        boolean infoSectionViewModelVisible = false;
        int infoSectionViewModelVisibleViewGONEViewVISIBLE = 0;
        PassInfoSectionViewModel infoSectionViewModel = null;
        TicketCardViewModel viewModel = mViewModel;

        // 0xf means any tracked change; on any of them the info section model is read again from
        // the card model.
        if ((dirtyFlags & 0xfL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.infoSectionViewModel
                        infoSectionViewModel = viewModel.getInfoSectionViewModel();
                    }
                    // Re-registers slot 0 on the info section model that is current now, so
                    // property changes of a replaced one no longer count. When the card model or
                    // its info section is null, nothing is observed in slot 0.
                    updateRegistration(0, infoSectionViewModel);

                    if (infoSectionViewModel != null) {
                        // read viewModel.infoSectionViewModel.visible
                        infoSectionViewModelVisible = infoSectionViewModel.isVisible();
                    }
                // 0x20 (visible) and 0x10 (not visible) go only into the local copy and are not
                // read again here. A null info section model leaves visible false, so mboundView3
                // stays VISIBLE.
                if((dirtyFlags & 0xfL) != 0) {
                    if(infoSectionViewModelVisible) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // the timer and cost section is hidden while the info section is shown
                    infoSectionViewModelVisibleViewGONEViewVISIBLE = ((infoSectionViewModelVisible) ? (View.GONE) : (View.VISIBLE));
        }
        // 0xa = 0x8 | 0x2, so only a new card model or a full refresh gives the eight children
        // their variable again; a visible change (0x4) alone skips this block.
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView11.setViewModel(viewModel);
            this.mboundView2.setViewModelHeader(viewModel);
            this.mboundView21.setViewModelHeader(viewModel);
            this.mboundView22.setViewModelParkingSection(viewModel);
            this.mboundView23.setViewModelBooking(viewModel);
            this.mboundView25.setViewModelHeader(viewModel);
            this.mboundView31.setViewModel(viewModel);
            this.mboundView32.setViewModel(viewModel);
        }
        // 0xb adds 0x1, so the info section binding also receives the new model when the card
        // model reports a changed infoSectionViewModel.
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView24.setViewModel(infoSectionViewModel);
        }
        // Example: a visible callback sets 0x4, which only 0xf covers. The info section model and
        // its flag are re-read and mboundView3's visibility is set, while no child receives a new
        // variable.
        if ((dirtyFlags & 0xfL) != 0) {

            this.mboundView3.setVisibility(infoSectionViewModelVisibleViewGONEViewVISIBLE);
        }
        // Runs each child's pending bindings here, so the included views are updated within this
        // card's pass.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView22);
        executeBindingsOn(mboundView23);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView32);
        executeBindingsOn(mboundView24);
        executeBindingsOn(mboundView25);
        executeBindingsOn(mboundView11);
    }
    @NonNull
    public static TicketCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TicketCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TicketCardBinding)DataBindingUtil.inflate(inflater, R.layout.ticket_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TicketCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TicketCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the root in bind, so the returned card is not
        // attached to any view group.
        return bind(inflater.inflate(R.layout.ticket_card, null, false), bindingComponent);
    }
    @NonNull
    public static TicketCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TicketCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the ticket_card root tag is accepted; any other view, or one with no tag, raises a
        // RuntimeException before the constructor casts its children.
        if (!"layout/ticket_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TicketCardBinding(bindingComponent, view);
    }
}
