/*
 * Binds the seasonal_card layout and its ten included sub-layouts to a SeasonalCardViewModel,
 * together with the renew and info-section models it exposes. Notifications reach onFieldChange
 * from the card model, its two child models and two included bindings, and each one sets bits in
 * mDirtyFlags; setViewModel and invalidateAll set bits too. executeBindings takes and clears the
 * bits, re-reads the child models, hands the right model to each included binding and toggles the
 * container at slot 3. It then runs the bindings of every included layout. Pending work is
 * reported when this binding or any included one is dirty.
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
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalCard;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalCardViewModel;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassInfoSectionViewModel;

public class SeasonalCardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 14 slots in all. The use button fills slot 13 under view 1. The timer/cost
        // section and the renew button fill slots 9 and 10 under view 3. Seven card sections fill
        // slots 4 to 8, 11 and 12 under view 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, new String[]{"pass_card_use_button"}, new int[]{13}, new int[]{R.layout.pass_card_use_button});
        sIncludes.setIncludes(3, new String[]{"pass_card_timer_and_cost_section", "seasonal_renew_button"}, new int[]{9, 10}, new int[]{R.layout.pass_card_timer_and_cost_section, R.layout.seasonal_renew_button});
        sIncludes.setIncludes(2, new String[]{"pass_card_header_1", "pass_card_header_2", "pass_card_parking_section", "seasonal_multisite_section", "seasonal_media_types", "pass_card_info_section", "pass_card_holostripe"}, new int[]{4, 5, 6, 7, 8, 11, 12}, new int[]{R.layout.pass_card_header_1, R.layout.pass_card_header_2, R.layout.pass_card_parking_section, R.layout.seasonal_multisite_section, R.layout.seasonal_media_types, R.layout.pass_card_info_section, R.layout.pass_card_holostripe});
        sViewsWithIds = null;
    }

    @NonNull
    public final SeasonalCard cardView;
    @NonNull
    public final LinearLayout innerLayout;
    @Nullable
    public final SeasonalMediaTypesBinding seasonalMediaTypes;
    @Nullable
    public final SeasonalMultisiteSectionBinding seasonalMultisiteSection;
    @NonNull
    private final RelativeLayout mboundView1;
    @Nullable
    private final PassCardUseButtonBinding mboundView11;
    @Nullable
    private final PassCardHeader1Binding mboundView2;
    @Nullable
    private final PassCardHeader2Binding mboundView21;
    @Nullable
    private final PassCardParkingSectionBinding mboundView22;
    @Nullable
    private final PassCardInfoSectionBinding mboundView23;
    @Nullable
    private final PassCardHolostripeBinding mboundView24;
    @NonNull
    private final RelativeLayout mboundView3;
    @Nullable
    private final PassCardTimerAndCostSectionBinding mboundView31;
    @Nullable
    private final SeasonalRenewButtonBinding mboundView32;
    @Nullable
    private SeasonalCardViewModel mViewModel;
    /**
     * Bits: 1 multisite binding, 2 media-types binding, 4 renew model, 8 info-section model, 16
     * card model, 32 the info section's visible flag, 64 full refresh.
     */
    private long mDirtyFlags = -1L;

    public SeasonalCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // onFieldChange maps the five observed slots: 0 and 1 are the multisite and media-types
        // bindings, 2 the renew model, 3 the info-section model, 4 the card model.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.cardView = (SeasonalCard) bindings[0];
        this.cardView.setTag(null);
        this.innerLayout = (LinearLayout) bindings[2];
        this.innerLayout.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (PassCardUseButtonBinding) bindings[13];
        // Each included binding is registered as contained in this one, so they rebind together.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (PassCardHeader1Binding) bindings[4];
        setContainedBinding(this.mboundView2);
        this.mboundView21 = (PassCardHeader2Binding) bindings[5];
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (PassCardParkingSectionBinding) bindings[6];
        setContainedBinding(this.mboundView22);
        this.mboundView23 = (PassCardInfoSectionBinding) bindings[11];
        setContainedBinding(this.mboundView23);
        this.mboundView24 = (PassCardHolostripeBinding) bindings[12];
        setContainedBinding(this.mboundView24);
        this.mboundView3 = (RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (PassCardTimerAndCostSectionBinding) bindings[9];
        setContainedBinding(this.mboundView31);
        this.mboundView32 = (SeasonalRenewButtonBinding) bindings[10];
        setContainedBinding(this.mboundView32);
        this.seasonalMediaTypes = (SeasonalMediaTypesBinding) bindings[8];
        setContainedBinding(this.seasonalMediaTypes);
        this.seasonalMultisiteSection = (SeasonalMultisiteSectionBinding) bindings[7];
        setContainedBinding(this.seasonalMultisiteSection);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 lies in every mask executeBindings tests, so the next pass redoes everything.
            // The included bindings keep their own flags, so each is invalidated separately.
            mDirtyFlags = 64;
        }
        this.mboundView2.invalidateAll();
        this.mboundView21.invalidateAll();
        this.mboundView22.invalidateAll();
        this.seasonalMultisiteSection.invalidateAll();
        this.seasonalMediaTypes.invalidateAll();
        this.mboundView31.invalidateAll();
        this.mboundView32.invalidateAll();
        this.mboundView23.invalidateAll();
        this.mboundView24.invalidateAll();
        this.mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own bits are checked first, then each included binding in turn; the first dirty one
        // decides.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (seasonalMultisiteSection.hasPendingBindings()) {
            return true;
        }
        if (seasonalMediaTypes.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView32.hasPendingBindings()) {
            return true;
        }
        if (mboundView23.hasPendingBindings()) {
            return true;
        }
        if (mboundView24.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((SeasonalCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SeasonalCardViewModel viewModel) {
        // Slot 4 now observes the new card model, whose notifications go to onChangeViewModel.
        updateRegistration(4, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public SeasonalCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An unknown slot changes nothing and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeSeasonalMultisiteSection((SeasonalMultisiteSectionBinding) object, fieldId);
            case 1:
                return onChangeSeasonalMediaTypes((SeasonalMediaTypesBinding) object, fieldId);
            case 2:
                return onChangeViewModelRenewViewModel((SeasonalDetailRenewSettingsViewModel) object, fieldId);
            case 3:
                return onChangeViewModelInfoSectionViewModel((PassInfoSectionViewModel) object, fieldId);
            case 4:
                return onChangeViewModel((SeasonalCardViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSeasonalMultisiteSection(SeasonalMultisiteSectionBinding SeasonalMultisiteSection, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                // Bits 1 and 2 are in no mask of executeBindings, so these changes only bring a
                // pass that re-runs the included bindings.
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSeasonalMediaTypes(SeasonalMediaTypesBinding SeasonalMediaTypes, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRenewViewModel(SeasonalDetailRenewSettingsViewModel ViewModelRenewViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelInfoSectionViewModel(PassInfoSectionViewModel ViewModelInfoSectionViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.visible) {
            synchronized (this) {
                mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(SeasonalCardViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.infoSectionViewModel) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.renewViewModel) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // As in other bindings, copying and clearing under the lock keeps changes made during
            // the pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelInfoSectionViewModelVisibleViewGONEViewVISIBLE = 0;
        SeasonalDetailRenewSettingsViewModel viewModelRenewViewModel = null;
        PassInfoSectionViewModel viewModelInfoSectionViewModel = null;
        SeasonalCardViewModel viewModel = mViewModel;
        boolean viewModelInfoSectionViewModelVisible = false;
        // 124 = 4|8|16|32|64; when only bits 1 or 2 are set, no model is read.
        if ((dirtyFlags & 124) != 0) {


            // 84 = 4|16|64: a new renew model, a new card model or a full refresh.
            if ((dirtyFlags & 84) != 0) {

                if (viewModel != null) {
                    // read viewModel.renewViewModel
                    viewModelRenewViewModel = viewModel.getRenewViewModel();
                }
                // Slot 2 now observes the renew model just read, so its later notifications reach
                // onChangeViewModelRenewViewModel.
                updateRegistration(2, viewModelRenewViewModel);
            }
            // 120 = 8|16|32|64: a new info-section model, its visible flag, a new card model or a
            // full refresh.
            if ((dirtyFlags & 120) != 0) {

                if (viewModel != null) {
                    // read viewModel.infoSectionViewModel
                    viewModelInfoSectionViewModel = viewModel.getInfoSectionViewModel();
                }
                updateRegistration(3, viewModelInfoSectionViewModel);

                // With no info-section model, visible stays false and view 3 ends VISIBLE.
                // Example: setViewModel sets bit 16, which hits masks 84, 120, 80 and 88; a
                // visible value of true then yields GONE.
                if (viewModelInfoSectionViewModel != null) {
                    // read viewModel.infoSectionViewModel.visible
                    viewModelInfoSectionViewModelVisible = viewModelInfoSectionViewModel.isVisible();
                }

                // Bits 256 and 128 record, on the local copy only, whether visible was true or
                // false.
                if ((dirtyFlags & 120) != 0) {
                    if (viewModelInfoSectionViewModelVisible) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }

                // read viewModel.infoSectionViewModel.visible ? View.GONE : View.VISIBLE
                viewModelInfoSectionViewModelVisibleViewGONEViewVISIBLE = ((viewModelInfoSectionViewModelVisible) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // 80 = 16|64: only a new card model or a full refresh pushes it into the bindings that
        // take it directly. The multisite section receives it both as presenter and as view model.
        if ((dirtyFlags & 80) != 0) {

            this.mboundView11.setViewModel(viewModel);

            this.mboundView2.setViewModelHeader(viewModel);

            this.mboundView21.setViewModelHeader(viewModel);

            this.mboundView22.setViewModelParkingSection(viewModel);

            this.mboundView24.setViewModelHeader(viewModel);

            this.mboundView31.setViewModel(viewModel);

            this.seasonalMediaTypes.setViewModel(viewModel);

            this.seasonalMultisiteSection.setPresenter(viewModel);

            this.seasonalMultisiteSection.setViewModel(viewModel);

        }
        if ((dirtyFlags & 88) != 0) {

            this.mboundView23.setViewModel(viewModelInfoSectionViewModel);
        }
        // View 3 holds the timer/cost section and the renew button, so both hide together when
        // visible is true.
        if ((dirtyFlags & 120) != 0) {

            this.mboundView3.setVisibility(viewModelInfoSectionViewModelVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 84) != 0) {

            this.mboundView32.setViewModel(viewModelRenewViewModel);
        }
        // The included bindings run on every pass, whatever bits were set, so their pending
        // changes are flushed along with this one's.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView22);
        executeBindingsOn(seasonalMultisiteSection);
        executeBindingsOn(seasonalMediaTypes);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView32);
        executeBindingsOn(mboundView23);
        executeBindingsOn(mboundView24);
        executeBindingsOn(mboundView11);
    }

    @NonNull
    public static SeasonalCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SeasonalCardBinding>inflate(inflater, R.layout.seasonal_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SeasonalCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.seasonal_card, null, false), bindingComponent);
    }

    @NonNull
    public static SeasonalCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the seasonal_card root carries this tag; any other view raises a RuntimeException.
        if (!"layout/seasonal_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SeasonalCardBinding(bindingComponent, view);
    }
}
