/*
 * Wraps the event detail screen's view tree: a coordinator root holds a linear container with
 * three nested bindings (sliding header, detail fields, parking section), and a bottom sheet and a
 * recycler view are looked up by id. One view model is stored here. It is handed down to the
 * header and detail bindings whenever it is replaced or everything is invalidated; the parking
 * binding is only asked to run its own pending work. Each change request sets a bit in the dirty
 * flags and schedules a rebind. executeBindings later clears the flags, pushes the model down,
 * then runs the three nested bindings in order.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.events.viewmodel.EventDetailViewModel;

public class EventDetailFragmentBinding extends ViewDataBinding {
    /**
     * Describes the three layouts included in the container at slot 1; their bindings land in
     * slots 2, 3 and 4, in the same order as the layout names and resource ids.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by binding tag: the bottom sheet goes to slot 5 and
     * the recycler view to slot 6.
     */
    private static final SparseIntArray sViewsWithIds;
    public final NestedScrollView bottomSheet;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final EventDetailsSlidingSectionBinding mboundView11;
    @Nullable
    private final EventDetailLayoutBinding mboundView12;
    @Nullable
    private final EventDetailParkingAvailableBinding mboundView13;
    public final RecyclerView recyclerView;
    @Nullable
    private EventDetailViewModel mViewModel;
    /**
     * Bit 1 marks a new view model or a refresh of all its properties, and bit 2 marks a full
     * invalidation. executeBindings reads both together with mask 3. Every read and write happens
     * inside synchronized (this).
     */
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[]{"event_details_sliding_section", "event_detail_layout", "event_detail_parking_available"}, new int[]{2, 3, 4}, new int[]{R.layout.event_details_sliding_section, R.layout.event_detail_layout, R.layout.event_detail_parking_available});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_sheet, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }

    public EventDetailFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observable slots, matching slot 0, which setViewModel registers.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Walks the tree once and returns seven slots holding tagged views, included bindings and
        // the id-mapped views from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bottomSheet = (NestedScrollView) bindings[5];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (EventDetailsSlidingSectionBinding) bindings[2];
        // Links each nested binding to this one, so its rebind requests go through the parent.
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (EventDetailLayoutBinding) bindings[3];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (EventDetailParkingAvailableBinding) bindings[4];
        setContainedBinding(this.mboundView13);
        this.recyclerView = (RecyclerView) bindings[6];
        setRootTag(root);
        // The flags start as -1 (every bit set); invalidateAll then narrows them to bit 2 and
        // queues the first pass.
        invalidateAll();
    }

    /**
     * Marks this binding and all three nested ones for a full refresh. Bit 2 makes the next pass
     * hand the current view model, even a null one, to the header and detail bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.mboundView11.invalidateAll();
        this.mboundView12.invalidateAll();
        this.mboundView13.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or any nested binding has pending
     * bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.mboundView11.hasPendingBindings() || this.mboundView12.hasPendingBindings() || this.mboundView13.hasPendingBindings();
    }

    /**
     * Accepts only the viewModel variable id; any other id returns false and changes nothing. A
     * non-null value of another type makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (com.sellalin.jmsenduserapp.BR.viewModel != variableId) {
            return false;
        }
        setViewModel((EventDetailViewModel) variable);
        return true;
    }

    /**
     * Registers the model as the observable in slot 0, so its notifications arrive through
     * onFieldChange. It then sets bit 1 and requests a rebind. With null, the nested bindings
     * later receive null.
     */
    public void setViewModel(@Nullable EventDetailViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public EventDetailViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((EventDetailViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only a notification for all properties dirties this binding. Single-property changes are
     * left to the header and detail bindings, which register the same model themselves.
     */
    private boolean onChangeViewModel(EventDetailViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock, so changes arriving during this pass set
            // fresh bits for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EventDetailViewModel viewModel = this.mViewModel;
        // Example: after invalidateAll the flags are 2, and 2 & 3 = 2, so both nested bindings
        // receive the model.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView11.setViewModel(viewModel);
            this.mboundView12.setViewModel(viewModel);
        }
        // Runs the nested bindings now, after they have received the model; the parking binding
        // never gets a model from here.
        executeBindingsOn(this.mboundView11);
        executeBindingsOn(this.mboundView12);
        executeBindingsOn(this.mboundView13);
    }

    @NonNull
    public static EventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (EventDetailFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.event_detail_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.event_detail_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static EventDetailFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventDetailFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must name this layout; any other tag, or none, raises a RuntimeException.
        if ("layout/event_detail_fragment_0".equals(view.getTag())) {
            return new EventDetailFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
