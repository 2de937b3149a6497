/*
 * Binds a fragment layout with a swipe-to-refresh container and a recycler view, and exposes both
 * views to callers. A view model can be stored and read back, and an all-properties change
 * reported on local field 0 sets bit 0x1. executeBindings only clears the flags and writes nothing
 * into any view. The static inflate and bind methods create instances after checking the root's
 * layout tag.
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
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalHistoryViewModel;

public class HistorySeasonalFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two view ids to binding slots 1 and 2, so mapBindings finds those views by id
     * rather than by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_container, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private SeasonalHistoryViewModel mViewModel;

    public HistorySeasonalFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Three slots hold the tagged root at 0 and the two id-mapped views. Only the root's tag
        // is cleared, since the others were found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.swipeContainer = (SwipeRefreshLayout) bindings[1];
        setRootTag(root);
        // Sets the flags to 0x2, so hasPendingBindings reports true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces whatever the flags held, including the all-ones field initializer, which
            // runs before the constructor body calls this method.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set. The value drops to zero only inside executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((SeasonalHistoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Keeps the reference for getViewModel without registering a listener or setting a dirty bit.
     */
    public void setViewModel(@Nullable SeasonalHistoryViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public SeasonalHistoryViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((SeasonalHistoryViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(SeasonalHistoryViewModel ViewModel, int fieldId) {
        // Only the all-properties id sets 0x1, and any other property id returns false.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags under the lock makes hasPendingBindings return false after the pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static HistorySeasonalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HistorySeasonalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout under the optional parent and return the
        // binding.
        return DataBindingUtil.<HistorySeasonalFragmentBinding>inflate(inflater, R.layout.history_seasonal_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HistorySeasonalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HistorySeasonalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the returned root is unattached, then validates it through
        // bind.
        return bind(inflater.inflate(R.layout.history_seasonal_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static HistorySeasonalFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HistorySeasonalFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects with a RuntimeException any view whose tag does not match this layout's root
        // tag.
        if (!"layout/history_seasonal_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HistorySeasonalFragmentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
