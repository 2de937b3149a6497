/*
 * Binds a pre-booking screen whose root holds a map-form layout included inside a RelativeLayout.
 * It also exposes, by id, a map placeholder view, a search view and a pin image. Two variables can
 * be set, and the pre-booking view model is observed as local field 1. That model is forwarded to
 * the included form binding whenever it changes or everything is invalidated. Invalidation and
 * pending-binding checks cascade into the included binding, and each pass ends by running that
 * binding's own updates.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel;
import com.sellalin.jmsenduserapp.prebooking.viewmodel.PreBookingViewModel;

public class HowToPrebookingFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six binding slots: slot 1 (the inner RelativeLayout) carries one include,
        // pre_booking_map_form, whose binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1,
                new String[]{"pre_booking_map_form"},
                new int[]{2},
                new int[]{R.layout.pre_booking_map_form});
        // Slots 3 to 5 are found by view id, so the constructor leaves their tags alone.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fake_layout_booking_form_map, 3);
        sViewsWithIds.put(R.id.floating_search_view, 4);
        sViewsWithIds.put(R.id.image_view_pin_1, 5);
    }

    @NonNull
    public final View fakeLayoutBookingFormMap;
    @NonNull
    public final FloatingSearchView floatingSearchView;
    @NonNull
    public final ImageView imageViewPin1;
    /**
     * Binding of the included map form, which receives the view model in executeBindings.
     */
    @Nullable
    private final PreBookingMapFormBinding mboundView11;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    /**
     * The header view model is only stored by its setter, and executeBindings never reads it.
     */
    @Nullable
    private ParkingPopulatedHeaderViewModel mParkingPopulatedHeaderViewModel;
    @Nullable
    private PreBookingViewModel mViewModel;

    public HowToPrebookingFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable local fields: 0 for the header view model and 1 for the pre-booking view
        // model.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.fakeLayoutBookingFormMap = (View) bindings[3];
        this.floatingSearchView = (FloatingSearchView) bindings[4];
        this.imageViewPin1 = (ImageView) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (PreBookingMapFormBinding) bindings[2];
        // Registers the included binding as contained in this one, so a rebind requested by the
        // form is routed through this binding.
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is part of mask 0x6, so the next pass re-sends the view model to the form even
            // if the model never changed.
            mDirtyFlags = 0x4L;
        }
        // Also marks the included form fully dirty, so its own views refresh on the same pass.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included binding counts too, so a change inside the form alone still reports pending
        // work here.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.parkingPopulatedHeaderViewModel == variableId) {
            setParkingPopulatedHeaderViewModel((ParkingPopulatedHeaderViewModel) variable);
        } else if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((PreBookingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setParkingPopulatedHeaderViewModel(@Nullable ParkingPopulatedHeaderViewModel parkingPopulatedHeaderViewModel) {
        this.mParkingPopulatedHeaderViewModel = parkingPopulatedHeaderViewModel;
    }

    @Nullable
    public ParkingPopulatedHeaderViewModel getParkingPopulatedHeaderViewModel() {
        return mParkingPopulatedHeaderViewModel;
    }

    public void setViewModel(@Nullable PreBookingViewModel viewModel) {
        // Re-registers local field 1 on the new model. Later changes arrive through onFieldChange
        // as local field 1 and set 0x2.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public PreBookingViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeParkingPopulatedHeaderViewModel((ParkingPopulatedHeaderViewModel) object, fieldId);
            case 1:
                return onChangeViewModel((PreBookingViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Both change handlers react only to the all-properties id, setting 0x1 for the header model
     * and 0x2 for the pre-booking model. Any single-property id returns false.
     */
    private boolean onChangeParkingPopulatedHeaderViewModel(ParkingPopulatedHeaderViewModel ParkingPopulatedHeaderViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(PreBookingViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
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
        // Snapshots and clears the flags under the lock, so a change during the pass is kept for
        // the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sellalin.jmsenduserapp.prebooking.viewmodel.PreBookingViewModel viewModel = mViewModel;
        // 0x6 is 0x4 | 0x2, meaning a full invalidate or a new or changed view model. A
        // header-only change (0x1) skips the hand-off, and a null model is passed on as null.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView11.setViewModel(viewModel);
        }
        // Runs the included form's pending bindings now, on every pass, rather than waiting for
        // its own scheduled rebind.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static HowToPrebookingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HowToPrebookingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout under the optional parent and bind the result.
        return DataBindingUtil.<HowToPrebookingFragmentBinding>inflate(inflater, R.layout.how_to_prebooking_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HowToPrebookingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HowToPrebookingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.how_to_prebooking_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static HowToPrebookingFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HowToPrebookingFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag names another layout.
        if (!"layout/how_to_prebooking_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HowToPrebookingFragmentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): parkingPopulatedHeaderViewModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
