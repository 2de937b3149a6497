/*
 * Connects the region_fragment layout to a RegionViewModel. The constructor finds the root
 * LinearLayout, the continue button and the RecyclerView. executeBindings copies the model's
 * continue click listener onto the button. setViewModel and invalidateAll set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * redoes the listener only when a relevant bit is set. Each static inflate and bind method ends in
 * the constructor, which starts with every bit dirty.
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
import com.sellalin.jmsenduserapp.common.view.components.RaisedButton;
import com.sellalin.jmsenduserapp.region.viewmodel.RegionViewModel;

public class RegionFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the RecyclerView is located by id, into slot 2; the root and the button fill slots
        // 0 and 1 from their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    @NonNull
    public final RaisedButton buttonContinue;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private RegionViewModel mViewModel;
    /**
     * Bit 1 means the view model changed and bit 2 means a full refresh; starting at -1 keeps all
     * bits set until the constructor's invalidateAll narrows them to 2.
     */
    private long mDirtyFlags = -1L;

    public RegionFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed slots; the view model takes slot 0 in setViewModel and
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.buttonContinue = (RaisedButton) bindings[1];
        this.buttonContinue.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough, since executeBindings tests mask 3 and so redoes the listener
            // just as for a model change.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id is reported as not handled.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((RegionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RegionViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public RegionViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((RegionViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(RegionViewModel ViewModel, int fieldId) {
        // Only a whole-object change is acted on; a single-property notification returns false and
        // causes no rebind, as the button reads only continueClicked.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means changes arriving during the pass set fresh
            // bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener viewModelContinueClicked = null;
        RegionViewModel viewModel = mViewModel;
        // Mask 3 covers both the model bit and the refresh bit; with a null model the listener
        // stays null, so the button ends with no click handler.
        if ((dirtyFlags & 3) != 0) {

            if (viewModel != null) {
                // read viewModel.continueClicked
                viewModelContinueClicked = viewModel.getContinueClicked();
            }
        }
        if ((dirtyFlags & 3) != 0) {

            this.buttonContinue.setOnClickListener(viewModelContinueClicked);
        }
    }

    @NonNull
    public static RegionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RegionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RegionFragmentBinding>inflate(inflater, R.layout.region_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RegionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RegionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result, leaving the caller to attach the root.
        return bind(inflater.inflate(R.layout.region_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static RegionFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RegionFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of region_fragment carries this tag; any other view is rejected with a
        // RuntimeException before the constructor runs.
        if (!"layout/region_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RegionFragmentBinding(bindingComponent, view);
    }
}
