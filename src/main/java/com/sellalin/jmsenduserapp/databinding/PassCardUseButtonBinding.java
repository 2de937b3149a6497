/*
 * Binds a PassCardViewModel to the pass card's use-button layout: a RelativeLayout root whose
 * visibility follows usable, a plain view tinted with passColor, an image and a button that shows
 * the label. setViewModel and property notifications from the model set bits in mDirtyFlags and
 * ask for a rebind. executeBindings then takes and clears those bits, re-reads only the model
 * properties whose bits are set, and pushes the values to the matching views. Bit 0x1 (a new
 * model) and bit 0x20 (invalidate all) are in every mask, so either one refreshes all four
 * outputs.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel;

/**
 * Callers get instances from the static inflate and bind factories, which check the root tag
 * before the constructor runs.
 */
public class PassCardUseButtonBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both tables are null because the layout has no included layouts and no id-only views, so
     * mapBindings resolves every entry from tagged views.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.Button buttonUsePass;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    // variables
    @Nullable
    private PassCardViewModel mViewModel;

    public PassCardUseButtonBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots, and slot 0 holds the view model that
        // setViewModel registers.
        super(bindingComponent, root, 1);
        // The array has size 4 and is indexed by binding tag number: 0 is the root, 1 the tinted
        // view, 2 the image and 3 the button.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.buttonUsePass = (android.widget.Button) bindings[3];
        // Each tag is cleared once its view is found, so the views no longer carry the binding
        // markers.
        this.buttonUsePass.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x20, so the first executeBindings writes every
        // value, even when no model has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because 0x20 alone already matches every mask
                // in executeBindings and older bits would add nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed that change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only the viewModel id is accepted; any other id returns false and changes nothing.
            if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
                setViewModel((PassCardViewModel) variable);
            }
            else {
                variableSet = false;
            }

        return variableSet;
    }

    public void setViewModel(@Nullable PassCardViewModel ViewModel) {
        // Moves the slot-0 property listener onto the new model, so its later notifications reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is in every mask, so a new model refreshes all views, and a null model resets
            // them to the zero defaults.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public PassCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, and it always holds the view model.
                return onChangeViewModel((PassCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PassCardViewModel ViewModel, int fieldId) {
        // _all means any property may have changed, so it sets the same bit as a newly set model.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.usable) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.passColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.useButtonImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.useButtonLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // A field id not listed above sets no bit and returns false, so it triggers no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the model is null: usable false hides the root, color
        // 0, and null text and image.
        int integerUsableViewVISIBLEViewGONE = 0;
        int passColor = 0;
        android.graphics.drawable.Drawable useButtonImage = null;
        java.lang.String useButtonLabel = null;
        boolean usable = false;
        PassCardViewModel viewModel = mViewModel;

        // Example: a passColor notification sets 0x4. 0x4 & 0x25 is nonzero, so passColor is read,
        // while 0x29, 0x23 and 0x31 mask it out and the image, visibility and label are left
        // unchanged.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                if (viewModel != null) {
                    // read viewModel.useButtonImage
                    useButtonImage = viewModel.getUseButtonImage();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (viewModel != null) {
                    // read viewModel.usable
                    usable = viewModel.isUsable();
                }
                if((dirtyFlags & 0x23L) != 0) {
                    if(usable) {
                            dirtyFlags |= 0x80L;
                        }
                        else {
                            dirtyFlags |= 0x40L;
                        }
                }
                // read usable ? View.VISIBLE : View.GONE
                integerUsableViewVISIBLEViewGONE = ((usable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.useButtonLabel
                    useButtonLabel = viewModel.getUseButtonLabel();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (viewModel != null) {
                    // read viewModel.passColor
                    passColor = viewModel.getPassColor();
                }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonUsePass, useButtonLabel);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // The same color sets the button text and, converted to a color drawable, the
            // background of the plain view.
            this.buttonUsePass.setTextColor(passColor);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, android.databinding.adapters.Converters.convertColorToDrawable(passColor));
        }
        if ((dirtyFlags & 0x23L) != 0) {
            this.mboundView0.setVisibility(integerUsableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, useButtonImage);
        }
    }

    @NonNull
    public static PassCardUseButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Both three-argument overloads let DataBindingUtil inflate against the given parent. The
        // parentless overloads inflate first and then go through the tag check in bind.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardUseButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PassCardUseButtonBinding) DataBindingUtil.inflate(inflater, R.layout.pass_card_use_button, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static PassCardUseButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardUseButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.pass_card_use_button, null, false), bindingComponent);
    }

    @NonNull
    public static PassCardUseButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardUseButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag marks the root of this layout. A view from any other layout fails here with a
        // RuntimeException instead of a cast error in the constructor.
        if (!"layout/pass_card_use_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PassCardUseButtonBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.usable
        flag 2 (0x4L): viewModel.passColor
        flag 3 (0x8L): viewModel.useButtonImage
        flag 4 (0x10L): viewModel.useButtonLabel
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): viewModel.usable ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.usable ? View.VISIBLE : View.GONE
    flag mapping end*/
}
