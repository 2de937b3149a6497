/*
 * Binds a menu row layout to a JMSMenuItemViewModel, filling an icon ImageView and a JMSTextView
 * and setting the clickability of an inner LinearLayout. Setting the view model, or a property
 * change it reports through onFieldChange, only sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits and writes only the matching values into the
 * views. Bit 1 means the whole view model; bits 2, 4, 8 and 16 mean selected, icon, text and
 * textColor; bit 32 means everything. Instances come from the static inflate and bind factories,
 * which first check the root view's layout tag.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.menu.viewmodel.JMSMenuItemViewModel;

public class MenuItemHighlightedRowBinding extends ViewDataBinding {

    // views for binding
    @NonNull
    public final JMSTextView textViewMenuItemDescription;
    @NonNull
    public final LinearLayout viewMenuItem;
    // variables
    @Nullable
    private JMSMenuItemViewModel mViewModel;
    // values
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout relativeLayoutRoot;
    @NonNull
    private final android.widget.ImageView menuItemIcon;

    /**
     * Pending-change bits, touched only while holding the lock on this object. The -1 start value
     * is replaced by 32 in the constructor's invalidateAll call, so the first pass refreshes every
     * view.
     */
    private long mDirtyFlags = -1L;

    public MenuItemHighlightedRowBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observable fields this binding watches; the view model is field 0
        // in updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // Collects the 4 tagged views into an array indexed by binding tag: 0 the RelativeLayout
        // root, 1 the LinearLayout, 2 the icon, 3 the text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.relativeLayoutRoot = (android.widget.RelativeLayout) bindings[0];
        // Tags are cleared after lookup; the root instead holds this binding through setRootTag.
        this.relativeLayoutRoot.setTag(null);
        this.menuItemIcon = (android.widget.ImageView) bindings[2];
        this.menuItemIcon.setTag(null);
        this.textViewMenuItemDescription = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[3];
        this.textViewMenuItemDescription.setTag(null);
        this.viewMenuItem = (android.widget.LinearLayout) bindings[1];
        this.viewMenuItem.setTag(null);
        setRootTag(root);
        // binding
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which is enough because every mask tested in
            // executeBindings includes 32.
            mDirtyFlags = 32L;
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
        // Any other id returns false, so the caller can tell the variable is not part of this
        // layout. A value of the wrong type throws ClassCastException.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((com.sellalin.jmsenduserapp.menu.viewmodel.JMSMenuItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.sellalin.jmsenduserapp.menu.viewmodel.JMSMenuItemViewModel ViewModel) {
        // Moves the observed field 0 registration to the new view model so its notifications reach
        // onFieldChange; null leaves nothing observed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Bit 1 makes the next pass re-read every property of the new view model.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.sellalin.jmsenduserapp.menu.viewmodel.JMSMenuItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((com.sellalin.jmsenduserapp.menu.viewmodel.JMSMenuItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.sellalin.jmsenduserapp.menu.viewmodel.JMSMenuItemViewModel ViewModel, int fieldId) {
        // Field 0 means the whole view model changed. Each other id marks one getter. Unknown ids
        // return false and cause no rebind.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.selected) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.icon) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.text) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.textColor) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits in one locked step, so a change reported while views are
        // being written sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSelectedInvertSelected = false;
        boolean viewModelSelected = false;
        android.graphics.drawable.Drawable viewModelIcon = null;
        int viewModelTextColor = 0;
        java.lang.String viewModelText = null;
        com.sellalin.jmsenduserapp.menu.viewmodel.JMSMenuItemViewModel viewModel = mViewModel;

        // Each inner mask is bit 32 plus bit 1 plus one property bit; for example, 0x23 = 32 + 2 +
        // 1 for selected. A property is therefore re-read when it alone changed, when the view
        // model was replaced, or after invalidateAll.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x23L) != 0) {

                    // With no view model the defaults stay: selected false, icon null, text null,
                    // colour 0.
                    if (viewModel != null) {
                        // read viewModel.selected
                        viewModelSelected = viewModel.isSelected();
                    }


                // The row is clickable only while not selected, so selected true gives
                // setClickable(false).
                viewModelSelectedInvertSelected = !viewModelSelected;
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.icon
                        viewModelIcon = viewModel.getIcon();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textColor
                        viewModelTextColor = viewModel.getTextColor();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelText = viewModel.getText();
                    }
            }
        }
        // Example: if only text changed, the flags are 8. 8 & 0x29 is nonzero, so the text is set,
        // while 8 & 0x25, 8 & 0x31 and 8 & 0x23 are all 0, so the icon, colour and clickability
        // are left as they were.
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.menuItemIcon, viewModelIcon);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMenuItemDescription, viewModelText);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // With a null view model this applies colour 0, which as an ARGB int is fully
            // transparent.
            this.textViewMenuItemDescription.setTextColor(viewModelTextColor);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.viewMenuItem.setClickable(viewModelSelectedInvertSelected);
        }
    }

    @NonNull
    public static MenuItemHighlightedRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MenuItemHighlightedRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MenuItemHighlightedRowBinding>inflate(inflater, R.layout.menu_item_highlighted_row, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MenuItemHighlightedRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MenuItemHighlightedRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs bind's tag check on the new
        // root.
        return bind(inflater.inflate(R.layout.menu_item_highlighted_row, null, false), bindingComponent);
    }

    @NonNull
    public static MenuItemHighlightedRowBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MenuItemHighlightedRowBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root marker, a null tag included, is rejected
        // before its children are cast into this binding's fields.
        if (!"layout/menu_item_highlighted_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.sellalin.jmsenduserapp.databinding.MenuItemHighlightedRowBinding(bindingComponent, view);
    }
}
