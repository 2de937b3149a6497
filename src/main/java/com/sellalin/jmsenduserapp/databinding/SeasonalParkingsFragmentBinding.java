/*
 * Binds the seasonal parkings list layout. The constructor finds the root RelativeLayout and,
 * through an id map, the SwipeRefreshLayout and the RecyclerView, which callers reach as public
 * fields. A SelectParkingViewModel can be stored and read back. No view here takes values from it,
 * so a binding pass only clears the pending flags.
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
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.parking.viewmodel.SelectParkingViewModel;

public class SeasonalParkingsFragmentBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The id map gives these untagged views fixed slots: swipeContainer at 1 and
        // parkings_recycler_view at 2, after the root at 0. This matches the size of 3 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeContainer, 1);
        sViewsWithIds.put(R.id.parkings_recycler_view, 2);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RecyclerView parkingsRecyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;
    // variables
    @Nullable
    private SelectParkingViewModel mViewModel;

    public SeasonalParkingsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared; the two id-mapped views keep theirs.
        this.mboundView0.setTag(null);
        this.parkingsRecyclerView = (RecyclerView) bindings[2];
        this.swipeContainer = (SwipeRefreshLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Nothing reads it except hasPendingBindings, which
                // stays true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case com.sellalin.jmsenduserapp.BR.viewModel :
                setViewModel((SelectParkingViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SelectParkingViewModel ViewModel) {
        // Only the reference is stored. The model is not registered in observer slot 0 and no
        // rebind is requested, so setting it neither reaches onFieldChange nor starts a pass.
        this.mViewModel = ViewModel;
    }
    @Nullable
    public SelectParkingViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SelectParkingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SelectParkingViewModel ViewModel, int fieldId) {
        // Only a whole-object _all notification is tracked, as bit 0x1; any other field id returns
        // false, so no rebind is requested.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass: there are no bound expressions to write, and
        // afterward hasPendingBindings reports false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static SeasonalParkingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
	@NonNull
    public static SeasonalParkingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated detached, and bind validates it before mapping.
        return bind(inflater.inflate(R.layout.seasonal_parkings_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static SeasonalParkingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
	@NonNull
    public static SeasonalParkingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (SeasonalParkingsFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.seasonal_parkings_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SeasonalParkingsFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
	@NonNull
    public static SeasonalParkingsFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from seasonal_parkings_fragment fails here with a RuntimeException
        // that names its actual tag.
        if (!"layout/seasonal_parkings_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SeasonalParkingsFragmentBinding(bindingComponent, view);
    }

}
