/*
 * Binds the seasonal screen layout to two view models. The SeasonalViewModel decides which of two
 * containers is shown and is forwarded to the included import-from-email binding. The
 * SeasonalsActionsMenuViewModel is forwarded to the included actions-menu binding. Setters and
 * observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * reads and clears those bits, applies visibility, pushes the models into both includes and then
 * runs the includes' own bindings, so invalidation, pending checks and execution all cover parent
 * and children together.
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
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalViewModel;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalsActionsMenuViewModel;

public class SeasonalFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mRootLayout;
    @Nullable
    private final SeasonalImportFromEmailBinding mImportFromEmailBinding;
    @Nullable
    private final SeasonalsActionsMenuLayoutBinding mActionsMenuBinding;
    @Nullable
    private SeasonalsActionsMenuViewModel mActionsViewModel;
    @Nullable
    private SeasonalViewModel mViewModel;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;
    @NonNull
    private final LinearLayout mImportContainer;
    @NonNull
    private final LinearLayout mListContainer;
    /**
     * Bits: 0x1 actions model replaced, 0x2 seasonal model replaced or all its properties changed,
     * 0x4 seasonalListVisible changed, 0x8 full invalidation; -1 only until the constructor's
     * invalidateAll sets it to 8.
     */
    private long mDirtyFlags;

    static {
        // Seven binding slots: 0 root, 1 import container, 2 list container, 3 and 4 the two
        // included bindings, 5 and 6 views located by id; the import container hosts the include
        // in slot 3 and the root hosts the include in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[]{"seasonal_import_from_email"}, new int[]{3}, new int[]{R.layout.seasonal_import_from_email});
        sIncludes.setIncludes(0, new String[]{"seasonals_actions_menu_layout"}, new int[]{4}, new int[]{R.layout.seasonals_actions_menu_layout});
        // The swipe container and recycler view are never updated by executeBindings, so they are
        // captured by id into slots 5 and 6 instead of through binding tags.
        sViewsWithIds = new SparseIntArray();
        SeasonalFragmentBinding.sViewsWithIds.put(R.id.swipeContainer, 5);
        SeasonalFragmentBinding.sViewsWithIds.put(R.id.recycler_view, 6);
    }

    public SeasonalFragmentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 2 is the number of observed local fields: id 0 for the actions model and id 1 for
        // the seasonal model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        // mapBindings walks the view tree once and fills each slot from the views' binding tags,
        // the include table and the id table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, SeasonalFragmentBinding.sIncludes, SeasonalFragmentBinding.sViewsWithIds);
        this.mRootLayout = (RelativeLayout) bindings[0];
        // The tag only served mapBindings and is cleared once the view is held.
        this.mRootLayout.setTag(null);
        this.mActionsMenuBinding = (SeasonalsActionsMenuLayoutBinding) bindings[4];
        // Marking the include as contained makes its rebind requests go through this binding.
        this.setContainedBinding(this.mActionsMenuBinding);
        this.mImportContainer = (LinearLayout) bindings[1];
        this.mImportContainer.setTag(null);
        this.mImportFromEmailBinding = (SeasonalImportFromEmailBinding) bindings[3];
        this.setContainedBinding(this.mImportFromEmailBinding);
        this.mListContainer = (LinearLayout) bindings[2];
        this.mListContainer.setTag(null);
        this.recyclerView = (RecyclerView) bindings[6];
        this.swipeContainer = (SwipeRefreshLayout) bindings[5];
        this.setRootTag(root);
        // Starting at bit 8 makes the first executeBindings apply everything, including pushing
        // both models, even null ones, into the includes.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than or-ed: 0x8 is inside every mask executeBindings tests (0xE,
            // 0x9, 0xA), so on its own it stands for all other bits.
            this.mDirtyFlags = 8L;
        }
        // The includes are invalidated too, because executeBindings runs their bindings right
        // after its own.
        this.mImportFromEmailBinding.invalidateAll();
        this.mActionsMenuBinding.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in either include counts as pending here, since this binding drives their
        // execution.
        if (this.mImportFromEmailBinding.hasPendingBindings()) {
            return true;
        }
        if (this.mActionsMenuBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Any id other than actionsViewModel or viewModel returns false and changes nothing; a null
     * variable is passed on and clears the model.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.actionsViewModel == variableId) {
            this.setActionsViewModel((SeasonalsActionsMenuViewModel) variable);
        } else if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            this.setViewModel((SeasonalViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActionsViewModel(@Nullable final SeasonalsActionsMenuViewModel ActionsViewModel) {
        // Moves the property listener for local field id 0 from the old model to the new one, so
        // the new model's notifications reach onFieldChange.
        this.updateRegistration(0, ActionsViewModel);
        this.mActionsViewModel = ActionsViewModel;
        synchronized (this) {
            // Example: with only 0x1 set, 0x1 & 0xE is 0 and visibility is skipped, while 0x1 &
            // 0x9 is nonzero, so only the actions menu gets the new model.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.actionsViewModel);
        super.requestRebind();
    }

    @Nullable
    public SeasonalsActionsMenuViewModel getActionsViewModel() {
        return this.mActionsViewModel;
    }

    public void setViewModel(@Nullable final SeasonalViewModel ViewModel) {
        // Local field id 1 routes this model's property notifications to onChangeViewModel.
        this.updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2 is in both 0xE and 0xA, so replacing the model recomputes visibility and
            // re-sends the model to the import-from-email include.
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public SeasonalViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeActionsViewModel((SeasonalsActionsMenuViewModel) object, fieldId);
            }
            case 1: {
                return this.onChangeViewModel((SeasonalViewModel) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeActionsViewModel(final SeasonalsActionsMenuViewModel ActionsViewModel, final int fieldId) {
        // Only a whole-object change (BR._all) is acted on; any single-property notification from
        // the actions model returns false and schedules nothing here.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(final SeasonalViewModel ViewModel, final int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.seasonalListVisible) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
        } else {
            // Other properties, such as the intro message, return false here;
            // SeasonalImportFromEmailBinding registers the same model itself and reacts to those.
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        int viewModelIsSeasonalListVisibleViewGONEViewVISIBLE = 0;
        synchronized (this) {
            // Snapshot and clear under the lock: a change notified while this pass runs sets fresh
            // bits and is applied by the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SeasonalsActionsMenuViewModel actionsViewModel = this.mActionsViewModel;
        int viewModelIsSeasonalListVisibleViewGONEViewVISIBLE2 = 0;
        boolean viewModelIsSeasonalListVisible = false;
        SeasonalViewModel viewModel = this.mViewModel;
        // 0xE means the model was replaced, its list visibility changed, or everything was
        // invalidated; a null model counts as list not visible.
        if ((0xEL & dirtyFlags) != 0x0L) {
            if (viewModel != null) {
                viewModelIsSeasonalListVisible = viewModel.isSeasonalListVisible();
            }
            if ((0xEL & dirtyFlags) != 0x0L) {
                if (viewModelIsSeasonalListVisible) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            boolean viewModelIsSeasonalListVisible2 = !viewModelIsSeasonalListVisible;
            // 0 and 8 are View.VISIBLE and View.GONE. Example: a null model gives false, so the
            // list container gets 8 and the import container 0, showing the import section; true
            // gives the reverse.
            viewModelIsSeasonalListVisibleViewGONEViewVISIBLE2 = (viewModelIsSeasonalListVisible ? 0 : 8);
            if ((0xEL & dirtyFlags) != 0x0L) {
                if (viewModelIsSeasonalListVisible2) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            viewModelIsSeasonalListVisibleViewGONEViewVISIBLE = (viewModelIsSeasonalListVisible2 ? 0 : 8);
        }
        // 0x9 is the actions-model bit plus full invalidation; the model is forwarded as is, null
        // included.
        if ((0x9L & dirtyFlags) != 0x0L) {
            this.mActionsMenuBinding.setViewModel(actionsViewModel);
        }
        if ((0xEL & dirtyFlags) != 0x0L) {
            this.mImportContainer.setVisibility(viewModelIsSeasonalListVisibleViewGONEViewVISIBLE);
            this.mListContainer.setVisibility(viewModelIsSeasonalListVisibleViewGONEViewVISIBLE2);
        }
        // 0xA forwards the seasonal model when it is replaced or on full invalidation; a
        // visibility change alone does not.
        if ((0xAL & dirtyFlags) != 0x0L) {
            this.mImportFromEmailBinding.setViewModel(viewModel);
        }
        // The includes run after receiving their models, so the new models are applied within this
        // same pass.
        this.executeBindingsOn(this.mImportFromEmailBinding);
        this.executeBindingsOn(this.mActionsMenuBinding);
    }

    @NonNull
    public static SeasonalFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (SeasonalFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.seasonal_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SeasonalFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root gets no parent layout parameters, then checked and
        // wrapped by bind.
        return bind(inflater.inflate(R.layout.seasonal_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static SeasonalFragmentBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalFragmentBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only this layout's root carries the tag "layout/seasonal_fragment_0"; any other or
        // untagged view fails with a RuntimeException instead of being mapped wrongly.
        if (!"layout/seasonal_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SeasonalFragmentBinding(bindingComponent, view);
    }
}
