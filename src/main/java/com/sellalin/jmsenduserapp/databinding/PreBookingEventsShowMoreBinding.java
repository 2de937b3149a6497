/*
 * Binds a layout made of a CardView holding one text view to an EventsCardViewModel through the
 * Android data binding runtime. The static inflate and bind methods check the root's layout tag,
 * and then the constructor maps the views and marks the binding dirty. setViewModel only stores
 * the model, and executeBindings only takes a snapshot of the dirty bits and clears them, so no
 * view is written. Dirty state lives in mDirtyFlags, which is read and written only while
 * synchronized on the binding.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.events.viewmodel.EventsCardViewModel;

public class PreBookingEventsShowMoreBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // text_view takes slot 1 of the bindings array and the root card takes slot 0, which is
        // why mapBindings is given a count of 2.
        sViewsWithIds.put(R.id.text_view, 1);
    }
    // views
    @NonNull
    public final CardView containerSeeMoreEvents;
    @NonNull
    public final JMSTextView textView;
    // variables
    @Nullable
    private EventsCardViewModel mViewModel;

    public PreBookingEventsShowMoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable local field, which onFieldChange knows as id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.containerSeeMoreEvents = (CardView) bindings[0];
        // The layout tag that bind checked is cleared once the root has been mapped.
        this.containerSeeMoreEvents.setTag(null);
        this.textView = (JMSTextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing leaves only the 0x2 "null" bit, which stands for a
                // full refresh, so any pending viewModel bit is dropped because it is covered.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // This is the only variable id accepted here. Any other id returns false and leaves the
            // stored model unchanged.
            if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
                setViewModel((EventsCardViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable EventsCardViewModel ViewModel) {
        // The method only stores the reference, and no registration, dirty bit or rebind request
        // follows it.
        this.mViewModel = ViewModel;
    }

    @Nullable
    public EventsCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((EventsCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(EventsCardViewModel ViewModel, int fieldId) {
        // Only a BR._all notification marks the model dirty, and a change to a single property
        // returns false.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and resetting inside the lock means bits set during the pass are kept for
            // the next pass, and the copy is not used afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static PreBookingEventsShowMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PreBookingEventsShowMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PreBookingEventsShowMoreBinding)DataBindingUtil.inflate(inflater, R.layout.pre_booking_events_show_more, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PreBookingEventsShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PreBookingEventsShowMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and then passed through bind, so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.pre_booking_events_show_more, null, false), bindingComponent);
    }
    @NonNull
    public static PreBookingEventsShowMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PreBookingEventsShowMoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must name this exact layout, so a view from any other layout throws here rather
        // than being mapped wrongly.
        if (!"layout/pre_booking_events_show_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PreBookingEventsShowMoreBinding(bindingComponent, view);
    }
}
