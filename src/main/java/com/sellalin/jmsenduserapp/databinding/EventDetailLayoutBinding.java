/*
 * Fills six text views of the event detail block (description, schedule, address, email, phone and
 * website) from one observed view model. Each property has its own dirty bit, set when the model
 * reports that property changed. Bit 1 marks a new or fully refreshed model, and bit 128 marks a
 * full invalidation. executeBindings calls only the getters whose bits are set and writes only the
 * matching labels, so a single property change touches a single view.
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

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.events.viewmodel.EventDetailViewModel;

public class EventDetailLayoutBinding extends ViewDataBinding {
    /**
     * No included layouts and no id-only views: every bound view is found by its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final JMSTextView addressLabel;
    public final JMSTextView emailLabel;
    /**
     * Shows the description text.
     */
    @NonNull
    private final JMSTextView mboundView1;
    public final JMSTextView phoneLabel;
    /**
     * Shows the schedule text.
     */
    public final JMSTextView timeLabel;
    public final LinearLayout topView;
    public final JMSTextView websiteLabel;
    @Nullable
    private EventDetailViewModel mViewModel;
    /**
     * Bits: 1 new model or all properties, 2 description, 4 schedule, 8 address, 16 email, 32
     * phone, 64 webSite, 128 full invalidation. 255 is the union of all eight.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public EventDetailLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Seven slots: the top layout at 0, the description at 1, then time, address, email, phone
        // and website at 2 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.addressLabel = (JMSTextView) bindings[3];
        // Tags only serve to locate bound views during mapping, so each is cleared once its view
        // is stored.
        this.addressLabel.setTag(null);
        this.emailLabel = (JMSTextView) bindings[4];
        this.emailLabel.setTag(null);
        this.mboundView1 = (JMSTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.phoneLabel = (JMSTextView) bindings[5];
        this.phoneLabel.setTag(null);
        this.timeLabel = (JMSTextView) bindings[2];
        this.timeLabel.setTag(null);
        this.topView = (LinearLayout) bindings[0];
        this.topView.setTag(null);
        this.websiteLabel = (JMSTextView) bindings[6];
        this.websiteLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 128, which every label mask contains, so the next pass rereads all six
     * properties.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 128L;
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
     * Swaps the observed model in slot 0 and sets bit 1. Every label mask also contains bit 1, so
     * all six labels are rewritten, even when the new model is null. The parent fragment binding
     * calls this before running this binding.
     */
    public void setViewModel(@Nullable EventDetailViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public EventDetailViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Slot 0, the view model, is the only observable this binding registers.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((EventDetailViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Maps each property id to its bit. An unrelated id returns false, so nothing is rebound.
     * Example: a phone change ORs in 32; a refresh of all properties ORs in 1.
     */
    private boolean onChangeViewModel(EventDetailViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.description) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.schedule) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.address) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.email) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.phone) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.webSite) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
        } else {
            return false;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        String viewModelEmail = null;
        String viewModelPhone = null;
        String viewModelAddress = null;
        String viewModelWebSite = null;
        String viewModelDescription = null;
        String viewModelSchedule = null;
        // Takes and clears the flags atomically; bits set by notifications during this pass stay
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EventDetailViewModel viewModel = this.mViewModel;
        // Each mask is one property bit plus 1 and 128, e.g. 161 = 128 + 32 + 1 for phone. With
        // only the phone bit set, 32 & 161 is nonzero but 32 & 145 is zero, so only getPhone runs
        // and the email label is left alone.
        if ((255 & dirtyFlags) != 0) {
            // With no model the local stays null, and the label below is still written, with null.
            if (!((145 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelEmail = viewModel.getEmail();
            }
            if (!((161 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelPhone = viewModel.getPhone();
            }
            if (!((137 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelAddress = viewModel.getAddress();
            }
            if (!((193 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelWebSite = viewModel.getWebSite();
            }
            if (!((131 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelDescription = viewModel.getDescription();
            }
            if (!((133 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelSchedule = viewModel.getSchedule();
            }
        }
        // Writes use the same masks as the reads, so a label is set exactly when its getter just
        // ran or the model is absent.
        if ((137 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.addressLabel, viewModelAddress);
        }
        if ((145 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.emailLabel, viewModelEmail);
        }
        if ((131 & dirtyFlags) != 0) {
            // The description goes to the unnamed view in slot 1.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelDescription);
        }
        if ((161 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.phoneLabel, viewModelPhone);
        }
        if ((133 & dirtyFlags) != 0) {
            // The schedule is shown in timeLabel.
            TextViewBindingAdapter.setText(this.timeLabel, viewModelSchedule);
        }
        if ((193 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.websiteLabel, viewModelWebSite);
        }
    }

    @NonNull
    public static EventDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (EventDetailLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.event_detail_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EventDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.event_detail_layout, null, false), bindingComponent);
    }

    @NonNull
    public static EventDetailLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventDetailLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must name this layout; any other tag, or none, raises a RuntimeException.
        if ("layout/event_detail_layout_0".equals(view.getTag())) {
            return new EventDetailLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
