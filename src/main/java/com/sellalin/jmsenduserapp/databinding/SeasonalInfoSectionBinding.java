/*
 * Binds a seasonal info section layout to a SeasonalCardViewModel: the model's background color
 * paints the root layout, and its description label fills the single text view. Each observed
 * property has its own dirty bit, so executeBindings re-reads and applies only the value that
 * changed. Replacing the model or invalidating refreshes both values. Setting or notifying only
 * marks bits and requests a rebind; the views change when executeBindings runs.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalCardViewModel;

public class SeasonalInfoSectionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mRootLayout;
    /**
     * The text view that executeBindings fills with the model's seasonalDescriptionLabel.
     */
    @NonNull
    public final JMSTextView textViewCardNumberValue;
    @Nullable
    private SeasonalCardViewModel mViewModel;
    /**
     * Bits: 0x1 model replaced or all properties changed, 0x2 backgroundColor changed, 0x4
     * seasonalDescriptionLabel changed, 0x8 full invalidation.
     */
    private long mDirtyFlags;

    static {
        // No includes and no views located by id: slot 0 is the root and slot 1 the text view,
        // both found through binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SeasonalInfoSectionBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observed local field, id 0, for the card view model.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, SeasonalInfoSectionBinding.sIncludes, SeasonalInfoSectionBinding.sViewsWithIds);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        (this.textViewCardNumberValue = (JMSTextView) bindings[1]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 8 falls in both 0xB and 0xD, so a full invalidation refreshes both background and
            // text.
            this.mDirtyFlags = 8L;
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
            this.setViewModel((SeasonalCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final SeasonalCardViewModel ViewModel) {
        // Moves the property listener for local field id 0 to the new model, so its
        // backgroundColor and seasonalDescriptionLabel notifications reach onChangeViewModel.
        this.updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public SeasonalCardViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModel((SeasonalCardViewModel) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeViewModel(final SeasonalCardViewModel ViewModel, final int fieldId) {
        // Example: a backgroundColor notification sets 0x2; in executeBindings 0x2 & 0xB is
        // nonzero and 0x2 & 0xD is 0, so only the background is read and reapplied.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.backgroundColor) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.seasonalDescriptionLabel) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
        } else {
            // Any other property returns false, so no rebind is scheduled for it.
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        int viewModelBackgroundColor = 0;
        String viewModelSeasonalDescriptionLabel = null;
        synchronized (this) {
            // Snapshot and clear under the lock, so a notification arriving during this pass is
            // kept for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final SeasonalCardViewModel viewModel = this.mViewModel;
        // 0xF is the union of the two masks below and only guards the reads from the model.
        if ((dirtyFlags & 0xFL) != 0x0L) {
            if ((dirtyFlags & 0xDL) != 0x0L && viewModel != null) {
                viewModelSeasonalDescriptionLabel = viewModel.getSeasonalDescriptionLabel();
            }
            // With a null model the color stays 0, which is a fully transparent ARGB value.
            if ((dirtyFlags & 0xBL) != 0x0L && viewModel != null) {
                viewModelBackgroundColor = viewModel.getBackgroundColor();
            }
        }
        if ((dirtyFlags & 0xBL) != 0x0L) {
            // 0xB is model change, color change or full invalidation; the int color is wrapped in
            // a ColorDrawable and set as the root's background.
            ViewBindingAdapter.setBackground(this.mRootLayout, Converters.convertColorToDrawable(viewModelBackgroundColor));
        }
        if ((dirtyFlags & 0xDL) != 0x0L) {
            // 0xD is model change, label change or full invalidation; a null model gives null
            // text.
            TextViewBindingAdapter.setText(this.textViewCardNumberValue, viewModelSeasonalDescriptionLabel);
        }
    }

    @NonNull
    public static SeasonalInfoSectionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalInfoSectionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (SeasonalInfoSectionBinding) DataBindingUtil.inflate(inflater, R.layout.seasonal_info_section, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SeasonalInfoSectionBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalInfoSectionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root gets no parent layout parameters, then checked and
        // wrapped by bind.
        return bind(inflater.inflate(R.layout.seasonal_info_section, null, false), bindingComponent);
    }

    @NonNull
    public static SeasonalInfoSectionBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalInfoSectionBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only this layout's root carries the tag "layout/seasonal_info_section_0"; any other or
        // untagged view fails with a RuntimeException.
        if (!"layout/seasonal_info_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SeasonalInfoSectionBinding(bindingComponent, view);
    }
}
