/*
 * Binds a menu row layout to a JMSMenuItemViewModel; the LinearLayout that is the layout root
 * holds an icon ImageView and a JMSTextView. Setters and view-model notifications only record
 * which properties changed as bits in mDirtyFlags and request a rebind. executeBindings then
 * snapshots the bits and pushes the affected values into the views. Bit 1 stands for the whole
 * view model; 2, 4, 8 and 16 for selected, icon, text and textColor; 32 for a full refresh. The
 * static inflate and bind methods are the entry points, and both paths reach the constructor only
 * after the root tag check.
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

public class MenuItemRowBinding extends ViewDataBinding {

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
    private final android.widget.ImageView menuItemIcon;

    /**
     * Change bits guarded by this object's lock. The constructor's invalidateAll overwrites the -1
     * start value with 32, which forces a full first pass.
     */
    private long mDirtyFlags = -1L;

    public MenuItemRowBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Three tagged views: index 0 is the root LinearLayout, 1 the icon, 2 the description
        // text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.menuItemIcon = (android.widget.ImageView) bindings[1];
        this.menuItemIcon.setTag(null);
        this.textViewMenuItemDescription = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[2];
        this.textViewMenuItemDescription.setTag(null);
        // Here the clickable LinearLayout is the root itself, so the setClickable call in
        // executeBindings applies to the whole row.
        this.viewMenuItem = (android.widget.LinearLayout) bindings[0];
        this.viewMenuItem.setTag(null);
        setRootTag(root);
        // binding
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough, since bit 32 appears in every mask executeBindings
            // tests.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first binding pass, and again after any setter call
            // or reported change until the next pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The method returns false for any other id. Passing a value that is not a
        // JMSMenuItemViewModel throws ClassCastException.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((com.sellalin.jmsenduserapp.menu.viewmodel.JMSMenuItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.sellalin.jmsenduserapp.menu.viewmodel.JMSMenuItemViewModel ViewModel) {
        // Registers the new view model as observed field 0; that index is what onFieldChange
        // switches on. A null argument leaves nothing observed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Bit 1 was set above, so the scheduled pass re-reads selected, icon, text and textColor
        // from the new object.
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
                // Only field 0 is registered, so every other local id falls through and reports no
                // change.
                return onChangeViewModel((com.sellalin.jmsenduserapp.menu.viewmodel.JMSMenuItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.sellalin.jmsenduserapp.menu.viewmodel.JMSMenuItemViewModel ViewModel, int fieldId) {
        // Field 0 marks the whole view model as changed. Each other id listed marks its own property.
        // Any other id returns false and schedules nothing.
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
        // Taking and zeroing the bits under the lock means a change arriving mid-pass is kept for
        // the next pass rather than dropped.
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

        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x23 = 32 + 2 + 1: selected is re-read on its own change, on a new view model,
            // or on invalidateAll. 0x25, 0x31 and 0x29 do the same for icon, textColor and text.
            if ((dirtyFlags & 0x23L) != 0) {

                    // A null view model leaves selected false, so the row ends up clickable.
                    if (viewModel != null) {
                        // read viewModel.selected
                        viewModelSelected = viewModel.isSelected();
                    }


                viewModelSelectedInvertSelected = !viewModelSelected;
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.icon
                        viewModelIcon = viewModel.getIcon();
                    }
            }
            // Without a view model the colour stays 0, a fully transparent ARGB value.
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
        // Example: a textColor change alone gives flags 16. Only 16 & 0x31 is nonzero, so just
        // setTextColor runs and the icon, text and clickability are untouched.
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.menuItemIcon, viewModelIcon);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMenuItemDescription, viewModelText);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.textViewMenuItemDescription.setTextColor(viewModelTextColor);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.viewMenuItem.setClickable(viewModelSelectedInvertSelected);
        }
    }

    @NonNull
    public static MenuItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MenuItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MenuItemRowBinding>inflate(inflater, R.layout.menu_item_row, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MenuItemRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MenuItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then passes the root through bind so the tag check and
        // constructor run.
        return bind(inflater.inflate(R.layout.menu_item_row, null, false), bindingComponent);
    }

    @NonNull
    public static MenuItemRowBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MenuItemRowBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag does not match this layout's root marker, or that has no tag, is
        // refused with a RuntimeException before any cast.
        if (!"layout/menu_item_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.sellalin.jmsenduserapp.databinding.MenuItemRowBinding(bindingComponent, view);
    }
}
