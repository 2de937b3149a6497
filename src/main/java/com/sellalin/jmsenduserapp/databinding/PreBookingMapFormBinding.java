/*
 * Shows the check-in and check-out dates of the map booking form from a MapViewModel. Setting the
 * model or changing a date property only sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears the bits and rewrites only the date fields whose masks
 * match. The model is watched as local field 0, so its property changes arrive through
 * onFieldChange to onChangeViewModel.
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

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.commons.MapViewModel;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;

/**
 * Binds the check-in and check-out dates of the map's booking form to the map view model. Bit 1
 * of mDirtyFlags marks a new view model, bits 2 and 4 the entry and exit dates, and bit 8 a full
 * invalidation. The clicks on both fields are set by the fragments that show the form.
 */
public class PreBookingMapFormBinding extends ViewDataBinding {
    /**
     * No included layouts and no views found by id; all three views are found by their layout
     * tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout layoutBookingFormMap;
    @NonNull
    public final JMSTextView textViewCheckIn;
    @NonNull
    public final JMSTextView textViewCheckOut;
    @Nullable
    private MapViewModel mViewModel;
    /**
     * Set to -1 in the constructor, then narrowed to the full-invalidation bit 8 by invalidateAll.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PreBookingMapFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed object: the view model at local field id 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // The root and both date fields are found by their layout tags, which are then cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutBookingFormMap = (LinearLayout) bindings[0];
        this.layoutBookingFormMap.setTag(null);
        this.textViewCheckIn = (JMSTextView) bindings[1];
        this.textViewCheckIn.setTag(null);
        this.textViewCheckOut = (JMSTextView) bindings[2];
        this.textViewCheckOut.setTag(null);
        // Keeps this binding on the root so it can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone matches both masks 11 and 13, so both dates are rewritten on the next
            // pass.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left over means a rebind has been requested but executeBindings has not yet
            // run.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids other than viewModel are refused with false, leaving the binding unchanged.
        if (com.sellalin.jmsenduserapp.BR.viewModel != variableId) {
            return false;
        }
        setViewModel((MapViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable MapViewModel ViewModel) {
        // Moves the property listener to the new model, or removes it for null, so the old model's
        // date changes stop reaching this binding.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        // Bit 1 matches both masks, so a new model rewrites both dates.
        super.requestRebind();
    }

    @Nullable
    public MapViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the view model is observed, so any other local field id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((MapViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Returns true when the property id maps to a bit, which schedules a rebind; an unknown id
     * returns false. Example: an exitDate change sets bit 4, which matches mask 13 but not 11, so
     * only the check-out field is rewritten.
     */
    private boolean onChangeViewModel(MapViewModel ViewModel, int fieldId) {
        // setEntryDate raises both entryDate and exitDate, since it moves the exit too.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.entryDate) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.exitDate) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
        } else {
            return false;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        Object viewModelEntryDate = null;
        Object viewModelExitDate = null;
        // Taking and clearing under the lock lets a change that lands during binding set a new bit
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MapViewModel viewModel = this.mViewModel;
        // Entry mask 11 = 8|2|1 and exit mask 13 = 8|4|1.
        if ((11 & dirtyFlags) != 0 && viewModel != null) {
            viewModelEntryDate = viewModel.getEntryDate();
        }
        if ((13 & dirtyFlags) != 0 && viewModel != null) {
            viewModelExitDate = viewModel.getExitDate();
        }
        if ((11 & dirtyFlags) != 0) {
            // With a null model viewModelEntryDate stays null and is still passed on whenever the
            // mask matches, and the same holds for the exit date below.
            JMSTextView.setLocalizedDateTimeText(this.textViewCheckIn, viewModelEntryDate);
        }
        if ((13 & dirtyFlags) != 0) {
            JMSTextView.setLocalizedDateTimeText(this.textViewCheckOut, viewModelExitDate);
        }
    }

    @NonNull
    public static PreBookingMapFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreBookingMapFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding for this layout id and attaches the inflated root to
        // root when attachToRoot is true.
        return (PreBookingMapFormBinding) DataBindingUtil.inflate(inflater, R.layout.pre_booking_map_form, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PreBookingMapFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreBookingMapFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.pre_booking_map_form, null, false), bindingComponent);
    }

    @NonNull
    public static PreBookingMapFormBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreBookingMapFormBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, including null, ends in a
        // RuntimeException.
        if ("layout/pre_booking_map_form_0".equals(view.getTag())) {
            return new PreBookingMapFormBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
