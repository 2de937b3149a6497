/*
 * Binds a history row layout to a TicketHistoryItemViewModel and shows its date and event labels
 * in two text views. setViewModel and the view model's property notices only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits in one
 * locked step and reads only the labels whose bits are set. The static inflate and bind methods
 * create an instance for a view, and bind first checks the view's layout tag.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class TicketHistoryItemBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewDate;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewEvent;
    // variables
    @Nullable
    private com.sellalin.jmsenduserapp.ticket.viewmodel.TicketHistoryItemViewModel mViewModel;
    /**
     * Bits: 0x1 view model replaced, 0x2 dateLabel, 0x4 eventLabel, 0x8 rebind everything. They
     * are accessed only under synchronized(this); the constructor's invalidateAll replaces this
     * all-ones start value with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TicketHistoryItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed object: the view model, at local field id 0.
        super(bindingComponent, root, 1);
        // Three slots: the root container at 0, the date view at 1, the event view at 2. There are
        // no id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.textViewDate = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[1];
        this.textViewDate.setTag(null);
        this.textViewEvent = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[2];
        this.textViewEvent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both label masks in executeBindings, so it alone refreshes both text
                // views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is recognised; other ids return false, and a value of the
        // wrong type fails at the cast.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((com.sellalin.jmsenduserapp.ticket.viewmodel.TicketHistoryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.sellalin.jmsenduserapp.ticket.viewmodel.TicketHistoryItemViewModel viewModel) {
        // Moves the property-change registration at local id 0 to the new view model, so its label
        // changes reach onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x1 is in both label masks, so both labels are reread; with a null view model both
            // text views are set to null.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.ticket.viewmodel.TicketHistoryItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 is ever registered; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.sellalin.jmsenduserapp.ticket.viewmodel.TicketHistoryItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole object changed. Any id not handled below returns false and
     * requests no rebind.
     */
    private boolean onChangeViewModel(com.sellalin.jmsenduserapp.ticket.viewmodel.TicketHistoryItemViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.dateLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.eventLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them under one lock, so a change during binding sets a fresh
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDateLabel = null;
        java.lang.String viewModelEventLabel = null;
        com.sellalin.jmsenduserapp.ticket.viewmodel.TicketHistoryItemViewModel viewModel = mViewModel;

        // 0xf covers all four bits. The date mask 0xb is 0x8 | 0x2 | 0x1 and the event mask 0xd is
        // 0x8 | 0x4 | 0x1. Example: a change to eventLabel sets 0x4; 0x4 & 0xb is 0 and 0x4 & 0xd
        // is 4, so only textViewEvent is read and set.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dateLabel
                        viewModelDateLabel = viewModel.getDateLabel();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.eventLabel
                        viewModelEventLabel = viewModel.getEventLabel();
                    }
            }
        }
        // Uses the same masks as the reads, so a text view is set only when its label was just
        // read.
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDate, viewModelDateLabel);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewEvent, viewModelEventLabel);
        }
    }

    // Static methods
    @NonNull
    public static TicketHistoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TicketHistoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates ticket_history_item, optionally under root, and builds this
        // binding for it.
        return android.databinding.DataBindingUtil.<TicketHistoryItemBinding>inflate(inflater, com.sellalin.jmsenduserapp.R.layout.ticket_history_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TicketHistoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TicketHistoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root through bind.
        return bind(inflater.inflate(com.sellalin.jmsenduserapp.R.layout.ticket_history_item, null, false), bindingComponent);
    }
    @NonNull
    public static TicketHistoryItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TicketHistoryItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag isn't this layout's marker and throws a RuntimeException that
        // includes the tag it found.
        if (!"layout/ticket_history_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TicketHistoryItemBinding(bindingComponent, view);
    }
}
