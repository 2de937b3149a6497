/*
 * Binds the seasonal error parkings list layout, whose root LinearLayout holds a RecyclerView
 * exposed for the caller to set up. A ParkingsErrorListViewModel can be attached and read back,
 * but no view in this layout takes a value from it, so a rebind only clears the dirty bits.
 * Instances come from the static inflate and bind methods, which check the root's layout tag.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.ParkingsErrorListViewModel;

public class SeasonalErrorParkingsListFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 0x1 comes from a whole view model notice and 0x2 from invalidateAll. It holds
     * all ones until the constructor runs invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    private ParkingsErrorListViewModel mViewModel;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView has no binding tag, so it is found by id into slot 1, while the root
        // fills slot 0.
        SeasonalErrorParkingsListFragmentBinding.sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public SeasonalErrorParkingsListFragmentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observable slot, local id 0, is reserved for the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, SeasonalErrorParkingsListFragmentBinding.sIncludes, SeasonalErrorParkingsListFragmentBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's binding tag after mapping; setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2 before asking for a rebind.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only this variable id is accepted; any other id is reported as not set.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            this.setViewModel((ParkingsErrorListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final ParkingsErrorListViewModel viewModel) {
        // Only stores the reference for getViewModel. It neither registers slot 0 nor marks
        // anything dirty or requests a rebind.
        this.mViewModel = viewModel;
    }

    @Nullable
    public ParkingsErrorListViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean onFieldChange = false;
        switch (localFieldId) {
            case 0: {
                onFieldChange = this.onChangeViewModel((ParkingsErrorListViewModel) object, fieldId);
                break;
            }
        }
        return onFieldChange;
    }

    /**
     * Only a whole-object notice (BR._all) sets bit 0x1 and returns true. Any single-property id
     * returns false and schedules nothing.
     */
    private boolean onChangeViewModel(final ParkingsErrorListViewModel viewModel, final int fieldId) {
        boolean onChangeViewModel = false;
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            onChangeViewModel = true;
        }
        return onChangeViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the pending bits under the lock so hasPendingBindings turns false; no
        // view reads the value afterwards.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static SeasonalErrorParkingsListFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalErrorParkingsListFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates into root through DataBindingUtil with the given binding component, which may
        // be null.
        return (SeasonalErrorParkingsListFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.seasonal_error_parkings_list_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SeasonalErrorParkingsListFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalErrorParkingsListFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes the view through the tag check in bind.
        return bind(inflater.inflate(R.layout.seasonal_error_parkings_list_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static SeasonalErrorParkingsListFragmentBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalErrorParkingsListFragmentBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag; any other view, including one with no tag,
        // makes this throw.
        if (!"layout/seasonal_error_parkings_list_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SeasonalErrorParkingsListFragmentBinding(bindingComponent, view);
    }
}
