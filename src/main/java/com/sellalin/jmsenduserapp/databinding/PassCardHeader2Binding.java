/*
 * Styles a pass card header from an observable PassCardViewModel. The root LinearLayout takes the
 * pass color at 0.75f alpha as its background, imageViewStatus shows the status icon, and
 * textViewTimestamp shows the status label. setViewModelHeader registers the view model in
 * observation slot 0, and onChangeViewModelHeader turns each property change into a dirty bit.
 * executeBindings clears the bits under the lock and refreshes only the views whose bits are set.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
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
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class PassCardHeader2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means a new view model or a change to all properties. Bit 2 is passColor, 4
     * statusHeaderIcon, 8 statusHeaderLabel, and 16 the full refresh from invalidateAll.
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageView imageViewStatus;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private PassCardViewModel mViewModelHeader;
    @NonNull
    public final JMSTextView textViewTimestamp;

    @Nullable
    public PassCardViewModel getViewModelHeader() {
        return this.mViewModelHeader;
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PassCardHeader2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Every bit is set here until invalidateAll at the end of the constructor replaces the
        // value with 16.
        this.mDirtyFlags = -1;
        // Three views at indices 0 to 2 are found through binding tags; sViewsWithIds is null, so
        // none is found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageViewStatus = (ImageView) bindings[1];
        this.imageViewStatus.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewTimestamp = (JMSTextView) bindings[2];
        this.textViewTimestamp.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone meets the masks 25, 19 and 21, so all three views are refreshed.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            // This stays true after any setter, property change or invalidateAll until
            // executeBindings zeroes the flags.
            if (this.mDirtyFlags != 0) {
                pending = true;
            } else {
                pending = false;
            }
        }
        return pending;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.viewModelHeader == variableId) {
            setViewModelHeader((PassCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModelHeader(@Nullable PassCardViewModel viewModelHeader) {
        // This moves the change listener from any previous view model to the new one; later
        // property changes arrive in onFieldChange with local id 0.
        updateRegistration(0, viewModelHeader);
        this.mViewModelHeader = viewModelHeader;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModelHeader);
        // This notifies listeners on this binding, then schedules executeBindings rather than
        // updating the views here.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // A true result makes the base class schedule a rebind; other local ids have
                // nothing registered and return false.
                return onChangeViewModelHeader((PassCardViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelHeader(PassCardViewModel ViewModelHeader, int fieldId) {
        // _all sets bit 1, which is part of every mask in executeBindings, so all three views
        // refresh.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.passColor) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.statusHeaderIcon) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != com.sellalin.jmsenduserapp.BR.statusHeaderLabel) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String viewModelHeaderGetStatusHeaderLabel = null;
        int viewModelHeaderGetPassColor = 0;
        Drawable viewModelHeaderGetStatusHeaderIcon = null;
        synchronized (this) {
            // Reading and zeroing under one lock means a bit set by another thread during this
            // pass is kept for the next pass, not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PassCardViewModel ViewModelHeader = this.mViewModelHeader;
        // 31 covers bits 1 through 16. Each inner mask is 16 + 1 plus one property bit: 25 =
        // 16+8+1 for the label, 19 = 16+2+1 for the color, and 21 = 16+4+1 for the icon.
        if ((31 & dirtyFlags) != 0) {
            if ((25 & dirtyFlags) != 0 && ViewModelHeader != null) {
                viewModelHeaderGetStatusHeaderLabel = ViewModelHeader.getStatusHeaderLabel();
            }
            if ((19 & dirtyFlags) != 0 && ViewModelHeader != null) {
                viewModelHeaderGetPassColor = ViewModelHeader.getPassColor();
            }
            if ((21 & dirtyFlags) != 0 && ViewModelHeader != null) {
                // With a null view model the icon and label stay null and the color stays 0; all
                // three are still written to the views below.
                viewModelHeaderGetStatusHeaderIcon = ViewModelHeader.getStatusHeaderIcon();
            }
        }
        if ((21 & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageViewStatus, viewModelHeaderGetStatusHeaderIcon);
        }
        if ((19 & dirtyFlags) != 0) {
            // Example: a passColor change sets only bit 2. 2 & 19 is 2 while 2 & 21 and 2 & 25 are
            // 0, so only this background is replaced. The color is passed with 0.75f to
            // WLColors.colorWithAlpha before becoming a drawable.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(WLColors.colorWithAlpha(0.75f, viewModelHeaderGetPassColor)));
        }
        if ((dirtyFlags & 25) != 0) {
            // The status label is shown in the view named textViewTimestamp.
            TextViewBindingAdapter.setText(this.textViewTimestamp, viewModelHeaderGetStatusHeaderLabel);
        }
    }

    @NonNull
    public static PassCardHeader2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardHeader2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PassCardHeader2Binding) DataBindingUtil.inflate(inflater, R.layout.pass_card_header_2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PassCardHeader2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardHeader2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates without a parent and then goes through bind, so the root tag check applies
        // here too.
        return bind(inflater.inflate(R.layout.pass_card_header_2, null, false), bindingComponent);
    }

    @NonNull
    public static PassCardHeader2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardHeader2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag string; any other view throws a
        // RuntimeException that names the tag it found.
        if ("layout/pass_card_header_2_0".equals(view.getTag())) {
            return new PassCardHeader2Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
