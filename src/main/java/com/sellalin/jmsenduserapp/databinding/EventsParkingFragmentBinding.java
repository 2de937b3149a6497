/*
 * Binds the events parking fragment layout, which is a root LinearLayout holding an included
 * populated parking header, a SwipeRefreshLayout and a RecyclerView. Callers create it through
 * inflate or bind and then supply an EventsParkingViewModel with setViewModel. That setter, and
 * the observable change callbacks, set bits in mDirtyFlags and request a rebind. executeBindings
 * later drains those bits, takes the header view model out of the event view model, hands it to
 * the included header binding and runs that binding's pending work. In this binding only the
 * header is driven by data; the list and the swipe container are exposed for the fragment to set
 * up itself.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.events.viewmodel.EventsParkingViewModel;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel;

public class EventsParkingFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    private final PopulatedParkingHeaderBinding mboundView0;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;
    @Nullable
    private EventsParkingViewModel mViewModel;
    /**
     * Bit 1 marks a change in the header view model (observed field 0), bit 2 a change in the
     * event view model (field 1), and bit 4 a full invalidation. Starting at -1 sets every bit
     * until the constructor's invalidateAll replaces the value with 4.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0, the root, contains the populated_parking_header include, whose binding lands at
        // index 1 of the four-entry array built by mapBindings. The two views below have ids but
        // no expressions, and they take indices 2 and 3.
        ViewDataBinding.IncludedLayouts includes = (sIncludes = new ViewDataBinding.IncludedLayouts(4));
        includes.setIncludes(0, new String[]{"populated_parking_header"}, new int[]{1}, new int[]{R.layout.populated_parking_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_container, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    public EventsParkingFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable objects this binding can listen to. It matches the
        // local field ids 0 and 1 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (PopulatedParkingHeaderBinding) bindings[1];
        // Registering the include lets rebinds of this binding reach the header binding.
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // The root's string tag identifies the layout in bind; it is cleared once the view has
        // been mapped.
        this.mboundView01.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.swipeContainer = (SwipeRefreshLayout) bindings[2];
        this.setRootTag(root);
        // Forces a first full bind, so the header is set even before a view model is supplied.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. The value 4 alone already satisfies the mask of 7 used
            // in executeBindings, so every expression is recomputed.
            this.mDirtyFlags = 4L;
        }

        // The included header keeps its own dirty flags, so it is invalidated separately.
        this.mboundView0.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // With no local work pending, the answer depends on the included header binding.
        return this.mboundView0.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false so the caller knows the variable was not consumed.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            this.setViewModel((EventsParkingViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable EventsParkingViewModel ViewModel) {
        // Moves the change listener from any previous view model to this one as local field 1, so
        // BR._all notifications arrive through onFieldChange.
        this.updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        // Lets observers of this binding's own viewModel property see the new value before the
        // rebind is scheduled.
        this.notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public EventsParkingViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        // Dispatches by the local field id given to updateRegistration: 0 is the header view model
        // and 1 is the event view model.
        switch (localFieldId) {
            case 0:
                changed = this.onChangeViewModelParkingPopulatedHeaderViewModel((ParkingPopulatedHeaderViewModel) object, fieldId);
                return changed;
            case 1:
                changed = this.onChangeViewModel((EventsParkingViewModel) object, fieldId);
                return changed;
            default:
                changed = false;
                return changed;
        }
    }

    private boolean onChangeViewModelParkingPopulatedHeaderViewModel(ParkingPopulatedHeaderViewModel ViewModelParkingPopulatedHeaderViewModel, int fieldId) {
        // Only a whole-object notification (BR._all) is acted on. Property-specific changes return
        // false and trigger no rebind.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel(EventsParkingViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking a copy and clearing it under the lock means a change that arrives during
            // binding sets fresh bits and schedules another pass, so the change is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ParkingPopulatedHeaderViewModel ViewModelParkingPopulatedHeaderViewModel = null;
        EventsParkingViewModel ViewModel = this.mViewModel;
        // Any of bits 1, 2 or 4 means the header view model may have changed or been replaced. It
        // is fetched again and its registration as field 0 moves to it; with no event view model
        // it is null.
        if ((dirtyFlags & 7L) != 0L) {
            if (ViewModel != null) {
                ViewModelParkingPopulatedHeaderViewModel = ViewModel.getParkingPopulatedHeaderViewModel();
            }

            this.updateRegistration(0, ViewModelParkingPopulatedHeaderViewModel);
        }

        if ((dirtyFlags & 7L) != 0L) {
            this.mboundView0.setHeaderViewModel(ViewModelParkingPopulatedHeaderViewModel);
        }

        // Runs the header's pending bindings now, in the same pass, after its variable was set
        // above.
        executeBindingsOn(this.mboundView0);
    }

    @NonNull
    public static EventsParkingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventsParkingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (EventsParkingFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.events_parking_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EventsParkingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventsParkingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no layout params from a parent are applied to the root.
        return bind(inflater.inflate(R.layout.events_parking_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static EventsParkingFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventsParkingFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag is the marker the data binding layout processing puts on this layout's
        // root. Any other view fails here.
        if (!"layout/events_parking_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new EventsParkingFragmentBinding(bindingComponent, view);
        }
    }
}
