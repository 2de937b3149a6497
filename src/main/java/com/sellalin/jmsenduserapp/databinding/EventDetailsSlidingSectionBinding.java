/*
 * Binds the sliding header of the event detail: an image preview plus day, month and title texts
 * taken from one observed view model. Four properties each own a dirty bit. Bit 1 marks a new
 * model or a refresh of everything, and bit 32 marks a full invalidation. executeBindings fetches
 * only the properties whose bits are set, loads the image through the view model's static loader
 * and sets the matching texts.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.events.viewmodel.EventDetailViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

public class EventDetailsSlidingSectionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only containerTitle is looked up by id, into slot 5; the other views are found by binding
     * tags.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout containerTitle;
    public final SimpleDraweeView eventImagePreview;
    public final RelativeLayout eventImagePreviewLayout;
    /**
     * Shows the day.
     */
    @NonNull
    private final JMSTextView mboundView2;
    /**
     * Shows the month.
     */
    @NonNull
    private final JMSTextView mboundView3;
    @Nullable
    private EventDetailViewModel mViewModel;
    /**
     * Bits: 1 new model or all properties, 2 imageUrl, 4 day, 8 month, 16 title, 32 full
     * invalidation. 63 is the union of all six.
     */
    private long mDirtyFlags;
    public final JMSTextView title;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.containerTitle, 5);
    }

    public EventDetailsSlidingSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Six slots: the preview layout at 0, the image at 1, day at 2, month at 3, title at 4,
        // and containerTitle at 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Found by id rather than by tag, so it has no binding tag to clear.
        this.containerTitle = (LinearLayout) bindings[5];
        this.eventImagePreview = (SimpleDraweeView) bindings[1];
        this.eventImagePreview.setTag(null);
        this.eventImagePreviewLayout = (RelativeLayout) bindings[0];
        this.eventImagePreviewLayout.setTag(null);
        this.mboundView2 = (JMSTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (JMSTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.title = (JMSTextView) bindings[4];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 32, which every property mask contains, so the next pass reloads the image and
     * rewrites all three texts.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts only the viewModel variable id; other ids return false and change nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (com.sellalin.jmsenduserapp.BR.viewModel != variableId) {
            return false;
        }
        setViewModel((EventDetailViewModel) variable);
        return true;
    }

    /**
     * Swaps the observed model in slot 0 and sets bit 1, which every property mask contains. A
     * null model therefore clears all four outputs on the next pass.
     */
    public void setViewModel(@Nullable EventDetailViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public EventDetailViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((EventDetailViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Maps each property id to its bit. An unrelated id returns false. Example: a title change ORs
     * in 16.
     */
    private boolean onChangeViewModel(EventDetailViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.imageUrl) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.day) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.month) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.title) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
        } else {
            return false;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        String viewModelDay = null;
        String viewModelTitle = null;
        String viewModelMonth = null;
        String viewModelImageUrl = null;
        // Takes and clears the flags atomically; bits set during this pass remain for the next
        // one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EventDetailViewModel viewModel = this.mViewModel;
        // Each mask is one property bit plus 1 and 32: 35 image, 37 day, 41 month, 49 title. With
        // only the title bit set, 16 & 49 is nonzero while 16 & 35, 16 & 37 and 16 & 41 are zero,
        // so only getTitle runs and only the title text is written.
        if ((63 & dirtyFlags) != 0) {
            // With no model the local stays null, yet the matching view is still updated below
            // with null.
            if (!((37 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelDay = viewModel.getDay();
            }
            if (!((49 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelTitle = viewModel.getTitle();
            }
            if (!((41 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelMonth = viewModel.getMonth();
            }
            if (!((35 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelImageUrl = viewModel.getImageUrl();
            }
        }
        // Image loading goes to the view model's static loader, which receives a null URL when no
        // model is set.
        if ((35 & dirtyFlags) != 0) {
            EventDetailViewModel.loadImage(this.eventImagePreview, viewModelImageUrl);
        }
        // The day goes to the view in slot 2 and the month, below, to slot 3.
        if ((37 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelDay);
        }
        if ((41 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelMonth);
        }
        if ((49 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
    }

    @NonNull
    public static EventDetailsSlidingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventDetailsSlidingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (EventDetailsSlidingSectionBinding) DataBindingUtil.inflate(inflater, R.layout.event_details_sliding_section, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EventDetailsSlidingSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventDetailsSlidingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.event_details_sliding_section, null, false), bindingComponent);
    }

    @NonNull
    public static EventDetailsSlidingSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventDetailsSlidingSectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must name this layout; any other tag, or none, raises a RuntimeException.
        if ("layout/event_details_sliding_section_0".equals(view.getTag())) {
            return new EventDetailsSlidingSectionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
