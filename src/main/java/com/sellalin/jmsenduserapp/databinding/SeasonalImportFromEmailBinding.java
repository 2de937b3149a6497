/*
 * Binds the import-from-email layout to a SeasonalViewModel: the model's intro message is shown in
 * a text view, and the forms container is exposed as a public field. The model setter and the
 * model's observable callbacks set bits in mDirtyFlags and request a rebind. executeBindings
 * clears those bits and re-reads the intro message whenever any of them was set.
 * SeasonalFragmentBinding uses this binding as an include and pushes its own model into it.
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
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalViewModel;

public class SeasonalImportFromEmailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final JMSTextView mIntroMessageView;
    @NonNull
    public final LinearLayout formsContainer;
    @Nullable
    private SeasonalViewModel mViewModel;
    /**
     * Bits: 0x1 model replaced or all its properties changed, 0x2 seasonalIntroMessage changed,
     * 0x4 full invalidation; the mask 0x7 in executeBindings tests all three.
     */
    private long mDirtyFlags;

    static {
        // No includes; forms_container is located by id into slot 2, while the root (slot 0) and
        // the intro text view (slot 1) are found through binding tags.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.forms_container, 2);
    }

    public SeasonalImportFromEmailBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observed local field, id 0, for the view model.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, SeasonalImportFromEmailBinding.sIncludes, SeasonalImportFromEmailBinding.sViewsWithIds);
        this.formsContainer = (LinearLayout) bindings[2];
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mIntroMessageView = (JMSTextView) bindings[1];
        this.mIntroMessageView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone is enough for a full refresh, because executeBindings only tests the
            // combined 0x7 mask.
            this.mDirtyFlags = 4L;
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
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            this.setViewModel((SeasonalViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final SeasonalViewModel ViewModel) {
        // Registering under id 0 moves the listener to the new model, so its seasonalIntroMessage
        // notifications reach onChangeViewModel.
        this.updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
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
                return this.onChangeViewModel((SeasonalViewModel) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeViewModel(final SeasonalViewModel ViewModel, final int fieldId) {
        // _all and seasonalIntroMessage set different bits but lead to the same text update; any
        // other property returns false and schedules nothing.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.seasonalIntroMessage) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        String viewModelSeasonalIntroMessage = null;
        synchronized (this) {
            // Taken and cleared under the lock, so a notification arriving during this pass marks
            // work for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final SeasonalViewModel viewModel = this.mViewModel;
        // With a null model the message stays null and the text view is given null.
        if ((dirtyFlags & 0x7L) != 0x0L && viewModel != null) {
            viewModelSeasonalIntroMessage = viewModel.getSeasonalIntroMessage();
        }
        if ((dirtyFlags & 0x7L) != 0x0L) {
            TextViewBindingAdapter.setText(this.mIntroMessageView, viewModelSeasonalIntroMessage);
        }
    }

    @NonNull
    public static SeasonalImportFromEmailBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalImportFromEmailBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (SeasonalImportFromEmailBinding) DataBindingUtil.inflate(inflater, R.layout.seasonal_import_from_email, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SeasonalImportFromEmailBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalImportFromEmailBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root gets no parent layout parameters, then checked and
        // wrapped by bind.
        return bind(inflater.inflate(R.layout.seasonal_import_from_email, null, false), bindingComponent);
    }

    @NonNull
    public static SeasonalImportFromEmailBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalImportFromEmailBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only this layout's root carries the tag "layout/seasonal_import_from_email_0"; any other
        // or untagged view fails with a RuntimeException.
        if (!"layout/seasonal_import_from_email_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SeasonalImportFromEmailBinding(bindingComponent, view);
    }
}
