/*
 * Binds an InsertPasswordViewModel to the views of the insert_password_fragment layout: the
 * password field and its icon, the continue button, a forgotten-password button and a warning
 * text. A view model passed to setViewModel or setVariable is observed in slot 0, so its property
 * changes reach onFieldChange and set bits in mDirtyFlags. executeBindings takes and clears those
 * bits under the lock, reads only the view model values whose bits are set, and writes them to the
 * views. The static inflate and bind methods create an instance from the layout or from a view
 * tagged for it.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.DoubleReColorImageView;
import com.sellalin.jmsenduserapp.common.view.components.FlatButton;
import com.sellalin.jmsenduserapp.common.view.components.JMSEditText;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.common.view.components.RaisedButton;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.InsertPasswordViewModel;

public class InsertPasswordFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // These are views found by id rather than by binding tag; they take slots 6 to 8 of the
        // bindings array, after the tagged views in slots 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.forms_container, 6);
        sViewsWithIds.put(R.id.image_view, 7);
        sViewsWithIds.put(R.id.form_passwords, 8);
    }

    @NonNull
    public final RaisedButton buttonContinue;
    @NonNull
    public final JMSEditText editTextPassword;
    @NonNull
    public final LinearLayout formPasswords;
    @NonNull
    public final LinearLayout formsContainer;
    @NonNull
    public final DoubleReColorImageView imageView;
    @NonNull
    public final ImageView imageViewPassword;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FlatButton mboundView3;
    @NonNull
    private final JMSTextView mboundView4;
    @Nullable
    private InsertPasswordViewModel mViewModel;

    /**
     * Starts with every bit set, so hasPendingBindings reports work even before the constructor's
     * invalidateAll runs; each bit's meaning is in the flag mapping at the end of the class.
     */
    private long mDirtyFlags = -1L;

    public InsertPasswordFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; only slot 0, the view model, is used.
        super(bindingComponent, root, 1);
        // 9 is the size of the bindings array, covering slots 0 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.buttonContinue = (RaisedButton) bindings[5];
        this.buttonContinue.setTag(null);
        this.editTextPassword = (JMSEditText) bindings[1];
        this.editTextPassword.setTag(null);
        this.formPasswords = (LinearLayout) bindings[8];
        this.formsContainer = (LinearLayout) bindings[6];
        this.imageView = (DoubleReColorImageView) bindings[7];
        this.imageViewPassword = (ImageView) bindings[2];
        this.imageViewPassword.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (FlatButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (JMSTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // invalidateAll sets only 0x10, and every mask in executeBindings contains 0x10. The first
        // pass therefore writes all views even with no view model, using null values and a
        // disabled button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning instead of OR-ing drops older bits, which is harmless because 0x10
                // alone matches every mask.
                mDirtyFlags = 0x10L;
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
        boolean variableSet = true;
        // Any other id is rejected and returns false.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((InsertPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable InsertPasswordViewModel ViewModel) {
        // Registers the view model in slot 0 so its property change events are delivered to
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is part of every mask, so a new view model refreshes all bound views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        // Requests a rebind instead of running executeBindings directly.
        super.requestRebind();
    }
    @Nullable
    public InsertPasswordViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((InsertPasswordViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(InsertPasswordViewModel ViewModel, int fieldId) {
        // BR._all means every property may have changed, so it is handled like a new view model
        // and sets 0x1.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.password) {
            // In executeBindings only mask 0x13 contains 0x2, so a password change rewrites only
            // the password field text.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.passwordIcon) {
            // 0x4 appears only in mask 0x15, so only the icon background is redone.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.continueButtonEnabled) {
            // 0x8 appears only in mask 0x19, so only the continue button's enabled state is
            // redone.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Unknown property ids return false, telling the caller that nothing became dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the same lock. A change that arrives during this
        // pass sets new bits and gets a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable viewModelPasswordIcon = null;
        java.lang.String viewModelForgotPasswordString = null;
        android.view.View.OnClickListener viewModelForgotPasswordListener = null;
        android.view.View.OnClickListener viewModelContinueListener = null;
        // These defaults stay in place when viewModel is null: null text, listeners and drawable,
        // and a disabled continue button.
        boolean viewModelIsContinueButtonEnabled = false;
        java.lang.String viewModelInsertPasswordWarningString = null;
        java.lang.String viewModelPassword = null;
        android.text.TextWatcher viewModelPasswordTextWatcher = null;
        InsertPasswordViewModel viewModel = mViewModel;

        // 0x1f covers all five flags.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 is 0x10 | 0x4 | 0x1: a full refresh, a new view model or a passwordIcon change.
            if (((dirtyFlags & 0x15L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.passwordIcon
                        viewModelPasswordIcon = viewModel.getPasswordIcon();
                    }
            }
            // 0x11 matches only a full refresh or a new view model. These listeners, the watcher
            // and the two strings have no bits of their own, so a change to one of them alone does
            // not reach the views.
            if (((dirtyFlags & 0x11L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.forgotPasswordString
                        viewModelForgotPasswordString = viewModel.getForgotPasswordString();
                        // read viewModel.forgotPasswordListener
                        viewModelForgotPasswordListener = viewModel.forgotPasswordListener;
                        // read viewModel.continueListener
                        viewModelContinueListener = viewModel.continueListener;
                        // read viewModel.insertPasswordWarningString
                        viewModelInsertPasswordWarningString = viewModel.getInsertPasswordWarningString();
                        // read viewModel.passwordTextWatcher
                        viewModelPasswordTextWatcher = viewModel.passwordTextWatcher;
                    }
            }
            // 0x19 is 0x10 | 0x8 | 0x1.
            if (((dirtyFlags & 0x19L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.continueButtonEnabled
                        viewModelIsContinueButtonEnabled = viewModel.isContinueButtonEnabled();
                    }
            }
            // 0x13 is 0x10 | 0x2 | 0x1.
            if (((dirtyFlags & 0x13L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
            }
        }
        // Each write uses the same mask as its read, so a view is touched only when its value was
        // read in this pass.
        if ((dirtyFlags & 0x19L) != 0) {

            this.buttonContinue.setEnabled(viewModelIsContinueButtonEnabled);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.buttonContinue.setOnClickListener(viewModelContinueListener);
            this.editTextPassword.addTextChangedListener(viewModelPasswordTextWatcher);
            this.mboundView3.setOnClickListener(viewModelForgotPasswordListener);
            // mboundView3 is the FlatButton that gets the forgotten-password text and click
            // listener; mboundView4 shows the warning string.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelForgotPasswordString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelInsertPasswordWarningString);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Example: a password notification gives dirtyFlags 0x2. 0x2 & 0x13 is nonzero, while
            // 0x2 & 0x19, 0x11 and 0x15 are all zero, so only this setText runs.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextPassword, viewModelPassword);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // The icon drawable is applied as the view's background, not as its image source.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.imageViewPassword, viewModelPasswordIcon);
        }
    }

    @NonNull
    public static InsertPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InsertPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (InsertPasswordFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.insert_password_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static InsertPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InsertPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind so the root tag
        // is checked.
        return bind(inflater.inflate(R.layout.insert_password_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static InsertPasswordFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InsertPasswordFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, including null, throws a
        // RuntimeException that reports the tag found.
        if (!"layout/insert_password_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InsertPasswordFragmentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): viewModel.passwordIcon
        flag 3 (0x8L): viewModel.continueButtonEnabled
        flag 4 (0x10L): null
        flag mapping end*/
}
