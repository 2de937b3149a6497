/*
 * Data binding for the scan_pass_fragment layout: a RelativeLayout root holding a
 * DecoratedBarcodeView with the scanner_view id. The factories inflate the layout or take an
 * inflated root, bind checks the root's layout tag, and the constructor maps the root and the
 * scanner into two slots, exposing the scanner as scannerView. A single dirty bit marks a pending
 * bind pass; executeBindings clears it and applies nothing, and all access to it is synchronized
 * on the binding.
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
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Holds the views of the pass scanner screen. The layout has no variables; the fragment drives the
 * scanner view itself.
 */
public class ScanPassFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 goes to the scanner; slot 0 is always the root.
        sViewsWithIds.put(R.id.scanner_view, 1);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final DecoratedBarcodeView scannerView;
    // Values
    private long mDirtyFlags = -1;

    public ScanPassFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the scanner view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the layout tag makes a second bind on this root fail.
        this.mboundView0.setTag(null);
        this.scannerView = (DecoratedBarcodeView) bindings[1];
        setRootTag(root);
        // Sets the dirty bit and schedules a bind pass that only clears it again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only flag bit used by this binding.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Nothing is bound.
    }
    // Inflate
    @NonNull
    public static ScanPassFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScanPassFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The type argument gives the expected binding class, found by DataBindingUtil from the
        // layout id.
        return DataBindingUtil.<ScanPassFragmentBinding>inflate(inflater, R.layout.scan_pass_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ScanPassFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScanPassFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent and detached before bind checks it.
        return bind(inflater.inflate(R.layout.scan_pass_fragment, null, false), bindingComponent);
    }
    // /Inflate

    // Bind
    @NonNull
    public static ScanPassFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScanPassFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's, including a root already bound.
        if (!"layout/scan_pass_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScanPassFragmentBinding(bindingComponent, view);
    }
    // /Bind
}
