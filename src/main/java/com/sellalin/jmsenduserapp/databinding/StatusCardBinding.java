/*
 * Binds a status card's three text views, for the parking name, the message and the description,
 * to a DigitalTicketingViewModel. A new model or an all-fields change sets bit 0x1, and property
 * changes set 0x2 (parkingName), 0x4 (message) or 0x8 (description). invalidateAll sets 0x10.
 * executeBindings then rereads and writes only the texts whose masks match these bits. The model
 * is observed through slot 0, and instances come from the inflate and bind methods on the
 * status_card layout.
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

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.digitalticketing.view.components.StatusCard;
import com.sellalin.jmsenduserapp.digitalticketing.viewmodel.DigitalTicketingViewModel;

public class StatusCardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id; all four are found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final StatusCard cardView;
    @NonNull
    public final JMSTextView textViewDescription;
    @NonNull
    public final JMSTextView textViewMessage;
    @NonNull
    public final JMSTextView textViewParkingName;
    // Variables
    @Nullable
    private DigitalTicketingViewModel mViewModel;
    // Values
    private long mDirtyFlags = -1;

    public StatusCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings returns 4 views at fixed indices: card root 0, parking name 1, message 2,
        // description 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cardView = (StatusCard) bindings[0];
        this.cardView.setTag(null);
        this.textViewDescription = (JMSTextView) bindings[3];
        this.textViewDescription.setTag(null);
        this.textViewMessage = (JMSTextView) bindings[2];
        this.textViewMessage.setTag(null);
        this.textViewParkingName = (JMSTextView) bindings[1];
        this.textViewParkingName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask, so all three texts are rewritten on the next pass.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable id is accepted; any other id leaves the binding unchanged
        // and returns false.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((DigitalTicketingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DigitalTicketingViewModel viewModel) {
        // Slot 0 here must match case 0 in onFieldChange. The 0x1 bit is in every mask, so all
        // texts refresh, and a null model sets all three to null.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public DigitalTicketingViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((DigitalTicketingViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Turns a property id into its bit and returns true; unknown ids return false. Example: a
     * message change sets 0x4. 0x4 & 0x15 is nonzero, but 0x4 & 0x13 and 0x4 & 0x19 are zero, so
     * only textViewMessage is rewritten.
     */
    private boolean onChangeViewModel(DigitalTicketingViewModel object, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.parkingName) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.message) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.description) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask in one locked step; changes made during the pass set new bits
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelParkingName = null;
        java.lang.String viewModelMessage = null;
        java.lang.String viewModelDescription = null;
        com.sellalin.jmsenduserapp.digitalticketing.viewmodel.DigitalTicketingViewModel viewModel = mViewModel;

        // 0x1f covers all five bits; with none set, no getter is called.
        if ((dirtyFlags & 0x1fL) != 0) {


                if ((dirtyFlags & 0x13L) != 0) {

                        // A null model leaves the text null, which clears the view when written.
                        if (viewModel != null) {
                            // read viewModel.parkingName
                            viewModelParkingName = viewModel.getParkingName();
                        }
                }
                if ((dirtyFlags & 0x15L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.message
                            viewModelMessage = viewModel.getMessage();
                        }
                }
                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.description
                            viewModelDescription = viewModel.getDescription();
                        }
                }
        }
        // Writes use the same masks as the reads, so each text is set only when its value was just
        // read.
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.textViewDescription, viewModelDescription);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.textViewMessage, viewModelMessage);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.textViewParkingName, viewModelParkingName);
        }
    }
    // Inflate
    @NonNull
    public static StatusCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StatusCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates and may attach the view when attachToRoot is
        // true.
        return DataBindingUtil.<StatusCardBinding>inflate(inflater, R.layout.status_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static StatusCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StatusCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then applies the layout tag check in bind.
        return bind(inflater.inflate(R.layout.status_card, null, false), bindingComponent);
    }
    // /Inflate

    // Bind
    @NonNull
    public static StatusCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StatusCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of status_card, carrying this layout tag, is accepted; any other view
        // throws with the tag it found.
        if (!"layout/status_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StatusCardBinding(bindingComponent, view);
    }
    // /Bind

}
