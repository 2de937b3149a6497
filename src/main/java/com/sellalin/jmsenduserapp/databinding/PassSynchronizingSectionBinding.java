/*
 * Binds a PassCardViewModel, held as viewModelWarning, to the pass synchronizing section. The
 * section has a LinearLayout root whose background color and visibility follow the model, a fixed
 * status icon, a text view for the section message, and a help image with its own icon and click
 * listener. setViewModelWarning and model notifications set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits and updates only the views whose inputs
 * changed. Bits 0x1 (a new model) and 0x20 (invalidate all) reach every output except the fixed
 * icon, which only 0x20 refreshes.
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
 * Callers get instances from the static inflate and bind factories, which check the root view's
 * tag before the constructor runs.
 */
public class PassSynchronizingSectionBinding extends android.databinding.ViewDataBinding  {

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
    public final android.widget.ImageView helpImageView;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewPassNeedUpdate;
    // variables
    @Nullable
    private PassCardViewModel mViewModelWarning;

    public PassSynchronizingSectionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots, and slot 0 holds the model that
        // setViewModelWarning registers.
        super(bindingComponent, root, 1);
        // The four bound views are indexed by binding tag: 0 is the root, 1 the fixed icon, 2 the
        // message text and 3 the help image.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.helpImageView = (android.widget.ImageView) bindings[3];
        // Each tag is cleared once its view has been found, so the views no longer carry binding
        // markers.
        this.helpImageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.textViewPassNeedUpdate = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[2];
        this.textViewPassNeedUpdate.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x20. That makes the first executeBindings
        // write every value, including the fixed icon that only 0x20 sets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, because 0x20 already matches every mask in
                // executeBindings, so OR-ing in older bits would change nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change has not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only the viewModelWarning id is handled; any other id returns false and leaves the
            // binding unchanged.
            if (com.sellalin.jmsenduserapp.BR.viewModelWarning == variableId) {
                setViewModelWarning((PassCardViewModel) variable);
            }
            else {
                variableSet = false;
            }

        return variableSet;
    }

    public void setViewModelWarning(@Nullable PassCardViewModel ViewModelWarning) {
        // Moves the slot-0 property listener to the new model, so its notifications arrive in
        // onFieldChange.
        updateRegistration(0, ViewModelWarning);
        this.mViewModelWarning = ViewModelWarning;
        synchronized(this) {
            // 0x1 is in every mask except the one for the fixed icon, so a new or null model
            // re-reads every model-driven value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModelWarning);
        super.requestRebind();
    }

    @Nullable
    public PassCardViewModel getViewModelWarning() {
        return mViewModelWarning;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so the object is always the warning
                // view model.
                return onChangeViewModelWarning((PassCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelWarning(PassCardViewModel ViewModelWarning, int fieldId) {
        // _all means any property may have changed, so it sets the same bit as assigning a new
        // model.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.backgroundColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.synchronizingSectionVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.synchronizingSectionText) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.helpSyncStatusIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Field ids not listed above, including the help listener's, set no bit and return false,
        // so they trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared under the lock, so a change that lands during this
            // pass sets new bits and leads to another pass.
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the model is null: background color 0, section hidden,
        // and no listener, icon or text.
        int integerSynchronizingSectionVisibleViewVISIBLEViewGONE = 0;
        int backgroundColor = 0;
        android.view.View.OnClickListener helpSyncStatusListener = null;
        boolean synchronizingSectionVisible = false;
        android.graphics.drawable.Drawable helpSyncStatusIcon = null;
        java.lang.String synchronizingSectionText = null;
        PassCardViewModel viewModelWarning = mViewModelWarning;

        // Example: a synchronizingSectionText notification sets 0x8. Only the 0x29 mask matches
        // it, so just the text is read and set, and the root, both icons and the listener keep
        // their current values.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x23L) != 0) {
                if (viewModelWarning != null) {
                    // read viewModelWarning.backgroundColor
                    backgroundColor = viewModelWarning.getBackgroundColor();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (viewModelWarning != null) {
                    // read viewModelWarning.synchronizingSectionVisible
                    synchronizingSectionVisible = viewModelWarning.isSynchronizingSectionVisible();
                }
                if((dirtyFlags & 0x25L) != 0) {
                    if(synchronizingSectionVisible) {
                            dirtyFlags |= 0x80L;
                        }
                        else {
                            dirtyFlags |= 0x40L;
                        }
                }
                // read synchronizingSectionVisible ? View.VISIBLE : View.GONE
                integerSynchronizingSectionVisibleViewVISIBLEViewGONE = ((synchronizingSectionVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModelWarning != null) {
                    // read viewModelWarning.helpSyncStatusIcon
                    helpSyncStatusIcon = viewModelWarning.getHelpSyncStatusIcon();
                }
            }
            // 0x21 covers only a new model, _all and full invalidation, so these are the only
            // cases in which the click listener is re-read.
            if ((dirtyFlags & 0x21L) != 0) {
                if (viewModelWarning != null) {
                    // read viewModelWarning.helpSyncStatusListener
                    helpSyncStatusListener = viewModelWarning.getHelpSyncStatusListener();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (viewModelWarning != null) {
                    // read viewModelWarning.synchronizingSectionText
                    synchronizingSectionText = viewModelWarning.getSynchronizingSectionText();
                }
            }
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // A null model sets a null listener on the help image.
            this.helpImageView.setOnClickListener(helpSyncStatusListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.helpImageView, helpSyncStatusIcon);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // Root background: the color, 0 for a null model, is converted to a color drawable
            // before it is applied.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, android.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // The root uses GONE when the model is null or reports the section as not visible, so
            // the section takes no layout space.
            this.mboundView0.setVisibility(integerSynchronizingSectionVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // This icon depends on no model value and uses the root's context, so it is set only
            // on a full invalidation, such as the one the constructor makes.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, com.sellalin.jmsenduserapp.utils.JMSUtils.getValidInvalidIcon(this.getRoot().getContext(), false));
        }
        if ((dirtyFlags & 0x29L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPassNeedUpdate, synchronizingSectionText);
        }
    }

    @NonNull
    public static PassSynchronizingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Both three-argument overloads let DataBindingUtil inflate against the given parent. The
        // parentless overloads inflate first and then go through the tag check in bind.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassSynchronizingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PassSynchronizingSectionBinding) DataBindingUtil.inflate(inflater, R.layout.pass_synchronizing_section,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PassSynchronizingSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassSynchronizingSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.pass_synchronizing_section, null, false), bindingComponent);
    }

    @NonNull
    public static PassSynchronizingSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassSynchronizingSectionBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The tag marks the root of this layout. A view from another layout fails here with a
        // RuntimeException naming its actual tag, instead of failing later in the constructor's
        // casts.
        if (!"layout/pass_synchronizing_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PassSynchronizingSectionBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelWarning
        flag 1 (0x2L): viewModelWarning.backgroundColor
        flag 2 (0x4L): viewModelWarning.synchronizingSectionVisible
        flag 3 (0x8L): viewModelWarning.synchronizingSectionText
        flag 4 (0x10L): viewModelWarning.helpSyncStatusIcon
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): viewModelWarning.synchronizingSectionVisible ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModelWarning.synchronizingSectionVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
