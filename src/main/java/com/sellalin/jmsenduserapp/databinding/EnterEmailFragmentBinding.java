/*
 * Binds the views of the enter_email_fragment layout to a MailViewModel: the email field, its hint
 * and icon, a message text and the continue button. Property-change events from the view model
 * arrive through onFieldChange, each sets one bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes those bits, reads only the view-model properties they cover and
 * pushes the values into the views. setViewModel registers the model in observer slot 0 and marks
 * everything dirty. Instances come from the static inflate and bind factories, and bind rejects
 * any root view that lacks the layout tag.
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

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.MailViewModel;

public class EnterEmailFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to their slots in the array that mapBindings fills; formsContainer and
        // formEmail are read back from slots 5 and 6, after slots 0 to 4 used by the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.forms_container, 5);
        sViewsWithIds.put(R.id.form_email, 6);
    }
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.RaisedButton buttonContinue;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSEditText editTextEmail;
    @NonNull
    public final android.widget.LinearLayout formEmail;
    @NonNull
    public final android.widget.LinearLayout formsContainer;
    @NonNull
    public final android.widget.ImageView imageViewEmail;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView3;
    @Nullable
    private MailViewModel mViewModel;

    // runtime flags
    private long mDirtyFlags = -1L;

    public EnterEmailFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable objects this binding tracks, matching the single
        // registration slot 0 used for the view model.
        super(bindingComponent, root, 1);
        // Seven slots: indexes 0 to 4 hold the bound views, and 5 and 6 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonContinue = (com.sellalin.jmsenduserapp.common.view.components.RaisedButton) bindings[4];
        // Each bound view's tag is cleared once it has been located, so the tag is free for other
        // use after mapping.
        this.buttonContinue.setTag(null);
        this.editTextEmail = (com.sellalin.jmsenduserapp.common.view.components.JMSEditText) bindings[1];
        this.editTextEmail.setTag(null);
        this.formEmail = (android.widget.LinearLayout) bindings[6];
        this.formsContainer = (android.widget.LinearLayout) bindings[5];
        this.imageViewEmail = (android.widget.ImageView) bindings[2];
        this.imageViewEmail.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules a first full bind, so the views show view-model values from the start; with no
        // view model they get null text and a disabled button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 lies above all seven property bits, and every mask in executeBindings
                // includes it, so this single bit refreshes every view. It replaces any pending
                // bits rather than OR-ing with them, because it already covers them all.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false and leaves the
        // binding unchanged.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((MailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MailViewModel ViewModel) {
        // Observes the new object in slot 0, so its property events reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 means the whole model changed; every read mask includes it, so all
            // properties are read again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public MailViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registration this binding makes, so any other id is ignored.
                return onChangeViewModel((MailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MailViewModel ViewModel, int fieldId) {
            // Bit per event: _all 0x1, emailHint 0x2, email 0x4, emailIcon 0x8, emailMessage 0x10,
            // nextButtonEnabled 0x20, nextButtonText 0x40. Returning true tells the base class to
            // schedule a rebind, and unknown fields return false.
            if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            else if (fieldId == com.sellalin.jmsenduserapp.BR.emailHint) {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            else if (fieldId == com.sellalin.jmsenduserapp.BR.email) {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            else if (fieldId == com.sellalin.jmsenduserapp.BR.emailIcon) {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            else if (fieldId == com.sellalin.jmsenduserapp.BR.emailMessage) {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            else if (fieldId == com.sellalin.jmsenduserapp.BR.nextButtonEnabled) {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            else if (fieldId == com.sellalin.jmsenduserapp.BR.nextButtonText) {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmailHint = null;
        java.lang.String viewModelEmail = null;
        android.view.View.OnClickListener viewModelNextButtonListener = null;
        boolean viewModelIsNextButtonEnabled = false;
        java.lang.String viewModelEmailMessage = null;
        android.text.TextWatcher viewModelEmailTextWatcher = null;
        java.lang.String viewModelNextButtonText = null;
        android.graphics.drawable.Drawable viewModelEmailIcon = null;
        // A local copy keeps one model for the whole pass even if setViewModel runs meanwhile.
        com.sellalin.jmsenduserapp.seasonal.viewmodel.MailViewModel viewModel = mViewModel;

        // 0xff covers all eight bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            // The listener and the text watcher have no property bit of their own, so they are
            // read only on a whole-model change (0x1) or a full invalidate (0x80).
            if ((dirtyFlags & 0x81L) != 0) {

                    // With a null model every local keeps its default (null or false), so the
                    // views are cleared and the button is disabled.
                    if (viewModel != null) {
                        // read viewModel.nextButtonListener
                        viewModelNextButtonListener = viewModel.nextButtonListener;
                        // read viewModel.emailTextWatcher
                        viewModelEmailTextWatcher = viewModel.emailTextWatcher;
                    }
            }
            // 0xc1 is 0x40, 0x1 and 0x80; a nextButtonText event alone (0x40) reads just the
            // button text and touches no other view.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nextButtonText
                        viewModelNextButtonText = viewModel.getNextButtonText();
                    }
            }
            if ((dirtyFlags & 0x85L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
            }
            if ((dirtyFlags & 0x83L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailHint
                        viewModelEmailHint = viewModel.getEmailHint();
                    }
            }
            if ((dirtyFlags & 0x91L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailMessage
                        viewModelEmailMessage = viewModel.getEmailMessage();
                    }
            }
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isNextButtonEnabled
                        viewModelIsNextButtonEnabled = viewModel.isNextButtonEnabled();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailIcon
                        viewModelEmailIcon = viewModel.getEmailIcon();
                    }
            }
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // Applied under the same mask that was used to read the value, so the button is
            // enabled or disabled only when that value was actually fetched.
            this.buttonContinue.setEnabled(viewModelIsNextButtonEnabled);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            this.buttonContinue.setOnClickListener(viewModelNextButtonListener);
            // The listener and the watcher are both applied under 0x81, the mask that was used to
            // read them.
            this.editTextEmail.addTextChangedListener(viewModelEmailTextWatcher);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonContinue, viewModelNextButtonText);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            this.editTextEmail.setHint(viewModelEmailHint);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextEmail, viewModelEmail);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewEmail, viewModelEmailIcon);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelEmailMessage);
        }
    }
    @NonNull
    public static EnterEmailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EnterEmailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EnterEmailFragmentBinding>inflate(inflater, R.layout.enter_email_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static EnterEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EnterEmailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.enter_email_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static EnterEmailFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EnterEmailFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the layout's tag; any other view, or one with no tag, causes a
        // RuntimeException.
        if (!"layout/enter_email_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EnterEmailFragmentBinding(bindingComponent, view);
    }
}
