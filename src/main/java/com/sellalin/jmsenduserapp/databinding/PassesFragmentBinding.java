/*
 * Connects the passes fragment layout, which includes the actions menu layout, and passes a single
 * PassesActionsMenuViewModel on to that nested PassesActionsMenuBinding. The nested binding tracks
 * the view model's individual properties. This binding only notes whether the model was replaced
 * or everything was invalidated. invalidateAll and hasPendingBindings also act on the nested
 * binding, and executeBindings hands the model down and then runs the nested binding's pending
 * work.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.SlidingTabLayout;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassesActionsMenuViewModel;

public class PassesFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;


    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final RelativeLayout contentLayout;
    @Nullable
    private final PassesActionsMenuBinding actionsMenuBinding;
    public final SlidingTabLayout tabs;
    public final View toolbarShadow;
    public final ViewPager viewPager;
    static {
        // 6 slots in total: index 1 (contentLayout) includes passes_actions_menu, and the binding
        // for that layout is placed in slot 2.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"passes_actions_menu"}, new int[]{2}, new int[]{R.layout.passes_actions_menu});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 hold views that have an id but no binding expression of their own.
        sViewsWithIds.put(R.id.tabs, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
        sViewsWithIds.put(R.id.toolbar_shadow, 5);
    }

    @Nullable
    private PassesActionsMenuViewModel mActionsViewModel;
    /**
     * All bits are set, so bindings count as pending until the first pass; invalidateAll then
     * narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public PassesFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PassesFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed object: the actions view model at local field 0.
        super(bindingComponent, root, 1);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.actionsMenuBinding = (PassesActionsMenuBinding) bindings[2];
        // Registers the nested binding as contained in this one, so its rebind requests go through
        // this binding.
        setContainedBinding(this.actionsMenuBinding);
        this.tabs = (SlidingTabLayout) bindings[3];
        this.toolbarShadow = (View) bindings[5];
        this.viewPager = (ViewPager) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit; executeBindings tests it together with the new-model
            // bit 0x1 through mask 0x3.
            mDirtyFlags = 0x2L;
        }
        actionsMenuBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still waiting in the nested binding counts as pending here as well.
        if (actionsMenuBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.actionsViewModel == variableId) {
            setActionsViewModel((PassesActionsMenuViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActionsViewModel(@Nullable PassesActionsMenuViewModel ActionsViewModel) {
        updateRegistration(0, ActionsViewModel);
        this.mActionsViewModel = ActionsViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.actionsViewModel);
        super.requestRebind();
    }
    @Nullable
    public PassesActionsMenuViewModel getActionsViewModel() {
        return mActionsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionsViewModel((PassesActionsMenuViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionsViewModel(PassesActionsMenuViewModel ActionsViewModel, int fieldId) {
        // Only _all matters here because the nested binding watches individual properties itself
        // through its own setViewModel registration. Any other id returns false and causes no
        // rebind of this binding.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PassesActionsMenuViewModel actionsViewModel = mActionsViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, after setActionsViewModel the flags are 0x1, 0x1 & 0x3 is nonzero, and
            // the nested binding receives the model and marks its own 0x1 bit.
            this.actionsMenuBinding.setViewModel(actionsViewModel);
        }
        // Runs on every pass, even when this binding had nothing to do, so changes pending in the
        // nested binding are applied.
        executeBindingsOn(actionsMenuBinding);
    }

    @NonNull
    public static PassesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PassesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PassesFragmentBinding>inflate(inflater, R.layout.passes_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PassesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PassesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.passes_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static PassesFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PassesFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of passes_fragment carries this tag; any other view is rejected with a
        // RuntimeException.
        if (!"layout/passes_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PassesFragmentBinding(bindingComponent, view);
    }
}
