/*
 * Shows a parking's name and address in a LinearLayout that holds two JMSTextViews, taking both
 * values from a SearchedParkingDTO. A caller gets an instance through inflate or bind, then passes
 * the DTO to setParking or to setVariable with BR.parking. That sets a dirty bit and requests a
 * rebind; executeBindings later reads and clears the bits and writes the two texts. The DTO itself
 * is not observed, so edits made to it after setParking appear only after another setParking or
 * invalidateAll call.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.brivemex.sdk.api.services.parking.response.seasonal.SearchedParkingDTO;

public class ParkingHeaderPendingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means a new parking value and bit 2 means a full refresh from invalidateAll. Every
     * read and write happens under the instance lock.
     */
    private long mDirtyFlags;
    @Nullable
    private SearchedParkingDTO mParking;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final JMSTextView mboundView1;
    @NonNull
    private final JMSTextView mboundView2;

    @Nullable
    public SearchedParkingDTO getParking() {
        return this.mParking;
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ParkingHeaderPendingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit is set here, but invalidateAll at the end of the constructor replaces the
        // value with 2, so the first rebind fills both views.
        this.mDirtyFlags = -1;
        // Three views at indices 0 to 2 are found through their binding tags; sViewsWithIds is
        // null, so no view is looked up by id.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (JMSTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (JMSTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 2 alone passes the mask 3 in executeBindings, so
            // both texts are rewritten from whatever mParking holds.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            // Only executeBindings zeroes the flags, so this stays true after any setter or
            // invalidateAll call until the next rebind runs.
            if (this.mDirtyFlags != 0) {
                pending = true;
            } else {
                pending = false;
            }
        }
        return pending;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id is rejected, and false tells the caller it was not handled.
        if (com.sellalin.jmsenduserapp.BR.parking == variableId) {
            setParking((SearchedParkingDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setParking(@Nullable SearchedParkingDTO Parking) {
        this.mParking = Parking;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // This notifies listeners on this binding, then schedules executeBindings rather than
        // touching the views here.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.parking);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observed fields (it passes 0 to super), so there is never a
        // field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String parkingName = null;
        synchronized (this) {
            // Reading and zeroing under one lock means a bit set by another thread during this
            // pass is kept for the next pass, not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SearchedParkingDTO Parking = this.mParking;
        String parkingAddress = null;
        // Example: after setParking(dto) the flags are 1, and 3 & 1 is 1, so name and address are
        // read. With a null DTO both stay null and are still written below.
        if ((3 & dirtyFlags) != 0 && Parking != null) {
            parkingName = Parking.getName();
            parkingAddress = Parking.getAddress();
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, parkingName);
            TextViewBindingAdapter.setText(this.mboundView2, parkingAddress);
        }
    }

    @NonNull
    public static ParkingHeaderPendingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ParkingHeaderPendingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ParkingHeaderPendingBinding) DataBindingUtil.inflate(inflater, R.layout.parking_header_pending, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ParkingHeaderPendingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ParkingHeaderPendingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates without a parent and then goes through bind, so the root tag check applies
        // here too.
        return bind(inflater.inflate(R.layout.parking_header_pending, null, false), bindingComponent);
    }

    @NonNull
    public static ParkingHeaderPendingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ParkingHeaderPendingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag string; any other view throws a
        // RuntimeException that names the tag it found.
        if ("layout/parking_header_pending_0".equals(view.getTag())) {
            return new ParkingHeaderPendingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
