/*
 * Shows one EventsCardViewModel in the events_card layout, updating only the views whose data
 * changed. setViewModel registers the model under slot 0 and sets bit 1; property notifications
 * from the model set one bit each through onChangeViewModel; executeBindings takes and clears the
 * flags under the lock, reads only the getters whose mask matches, and then writes those views.
 * The click listener comes from getEventClicked and is reapplied only with a new model or a full
 * pass. The picture is handed to SelectableParkingCardViewModel.loadImage.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.events.viewmodel.EventsCardViewModel;
import com.sellalin.jmsenduserapp.parking.viewmodel.SelectableParkingCardViewModel;

/**
 * Binds the small event card of the pre-booking strip: picture, day, title and address, and a tap on the card that reports the event. Bit 1 of
 * mDirtyFlags marks a new view model, bits 2 to 16 mark single properties, and bit 32 marks a full
 * invalidation.
 */
public class EventsCardBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final SimpleDraweeView mboundView1;
    @NonNull
    private final JMSTextView mboundView2;
    @NonNull
    private final JMSTextView mboundView3;
    @NonNull
    private final JMSTextView mboundView4;
    @Nullable
    private EventsCardViewModel mViewModel;
    /**
     * Set to all ones in the constructor before invalidateAll narrows it to 32.
     */
    private long mDirtyFlags;

    static {
        // With no includes and no views found by id, every bound view needs a binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public EventsCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, the one setViewModel fills.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // All five views are found by their layout tags, which are then cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (JMSTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (JMSTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (JMSTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 alone passes every mask in executeBindings, so all five views are rewritten.
            this.mDirtyFlags = 32L;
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is refused, letting the caller know it was not consumed.
        if (com.sellalin.jmsenduserapp.BR.viewModel != variableId) {
            return false;
        }
        // A value that is not an EventsCardViewModel throws ClassCastException here.
        setViewModel((EventsCardViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable EventsCardViewModel ViewModel) {
        // Moves the property-change subscription from the old model to this one.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public EventsCardViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((EventsCardViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(EventsCardViewModel ViewModel, int fieldId) {
        // A whole-object change sets bit 1, which is part of every mask, so it behaves like a new
        // model.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.date) {
            // Each observed property gets its own bit: date 2, title 4, description 8, imageUrl
            // 16.
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.title) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.description) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.imageUrl) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
        } else {
            // Unknown property ids set no bit and return false, so no rebind is requested.
            return false;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        View.OnClickListener viewModelEventClicked = null;
        String viewModelImageUrl = null;
        String viewModelDate = null;
        String viewModelTitle = null;
        String viewModelDescription = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Cleared under the lock so a notification arriving during this pass schedules its own
            // pass.
            this.mDirtyFlags = 0L;
        }
        EventsCardViewModel viewModel = this.mViewModel;
        // Each mask is 32 | 1 | the property's own bit; the click listener is not observable and
        // follows only a new view model or a full invalidation (33).
        if (viewModel != null) {
            // Example: only the title property changed, so the flags are 4; 33 & 4 is 0 and the
            // listener is left as is, while 37 & 4 is nonzero and only getTitle is read.
            if ((33 & dirtyFlags) != 0) {
                viewModelEventClicked = viewModel.getEventClicked();
            }
            if ((49 & dirtyFlags) != 0) {
                viewModelImageUrl = viewModel.getImageUrl();
            }
            if ((35 & dirtyFlags) != 0) {
                viewModelDate = viewModel.getDate();
            }
            if ((37 & dirtyFlags) != 0) {
                viewModelTitle = viewModel.getTitle();
            }
            if ((41 & dirtyFlags) != 0) {
                viewModelDescription = viewModel.getDescription();
            }
        }
        if ((33 & dirtyFlags) != 0) {
            // With a null model but a matching bit, this passes null and removes any earlier
            // listener.
            this.mboundView0.setOnClickListener(viewModelEventClicked);
        }
        if ((49 & dirtyFlags) != 0) {
            // Called with a null URL when the model is null and bit 16, 1 or 32 is set.
            SelectableParkingCardViewModel.loadImage(this.mboundView1, viewModelImageUrl);
        }
        if ((35 & dirtyFlags) != 0) {
            // Each text is written only when its own bit, 1 or 32 is set; a null value empties it.
            TextViewBindingAdapter.setText(this.mboundView2, viewModelDate);
        }
        if ((37 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelTitle);
        }
        if ((41 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelDescription);
        }
    }

    @NonNull
    public static EventsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for events_card; the cast relies on that
        // mapping.
        return (EventsCardBinding) DataBindingUtil.inflate(inflater, R.layout.events_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EventsCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.events_card, null, false), bindingComponent);
    }

    @NonNull
    public static EventsCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventsCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of events_card carries this tag; any other view throws.
        if ("layout/events_card_0".equals(view.getTag())) {
            return new EventsCardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
