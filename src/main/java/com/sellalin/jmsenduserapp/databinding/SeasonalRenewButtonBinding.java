/*
 * Connects the seasonal_renew_button layout to a SeasonalDetailRenewSettingsViewModel so that the
 * row is shown only while the model says it can be renewed by hand. The button shows the model's
 * label, and a tap calls renew(). setViewModel and the model's property notifications only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes those bits and rereads
 * just the getters they select. Clicks come back through the generated listener into
 * _internalCallbackOnClick. Every inflate and bind factory ends in the constructor, and bind first
 * checks the root view's layout tag.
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
import com.sellalin.jmsenduserapp.common.view.components.RaisedButton;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel;

/**
 * Binds the manual renew button of a seasonal: shown only while the seasonal can be renewed by
 * hand, labelled with the renewal price, and calling renew() on click. Dirty bits: 0x1 view model
 * set or field 0 changed, 0x2 manuallyRenewable (161), 0x4 manualRenewButtonLabel (160), 0x8 full
 * invalidation.
 */
public class SeasonalRenewButtonBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    /**
     * Both tables are null: mapBindings gets no included layouts and no extra views to find by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final RaisedButton buttonRenew;
    @NonNull
    private final LinearLayout mboundView0;
    // Variables
    @Nullable
    private SeasonalDetailRenewSettingsViewModel mViewModel;
    // Listeners
    @NonNull
    private final View.OnClickListener mCallback1;
    // Values
    private long mDirtyFlags = -1;

    public SeasonalRenewButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, local field 0, which setViewModel fills through
        // updateRegistration.
        super(bindingComponent, root, 1);
        // Two bound views by index: 0 is the root LinearLayout, 1 the RaisedButton.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.buttonRenew = (RaisedButton) bindings[1];
        this.buttonRenew.setTag(null);
        setRootTag(root);
        // Source id 1 comes back as sourceId in _internalCallbackOnClick; with a single clickable
        // view it is never checked there.
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Starts with the full-invalidation bit, so the first executeBindings reads both values
        // and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, because 0x8 is part of every mask in executeBindings
            // (0xb, 0xd, 0x8) and already selects everything.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a change has been recorded that executeBindings has not yet consumed.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false, telling the caller this
        // layout has no such variable.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((SeasonalDetailRenewSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SeasonalDetailRenewSettingsViewModel viewModel) {
        // Moves observation slot 0 to the new model, so its later property changes reach
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x1 is inside both masks (0xb and 0xd), so a new model rereads both the visibility
            // and the label.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public SeasonalDetailRenewSettingsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((SeasonalDetailRenewSettingsViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(SeasonalDetailRenewSettingsViewModel object, int fieldId) {
        // _all means any property may have changed, so it sets the same bit as a new view model
        // and refreshes both bindings.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.manuallyRenewable) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.manualRenewButtonLabel) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other properties are not bound here; returning false requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing happen in one locked step, so a change that arrives during the
            // rest of this method sets fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when no model is set: the row becomes GONE and the label null.
        boolean viewModelManuallyRenewable = false;
        String viewModelManualRenewButtonLabel = null;
        SeasonalDetailRenewSettingsViewModel viewModel = mViewModel;

        if (viewModel != null) {
            // 0xb is 0x8 | 0x2 | 0x1. Example: if only the label changed, the flags are 0x4, so
            // this is skipped and only the label block below runs.
            if ((dirtyFlags & 0xbL) != 0) {
                // read viewModel.manuallyRenewable
                viewModelManuallyRenewable = viewModel.isManuallyRenewable();
            }
            // 0xd is 0x8 | 0x4 | 0x1, that is, a full invalidation, a label change or a new model.
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.manualRenewButtonLabel
                viewModelManualRenewButtonLabel = viewModel.getManualRenewButtonLabel();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Hides the whole root LinearLayout, so GONE also frees the row's space.
            this.mboundView0.setVisibility(viewModelManuallyRenewable ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.buttonRenew, viewModelManualRenewButtonLabel);
        }
        // The listener object never changes, so it is attached only on full invalidation; the
        // callback reads mViewModel when tapped.
        if ((dirtyFlags & 0x8L) != 0) {
            this.buttonRenew.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // viewModel.renew(), skipped while no view model is set
        SeasonalDetailRenewSettingsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.renew();
        }
    }
    // Inflate
    @NonNull
    public static SeasonalRenewButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalRenewButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SeasonalRenewButtonBinding>inflate(inflater, R.layout.seasonal_renew_button, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SeasonalRenewButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalRenewButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and goes through bind, so the tag check there applies to this
        // path too.
        return bind(inflater.inflate(R.layout.seasonal_renew_button, null, false), bindingComponent);
    }
    // /Inflate

    // Bind
    @NonNull
    public static SeasonalRenewButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalRenewButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not inflated from this layout fails here before a binding is built, and so does
        // a view whose tag is null.
        if (!"layout/seasonal_renew_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SeasonalRenewButtonBinding(bindingComponent, view);
    }
    // /Bind
}
