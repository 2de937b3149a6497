/*
 * Binds a seasonal history card view model to a card layout of three text views and a media-type
 * strip. Setting the view model registers a listener for it as local field 0. Each property change
 * the model reports sets its own bit in mDirtyFlags and requests a rebind. executeBindings then
 * snapshots and clears those bits, reads only the properties whose bits are set (or whose
 * view-model or full-invalidate bits are set), and pushes the values into the matching views. The
 * static inflate and bind methods create instances after checking the root view's layout tag.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalMediaTypesView;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalHistoryCardViewModel;

public class HistorySeasonalCardFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final JMSTextView textViewDate;
    @NonNull
    public final JMSTextView textViewEvent;
    @NonNull
    public final JMSTextView textViewPlate;
    /**
     * Observed as local field 0 once set through setViewModel. When it is null, the text views
     * receive null and the plate resolves to GONE.
     */
    @Nullable
    private SeasonalHistoryCardViewModel mViewModel;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final SeasonalMediaTypesView mboundView4;
    /**
     * Bits 0x1 to 0x20 mark the view model and its five properties, and 0x40 marks a full
     * invalidate. Any nonzero value means a rebind is pending. The constructor's invalidateAll
     * replaces the initial value with 0x40.
     */
    private long mDirtyFlags = -1L;

    public HistorySeasonalCardFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observable local fields, and the view model is the only one.
        super(bindingComponent, root, 1);
        // Collects the five tagged views into slots 0 to 4, since there are no included layouts
        // and no views found only by id. Each tag is cleared afterwards so it no longer marks a
        // bound view.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (SeasonalMediaTypesView) bindings[4];
        this.mboundView4.setTag(null);
        this.textViewDate = (JMSTextView) bindings[1];
        this.textViewDate.setTag(null);
        this.textViewEvent = (JMSTextView) bindings[2];
        this.textViewEvent.setTag(null);
        this.textViewPlate = (JMSTextView) bindings[3];
        this.textViewPlate.setTag(null);
        setRootTag(root);
        // Starts with every binding dirty, so the first pass fills all views even if no view model
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. The value 0x40 alone is part of every mask in
            // executeBindings, so all five bindings rerun.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than viewModel, so the caller can tell the variable was not
     * taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((SeasonalHistoryCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SeasonalHistoryCardViewModel viewModel) {
        // Moves the property-change listener from the old model to the new one under local field
        // id 0, so later changes arrive in onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public SeasonalHistoryCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((SeasonalHistoryCardViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Translates a property id into one dirty bit. For example, a date change sets 0x2 and leaves
     * the plate, status and media bits clear. Ids not listed return false and trigger no rebind.
     */
    private boolean onChangeViewModel(SeasonalHistoryCardViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.date) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.status) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.licensePlateString) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.licensePlate) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.mediaTypes) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change reported while the views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStatus = null;
        java.util.List<com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalCard.MediaType> viewModelMediaTypes = null;
        java.lang.String viewModelDate = null;
        int viewModelLicensePlateVisibleInt0Viewint8 = 0;
        com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalHistoryCardViewModel viewModel = mViewModel;
        boolean viewModelLicensePlateVisible = false;
        java.lang.String viewModelLicensePlate = null;

        // 0x7f covers bits 0 through 6. Each inner mask below combines 0x40 (full invalidate) and
        // 0x1 (new view model) with one property's own bit.
        if ((dirtyFlags & 0x7fL) != 0) {

                // 0x49 is 0x40 | 0x8 | 0x1, so the plate text is read after a full invalidate, a
                // new view model or a licensePlateString change.
                if ((dirtyFlags & 0x49L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.licensePlateString
                        viewModelLicensePlate = viewModel.getLicensePlateString();
                    }
                }
                // With a null view model the flag stays false and the plate resolves to GONE.
                if ((dirtyFlags & 0x51L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.licensePlate
                        viewModelLicensePlateVisible = viewModel.isLicensePlate();
                    }

                    if((dirtyFlags & 0x51L) != 0) {
                        if(viewModelLicensePlateVisible) {
                                dirtyFlags |= 0x100L;
                        } else {
                                dirtyFlags |= 0x80L;
                        }
                    }

                    // read viewModel.licensePlate ? View.VISIBLE : View.GONE
                    viewModelLicensePlateVisibleInt0Viewint8 = ((viewModelLicensePlateVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x45L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.getStatus();
                    }
                }
                // Worked case: a date-only change leaves 0x2 in dirtyFlags. 0x2 & 0x43 is nonzero,
                // so the date is read, while 0x2 & 0x49, 0x51, 0x45 and 0x61 are all zero, so no
                // other getter is called.
                if ((dirtyFlags & 0x43L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.date
                        viewModelDate = viewModel.getDate();
                    }
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mediaTypes
                        viewModelMediaTypes = viewModel.getMediaTypes();
                    }
                }
        }
        // Each write below uses the same mask as its read above, so a view is touched only when
        // its value was refreshed. A null view model yields null values and GONE.
        if ((dirtyFlags & 0x61L) != 0) {

            // The two dimension resources are resolved to pixels through getDimension and passed
            // as the media icon size and the margin.
            com.sellalin.jmsenduserapp.seasonal.view.SeasonalMediaTypesView.loadMediaTypes(this.mboundView4, viewModelMediaTypes, mboundView4.getResources().getDimension(R.dimen.image_media_type_size_little), mboundView4.getResources().getDimension(R.dimen.margin_seasonal_media_type_little));
        }
        if ((dirtyFlags & 0x43L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDate, viewModelDate);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewEvent, viewModelStatus);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPlate, viewModelLicensePlate);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.textViewPlate.setVisibility(viewModelLicensePlateVisibleInt0Viewint8);
        }
    }

    @NonNull
    public static HistorySeasonalCardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HistorySeasonalCardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout under the optional parent and return its
        // binding.
        return DataBindingUtil.<HistorySeasonalCardFragmentBinding>inflate(inflater, com.sellalin.jmsenduserapp.R.layout.history_seasonal_card_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HistorySeasonalCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HistorySeasonalCardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks and wraps the root through bind.
        return bind(inflater.inflate(com.sellalin.jmsenduserapp.R.layout.history_seasonal_card_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static HistorySeasonalCardFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HistorySeasonalCardFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException when the view's tag is not the one this layout gives its root,
        // which keeps a view from another layout out of this binding.
        if (!"layout/history_seasonal_card_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HistorySeasonalCardFragmentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.date
        flag 2 (0x4L): viewModel.status
        flag 3 (0x8L): viewModel.licensePlateString
        flag 4 (0x10L): viewModel.licensePlate
        flag 5 (0x20L): viewModel.mediaTypes
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.licensePlate ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.licensePlate ? View.VISIBLE : View.GONE
    flag mapping end*/
}
