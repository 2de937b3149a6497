/*
 * Data binding for the event_detail_parking_available layout, which holds only its root
 * LinearLayout. The static factories inflate the layout or take an inflated root, bind checks the
 * root's layout tag, and the constructor maps that single view into slot 0. One dirty bit records
 * a pending bind pass, set by invalidateAll and cleared by executeBindings under the binding's
 * lock; with no variables or observables, that bit is all the state it keeps.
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

/**
 * Binding for event_detail_parking_available, the separator above the event's parkings. It has
 * only its root and no variables, so setVariable accepts none.
 */
public class EventDetailParkingAvailableBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Null because no view besides the root needs a slot.
        sViewsWithIds = null;
    }

    public EventDetailParkingAvailableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit is set until invalidateAll, called at the end of the constructor, narrows the
        // flags to 1.
        this.mDirtyFlags = -1L;
        // A single slot, 0, for the root.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the layout tag means a second bind on this same root throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only flag bit; it marks that a bind pass is due.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between invalidateAll and the next bind pass.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Every variable id is rejected, since the layout declares none.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no change causes a rebind.
        return false;
    }

    protected void executeBindings() {
        // Nothing is bound here, so a pass only clears the pending state.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static EventDetailParkingAvailableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventDetailParkingAvailableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class by layout id, so the cast matches this layout.
        return (EventDetailParkingAvailableBinding) DataBindingUtil.inflate(inflater, R.layout.event_detail_parking_available, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EventDetailParkingAvailableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventDetailParkingAvailableBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached and without a parent, then passed through the tag check in bind.
        return bind(inflater.inflate(R.layout.event_detail_parking_available, null, false), bindingComponent);
    }

    @NonNull
    public static EventDetailParkingAvailableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventDetailParkingAvailableBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged by data binding for this layout is accepted; anything else throws.
        if ("layout/event_detail_parking_available_0".equals(view.getTag())) {
            return new EventDetailParkingAvailableBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
