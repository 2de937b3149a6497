/*
 * Wraps the license plates screen: a root layout holding a SwipeRefreshLayout and a RecyclerView.
 * The factories inflate or wrap a view tagged with this layout, and the constructor fills three
 * slots from mapBindings. setViewModel only stores the model, with no listener registration, dirty
 * bit or rebind request. executeBindings writes no view, so a pass only resets the dirty state.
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
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.settings.viewmodel.LicensePlateViewModel;

/**
 * Binds the license_plates_fragment layout and exposes swipeContainer and recyclerView for
 * the caller to set up.
 */
public class LicensePlatesFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds the id-to-slot map built in the static block at the end of the class.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0 is the root, found by its binding tag.
     */
    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;
    /**
     * Every bit stays set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private LicensePlateViewModel mViewModel;

    public LicensePlatesFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observable local field, which onFieldChange handles as field 0.
        super(bindingComponent, root, 1);
        // There are three slots: root at 0, then swipe_container at 1 and recycler_view at 2,
        // found by id through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag once the root is held.
        this.mboundView0.setTag(null);

        // Views found by id keep their own tags. Only tag-found views have them cleared.
        this.recyclerView = (RecyclerView) bindings[2];

        // Slot 1, the view with R.id.swipe_container.
        this.swipeContainer = (SwipeRefreshLayout) bindings[1];
        setRootTag(root);
        // Leaves 0x2 set and schedules a pass, so hasPendingBindings is true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidation bit and 0x1 marks a view model change.
            mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, from construction until the first pass clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than viewModel.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((LicensePlateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable LicensePlateViewModel ViewModel) {

        // The stored model is only returned by getViewModel, and no view reads it.
        this.mViewModel = ViewModel;

    }

    @Nullable
    public LicensePlateViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((LicensePlateViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 (all properties) marks the binding dirty. Any specific property id returns
     * false and schedules no rebind.
     */
    private boolean onChangeViewModel(LicensePlateViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true asks the base class for a rebind.
            return true;

        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only clears the pending flags, so hasPendingBindings reports false afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    @NonNull
    public static LicensePlatesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LicensePlatesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil maps the layout id to this class and attaches the view to root when
        // attachToRoot is true.
        return (LicensePlatesFragmentBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.license_plates_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LicensePlatesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LicensePlatesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked by bind.
        return bind(inflater.inflate(R.layout.license_plates_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static LicensePlatesFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LicensePlatesFragmentBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not tagged as this layout's root is rejected with a RuntimeException.
        if (!"layout/license_plates_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LicensePlatesFragmentBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        // Slot numbers here must match the casts of bindings[1] and bindings[2] in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_container, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
}
