/*
 * Wraps an inflated events_fragment view tree. The static inflate and bind factories create an
 * instance, and the constructor finds the root, the swipe container and the list by slot. The
 * binding then holds an EventsViewModel. Setting the model, or an all-properties event from it,
 * sets a dirty bit and requests a rebind. The rebind pass reads nothing from the model and only
 * resets the dirty state.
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
import com.sellalin.jmsenduserapp.events.viewmodel.EventsViewModel;

/**
 * Binds events_fragment: the events list in a SwipeRefreshLayout. The fragment sets up both views
 * itself; the view model is only held. Bit 1 of mDirtyFlags marks a new view model and bit 2 a
 * full invalidation.
 */
public class EventsFragmentBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;
    @Nullable
    private EventsViewModel mViewModel;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so these use 1
        // and 2, and the constructor's casts depend on those numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_container, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public EventsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 1 is the count of observed local fields. setViewModel registers the view model
        // as local field 0.
        super(bindingComponent, root, 1);
        // Every bit stays set until invalidateAll below replaces the value with the
        // full-invalidation bit.
        this.mDirtyFlags = -1L;
        // Fills three slots: the root, found by its binding tag, and the two views found through
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The binding tag only marks the view for mapBindings, so it is cleared once the root is
        // held. setRootTag then stores this binding on the root, where DataBindingUtil.getBinding
        // can find it.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.swipeContainer = (SwipeRefreshLayout) bindings[1];
        setRootTag(root);
        // Leaves a bit set and schedules a pass, so hasPendingBindings reports true until that
        // pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any view-model bit is dropped. The single pass clears
            // everything regardless.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than viewModel, so a generic caller can tell this layout
        // has no such variable.
        if (com.sellalin.jmsenduserapp.BR.viewModel != variableId) {
            return false;
        }
        setViewModel((EventsViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable EventsViewModel ViewModel) {
        // Moves the property-change listener from the previous view model to this one. Passing
        // null only removes it.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // The binding is itself observable, and this tells its observers that the viewModel
        // variable changed.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public EventsViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the model registered in setViewModel. Returning true makes the
                // base class schedule a rebind.
                return onChangeViewModel((EventsViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(EventsViewModel ViewModel, int fieldId) {
        // Only an all-properties event counts. A single-property event returns false and schedules
        // nothing.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        // No view takes a value from the view model, so a pass only clears the pending state.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static EventsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (EventsFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.events_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EventsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.events_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static EventsFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventsFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/events_fragment_0".equals(view.getTag())) {
            return new EventsFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
