/*
 * Keeps a seasonal media-types layout in step with a SeasonalCardViewModel. The root LinearLayout
 * gets the model's background color, and the SeasonalMediaTypesView gets the model's media types
 * list, sized from two dimension resources. Setters and observed property changes only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock and updates just the views whose bits are set. Instances come from the static inflate or
 * bind methods, which all end in the constructor and require the root view to carry this layout's
 * tag.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalCard;
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalMediaTypesView;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalCardViewModel;

import java.util.List;

public class SeasonalMediaTypesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final SeasonalMediaTypesView mediaTypesView;
    private SeasonalCardViewModel mViewModel;
    /**
     * Bit meanings: 0x1 means a new view model or all its properties changed, 0x2 backgroundColor,
     * 0x4 mediaTypes, 0x8 full invalidation. The -1 start value is replaced by 0x8 as soon as the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public SeasonalMediaTypesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed slot, local field id 0, which setViewModel fills and
        // onFieldChange dispatches on.
        super(bindingComponent, root, 1);
        // Maps the layout's two views into bindings by index: 0 is the root LinearLayout and 1 is
        // the media types view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mediaTypesView = (SeasonalMediaTypesView) bindings[1];
        this.mediaTypesView.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills both views even before a view
        // model is set, using color 0 and a null list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x8 is inside both update masks (0xb and 0xd), so this
            // one bit forces both the background and the media types to rebind.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including right after construction until the first
            // executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than viewModel, so the caller learns this binding has no
        // such variable. A value of another type under the viewModel id fails the cast with
        // ClassCastException.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((SeasonalCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SeasonalCardViewModel ViewModel) {
        // Moves the property-change listener from the previous model to this one (slot 0), so
        // later notifications from it reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public SeasonalCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((SeasonalCardViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(SeasonalCardViewModel ViewModel, int fieldId) {
        // Each recognized property sets only its own bit and returns true to request a rebind; any
        // other property id returns false and changes nothing on screen. Example: a
        // backgroundColor notification sets 0x2, which passes the 0xb check but not 0xd, so only
        // the root background is redrawn.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.backgroundColor) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.mediaTypes) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the bits in one locked step, so a change that arrives while the
            // views are being updated sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<SeasonalCard.MediaType> viewModelMediaTypes = null;
        SeasonalCardViewModel viewModel = mViewModel;
        int viewModelBackgroundColor = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1|0x4|0x8: the list is read for a new model, a mediaTypes change or a full
            // invalidation; with a null model it stays null.
            if (((dirtyFlags & 0xdL) != 0)) {
                // read viewModel.mediaTypes
                if (viewModel != null) {
                    viewModelMediaTypes = viewModel.getMediaTypes();
                }
            }
            // 0xb is 0x1|0x2|0x8. A null model leaves the color at 0, which is converted to a
            // drawable like any other color.
            if (((dirtyFlags & 0xbL) != 0)) {
                // read viewModel.backgroundColor
                if (viewModel != null) {
                    viewModelBackgroundColor = viewModel.getBackgroundColor();
                }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(viewModelBackgroundColor));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Passes the list, which may be null, together with the icon size and margin in pixels
            // from the image_media_type_size and margin dimensions.
            SeasonalMediaTypesView.loadMediaTypes(this.mediaTypesView, viewModelMediaTypes, this.mediaTypesView.getResources().getDimension(R.dimen.image_media_type_size), this.mediaTypesView.getResources().getDimension(R.dimen.margin));
        }
    }

    @NonNull
    public static SeasonalMediaTypesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalMediaTypesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SeasonalMediaTypesBinding>inflate(inflater, R.layout.seasonal_media_types, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SeasonalMediaTypesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalMediaTypesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the layout tag check still applies.
        return bind(inflater.inflate(R.layout.seasonal_media_types, null, false), bindingComponent);
    }

    @NonNull
    public static SeasonalMediaTypesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalMediaTypesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, so a view inflated from a
        // different layout cannot be bound here.
        if (!"layout/seasonal_media_types_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SeasonalMediaTypesBinding(bindingComponent, view);
    }
}
