/*
 * Binds the manage_lost_ticket_fragment layout to a ManageLostTicketViewModel, filling a title,
 * two message texts and a continue button's text and click listener from the model. Setting the
 * model, or a property notification from it, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then calls only the getters whose bits are set and pushes the results into the
 * views. The bits are 1 for a new or wholly changed model, 2 for the title, 4 for message 1, 8 for
 * message 2, 16 for the continue text and 32 for a full refresh. Instances come from inflate or
 * bind, which check the root view's tag before mapping views.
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
import com.sellalin.jmsenduserapp.common.view.components.RaisedButton;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.ManageLostTicketViewModel;

public class ManageLostTicketFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only forms_container is found by id, at slot 5; slots 0 to 4 are filled by mapBindings
        // from the views' binding tags, which the constructor then clears with setTag(null).
        sViewsWithIds.put(R.id.forms_container, 5);
    }

    @NonNull
    public final RaisedButton buttonContinue;
    @NonNull
    public final LinearLayout formsContainer;
    /**
     * Starts with every bit set, so nothing counts as clean until the first executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private ManageLostTicketViewModel mViewModel;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final JMSTextView titleText;

    @NonNull
    private final JMSTextView message1Text;
    @NonNull
    private final JMSTextView message2Text;

    public ManageLostTicketFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed objects; its only slot, 0, is the view model, matching
        // updateRegistration(0, ...) and case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // The array has 6 entries, indices 0 to 5, matching the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.buttonContinue = (RaisedButton) bindings[4];
        this.buttonContinue.setTag(null);
        this.formsContainer = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (JMSTextView) bindings[1];
        this.titleText.setTag(null);
        this.message1Text = (JMSTextView) bindings[2];
        this.message1Text.setTag(null);
        this.message2Text = (JMSTextView) bindings[3];
        this.message2Text.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first bind fills every view even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is the full-refresh bit, and every mask in executeBindings (33, 35, 37, 41, 49)
            // contains it, so each view is rebound.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z;
            if (this.mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable is accepted; any other id returns false so the caller knows
        // nothing was set.
        if (com.sellalin.jmsenduserapp.BR.viewModel != variableId) {
            return false;
        }
        setViewModel((ManageLostTicketViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable ManageLostTicketViewModel viewModel) {
        // Moves observation from the previous model to this one, so its notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 1 is part of every mask in executeBindings, so a new model, including null,
            // refreshes every view.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ManageLostTicketViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ManageLostTicketViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(ManageLostTicketViewModel manageLostTicketViewModel, int fieldId) {
        // Each property id sets its own bit, so a change to one string rebinds only the view that
        // shows it; unknown ids return false and request no rebind.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.titleString) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.message1String) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.message2String) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId != com.sellalin.jmsenduserapp.BR.continueString) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a notification arriving while views
            // are updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String viewModelContinueString = null;
        android.view.View.OnClickListener mViewModelContinueListener = null;
        String viewModelMessage2String = null;
        String viewModelTitleString = null;
        String viewModelMessage1String = null;
        ManageLostTicketViewModel viewModel = this.mViewModel;
        // 63 is the union of all six bits. Each getter runs only when its mask matches: after a
        // titleString change the flags are 2, 35 & 2 is nonzero and the other masks give zero, so
        // only getTitleString is called.
        if ((63 & dirtyFlags) != 0) {
            if ((49 & dirtyFlags) != 0 && viewModel != null) {
                viewModelContinueString = viewModel.getContinueString();
            }
            if ((37 & dirtyFlags) != 0 && viewModel != null) {
                viewModelMessage1String = viewModel.getMessage1String();
            }
            if ((33 & dirtyFlags) != 0 && viewModel != null) {
                // The listener is read as a field and only on bit 1 or 32; no property
                // notification refreshes it.
                mViewModelContinueListener = viewModel.continueListener;
            }
            if ((41 & dirtyFlags) != 0 && viewModel != null) {
                viewModelMessage2String = viewModel.getMessage2String();
            }
            if ((35 & dirtyFlags) != 0 && viewModel != null) {
                viewModelTitleString = viewModel.getTitleString();
            }
        }
        // When the model is null the locals stay null, so the button loses its listener and the
        // texts are set to null.
        if ((33 & dirtyFlags) != 0) {
            this.buttonContinue.setOnClickListener(mViewModelContinueListener);
        }
        if ((49 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.buttonContinue, viewModelContinueString);
        }
        if ((35 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleString);
        }
        if ((37 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.message1Text, viewModelMessage1String);
        }
        if ((dirtyFlags & 41) != 0) {
            TextViewBindingAdapter.setText(this.message2Text, viewModelMessage2String);
        }
    }

    @NonNull
    public static ManageLostTicketFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManageLostTicketFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates the layout and builds this binding through the
        // registered mapper.
        return (ManageLostTicketFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.manage_lost_ticket_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ManageLostTicketFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManageLostTicketFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.manage_lost_ticket_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static ManageLostTicketFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManageLostTicketFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with no tag, throws
        // a RuntimeException.
        if ("layout/manage_lost_ticket_fragment_0".equals(view.getTag())) {
            return new ManageLostTicketFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
