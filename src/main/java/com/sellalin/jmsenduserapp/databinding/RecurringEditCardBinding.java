/*
 * Shows one card row from a RecurringEditCardViewModel: whether the card is selected, its image,
 * its number text and its expiration. The model is watched as local field 0, and setViewModel and
 * the property callbacks set bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits to decide which views to rewrite. Only expiration has its own property bit, so
 * the selection, image and number text follow a new model or a full invalidation, but never a
 * single property change.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.settings.viewmodel.RecurringEditCardViewModel;

/**
 * Binds a RecurringEditCardViewModel to recurring_edit_card: the selection state, the brand image,
 * the masked number and the expiration. Clicks on containerCard and creditCardSelection are set by
 * RecurringEditAdapter. Bits: 0x1 the view model, 0x2 expiration, 0x4 full invalidation.
 */
public class RecurringEditCardBinding extends ViewDataBinding {

    /**
     * No included layouts; sViewsWithIds is filled in the static block at the end of the class.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root of the card, found by its layout tag.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final JMSTextView mboundView3;
    @NonNull
    private final JMSTextView mboundView4;

    /**
     * Found by id rather than by tag, so unlike the other views it keeps its tag.
     */
    @NonNull
    public final LinearLayout containerCard;
    /**
     * Its checked state is overwritten from the model whenever bit 0x1 or 0x4 is set, so a tap's
     * change lasts only until the next such rebind.
     */
    @NonNull
    public final RadioButton creditCardSelection;
    /**
     * Every bit is set at first; the constructor's invalidateAll then leaves only 0x4.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private RecurringEditCardViewModel mViewModel;

    public RecurringEditCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed object: the view model at local field id 0.
        super(bindingComponent, root, 1);
        // Six slots: root 0 and the bound views 1–4 found by tag, containerCard 5 found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.creditCardSelection = (RadioButton) bindings[1];
        this.creditCardSelection.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (JMSTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (JMSTextView) bindings[4];
        this.mboundView4.setTag(null);
        // No setTag(null) here, because this view came through sViewsWithIds.
        this.containerCard = (LinearLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in both masks, 0x5 and 0x7, so every view is rewritten on the next pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true after a model change or invalidateAll until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Other variable ids are refused and leave the binding as it was.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((RecurringEditCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RecurringEditCardViewModel ViewModel) {
        // Moves the property listener from the previous model to this one, or removes it for null,
        // before the field changes.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        // Bit 0x1 matches both masks, so all four views follow the new model.
        super.requestRebind();
    }

    @Nullable
    public RecurringEditCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; other ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((RecurringEditCardViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Returns true for a known id, which makes the caller schedule a rebind. Other property ids
     * return false and set no bit, so their views are not refreshed until a new model or a full
     * invalidation.
     */
    private boolean onChangeViewModel(RecurringEditCardViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.expiration) {
            // expiration
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelChecked = false;
        int viewModelIcon = 0;
        java.lang.String viewModelFullSpan = null;
        java.lang.String viewModelExpiration = null;
        // Copy and clear under the lock, so a change during binding sets a new bit and causes a
        // later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecurringEditCardViewModel ViewModel = mViewModel;

        // Example: an expiration change gives flags 0x2. Since 0x2 & 0x7 is nonzero, expiration is
        // read; since 0x2 & 0x5 is zero, the other three values are neither read nor set.
        if ((dirtyFlags & 0x7L) != 0) {

            if (ViewModel != null) {
                // read ViewModel.expiration
                viewModelExpiration = ViewModel.getExpiration();
            }
            // 0x5 leaves out 0x2: the other values have no property id and are read again only
            // on a new model or a full invalidation.
            if ((dirtyFlags & 0x5L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.isChecked(), ViewModel.icon() and ViewModel.fullSpan()
                    viewModelChecked = ViewModel.isChecked();
                    viewModelIcon = ViewModel.icon();
                    viewModelFullSpan = ViewModel.fullSpan();
                }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null model these calls receive false, 0 and null, the local defaults.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.creditCardSelection, viewModelChecked);
            this.mboundView2.setImageResource(viewModelIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelFullSpan);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any dirty bit, so a null model writes a null expiration too.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelExpiration);
        }
    }

    @NonNull
    public static RecurringEditCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecurringEditCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding for this layout id and attaches the inflated root to
        // root when attachToRoot is true.
        return (RecurringEditCardBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.recurring_edit_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecurringEditCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecurringEditCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attaching; bind then checks the root tag.
        return bind(inflater.inflate(R.layout.recurring_edit_card, null, false), bindingComponent);
    }

    @NonNull
    public static RecurringEditCardBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecurringEditCardBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including a null tag, is rejected before any view is
        // mapped.
        if (!"layout/recurring_edit_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecurringEditCardBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps containerCard's id to slot 5, the one index not filled by tag, which the
        // constructor reads back as bindings[5].
        sViewsWithIds.put(R.id.containerCard, 5);
    }
}
