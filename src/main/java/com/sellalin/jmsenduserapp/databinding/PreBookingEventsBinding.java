/*
 * Holds the views of the pre-booking events layout: the root container, a header row with a close
 * icon and total text, an events view and a recycler list. The five children are found through the
 * id table built in the static block, while the root is found by its binding tag. A view model can
 * be set and read back, and setVariable accepts it. executeBindings only clears the dirty flags
 * and writes no view values. The static inflate and bind factories create instances, and bind
 * checks the root tag first.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.common.view.components.ReColorImageView;
import com.sellalin.jmsenduserapp.events.view.EventsView;
import com.sellalin.jmsenduserapp.events.viewmodel.EventsCardViewModel;

public class PreBookingEventsBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the array that mapBindings returns. Slot 0 is the root,
     * so these slots run from 1 to 5 and match the casts in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.containerHeader, 1);
        sViewsWithIds.put(R.id.closeEventsPopup, 2);
        sViewsWithIds.put(R.id.totalEvents, 3);
        sViewsWithIds.put(R.id.pre_booking_events, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }
    // views
    @NonNull
    public final ReColorImageView closeEventsPopup;
    @NonNull
    public final LinearLayout containerHeader;
    @NonNull
    public final LinearLayout containerPrebookingEvents;
    @NonNull
    public final EventsView preBookingEvents;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final JMSTextView totalEvents;
    // variables
    @Nullable
    private EventsCardViewModel mViewModel;

    /**
     * Six slots: the root plus the five id-mapped views. Only the root's tag is cleared, because
     * the other five were found by id.
     */
    public PreBookingEventsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.closeEventsPopup = (ReColorImageView) bindings[2];
        this.containerHeader = (LinearLayout) bindings[1];
        this.containerPrebookingEvents = (LinearLayout) bindings[0];
        this.containerPrebookingEvents.setTag(null);
        this.preBookingEvents = (EventsView) bindings[4];
        this.recyclerView = (RecyclerView) bindings[5];
        this.totalEvents = (JMSTextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x2 is this binding's full-refresh bit; it keeps hasPendingBindings true until
     * executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false.
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((EventsCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference, with no observer registration, no dirty bit and no rebind
     * request, so the views and flags stay as they are.
     */
    public void setViewModel(@Nullable EventsCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Nullable
    public EventsCardViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Changes in slot 0 count as handled only for BR._all, which sets bit 0x1.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((EventsCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(EventsCardViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Taking and zeroing the flags under the lock resets the pending state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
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
    public static PreBookingEventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PreBookingEventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PreBookingEventsBinding>inflate(inflater, R.layout.pre_booking_events, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PreBookingEventsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PreBookingEventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.pre_booking_events, null, false), bindingComponent);
    }
    @NonNull
    public static PreBookingEventsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PreBookingEventsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must name pre_booking_events; any other view throws a RuntimeException that
        // shows the tag it found.
        if (!"layout/pre_booking_events_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PreBookingEventsBinding(bindingComponent, view);
    }
}
