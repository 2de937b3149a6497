/*
 * Keeps a pass info section's views in step with a PassInfoSectionViewModel: the visibility of the
 * whole section, the icon, the title and details text, and the action button's visibility and
 * click listener. setViewModel and the property-change callbacks only set bits in mDirtyFlags and
 * ask for a rebind. executeBindings later takes and clears those bits under the lock, then touches
 * only the views whose bits are set. The view model is observed as local field 0, so its property
 * changes arrive through onFieldChange to onChangeViewModel. Instances come from inflate or bind,
 * and bind refuses a root view that lacks the expected layout tag.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.FlatButton;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassInfoSectionViewModel;

/**
 * Binds the info section shown under a pass: icon, title, details and an optional action button,
 * all hidden while the section is not visible. Dirty bits: 0x1 view model set or field 0 changed,
 * 0x2 visible (319), 0x4 icon (129), 0x8 titleLabel (290), 0x10 detailsLabel (74), 0x20
 * actionButtonVisible (6), 0x40 full invalidation.
 */
public class PassCardInfoSectionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final FlatButton buttonAction;
    @NonNull
    public final ImageView imageViewIcon;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final JMSTextView textViewDetails;
    @NonNull
    public final JMSTextView textViewTitle;
    // Variables
    @Nullable
    private PassInfoSectionViewModel mViewModel;
    // Values
    private long mDirtyFlags = -1;

    public PassCardInfoSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed objects; only the view model, at local field id 0, is
        // watched.
        super(bindingComponent, root, 1);
        // There are five slots: the root at 0, then icon, title, details and button at 1 to 4. All
        // are found by their layout tags, which is why each tag is cleared after the cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imageViewIcon = (ImageView) bindings[1];
        this.imageViewIcon.setTag(null);
        this.textViewTitle = (JMSTextView) bindings[2];
        this.textViewTitle.setTag(null);
        this.textViewDetails = (JMSTextView) bindings[3];
        this.textViewDetails.setTag(null);
        this.buttonAction = (FlatButton) bindings[4];
        this.buttonAction.setTag(null);
        // Stores this binding on the root view so it can be found again from the view.
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if setViewModel is never
        // called; with no model the section ends up hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the flags rather than OR-ing into them is enough, because 0x40 alone
            // matches every mask in executeBindings.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setViewModel or property change until executeBindings copies and
            // clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id is ignored and reported as not set, so the caller can tell this
        // layout has no such variable.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((PassInfoSectionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PassInfoSectionViewModel viewModel) {
        // Moves the property listener from the old model to the new one, or drops it for null,
        // before the field is replaced. After this, changes from the old model no longer mark this
        // binding dirty.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel changed; the views themselves are
        // updated later by the scheduled rebind.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public PassInfoSectionViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; other ids report no change, so no rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((PassInfoSectionViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Returning true makes the caller schedule a rebind; an unknown property id returns false and
     * leaves the flags untouched. Example: a titleLabel change sets 0x8, which matches only the
     * 0x49 mask, so only the title text is reread and set.
     */
    private boolean onChangeViewModel(PassInfoSectionViewModel object, int fieldId) {
        long flag;
        switch (fieldId) {
            case com.sellalin.jmsenduserapp.BR._all:
                flag = 0x1L;
                break;
            case com.sellalin.jmsenduserapp.BR.visible:
                flag = 0x2L;
                break;
            case com.sellalin.jmsenduserapp.BR.icon:
                flag = 0x4L;
                break;
            case com.sellalin.jmsenduserapp.BR.titleLabel:
                flag = 0x8L;
                break;
            case com.sellalin.jmsenduserapp.BR.detailsLabel:
                flag = 0x10L;
                break;
            case com.sellalin.jmsenduserapp.BR.actionButtonVisible:
                flag = 0x20L;
                break;
            default:
                return false;
        }
        synchronized (this) {
            // Bits from several changes add up until the next executeBindings clears them all at
            // once.
            mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the same lock means a change that arrives while the views are
        // being set adds a fresh bit. That change then leads to another pass rather than being
        // lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelVisible = false;
        Drawable viewModelIcon = null;
        String viewModelTitleLabel = null;
        String viewModelDetailsLabel = null;
        boolean viewModelActionButtonVisible = false;
        View.OnClickListener viewModelOnActionButtonClickListener = null;
        PassInfoSectionViewModel viewModel = mViewModel;

        // Each mask is one property bit plus 0x41: a new view model or a full invalidation
        // rereads every value. A null view model hides the section.
        if (viewModel != null) {
            if ((dirtyFlags & 0x43L) != 0) {
                viewModelVisible = viewModel.isVisible();
            }
            if ((dirtyFlags & 0x45L) != 0) {
                viewModelIcon = viewModel.getIcon();
            }
            if ((dirtyFlags & 0x49L) != 0) {
                viewModelTitleLabel = viewModel.getTitleLabel();
            }
            if ((dirtyFlags & 0x51L) != 0) {
                viewModelDetailsLabel = viewModel.getDetailsLabel();
            }
            if ((dirtyFlags & 0x61L) != 0) {
                viewModelActionButtonVisible = viewModel.isActionButtonVisible();
            }
            if ((dirtyFlags & 0x41L) != 0) {
                // Not an observable property, so it is read only when the view model changes.
                viewModelOnActionButtonClickListener = viewModel.getOnActionButtonClickListener();
            }
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // GONE rather than INVISIBLE, so a hidden section takes no space in its parent.
            this.mboundView0.setVisibility(viewModelVisible ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageViewIcon, viewModelIcon);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.textViewTitle, viewModelTitleLabel);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.textViewDetails, viewModelDetailsLabel);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // With a null model the button is GONE too, since viewModelActionButtonVisible keeps
            // its false default.
            this.buttonAction.setVisibility(viewModelActionButtonVisible ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // With a null model the listener passed here is null, so the previous model's click
            // handler is not left on the button.
            this.buttonAction.setOnClickListener(viewModelOnActionButtonClickListener);
        }
    }
    // Inflate
    @NonNull
    public static PassCardInfoSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component; the other overload lets a caller pass its own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardInfoSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding for this layout id and attaches the inflated root to
        // root when attachToRoot is true.
        return DataBindingUtil.<PassCardInfoSectionBinding>inflate(inflater, R.layout.pass_card_info_section, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PassCardInfoSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardInfoSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.pass_card_info_section, null, false), bindingComponent);
    }
    // /Inflate

    // Bind
    @NonNull
    public static PassCardInfoSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardInfoSectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag does not match, including a null tag, is rejected before any field is
        // mapped, so no binding is built over another layout.
        if (!"layout/pass_card_info_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PassCardInfoSectionBinding(bindingComponent, view);
    }
    // /Bind
}
