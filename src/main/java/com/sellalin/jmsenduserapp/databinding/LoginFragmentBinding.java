/*
 * Binds the login screen's views to a LoginViewModel. The constructor pulls fourteen views out of
 * the inflated layout, setViewModel registers the view model for change callbacks, and
 * executeBindings copies its strings, listeners, text watchers, icon and availability flags onto
 * those views. The shared state is one long bit mask, mDirtyFlags: setViewModel, invalidateAll and
 * onChangeViewModel set bits under a lock, and executeBindings takes and clears the whole mask,
 * then pushes only the values whose bits were set. The static inflate and bind methods create
 * instances. bind checks the root's tag before calling the constructor, which ends with
 * invalidateAll so that the first pass writes every view.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LoginFragmentBinding extends ViewDataBinding {
    /**
     * Both are null, so mapBindings is given no included layouts and no extra id-only views to
     * collect, and it fills only the fourteen tagged slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * These views are public so the fragment can reach them directly. The private mboundView
     * fields below are touched only by the constructor and executeBindings.
     */
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.RaisedButton buttonLogin;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.FlatButton buttonLoginTouchId;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.FlatButton buttonSignUp;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSEditText editTextEmail;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSEditText editTextPassword;
    @NonNull
    public final android.widget.Button facebookLoginButton;
    @NonNull
    public final android.widget.ImageView imageViewPassword;
    /**
     * mboundView0 is the root LinearLayout from slot 0. Each other private view comes from the
     * bindings slot with the same number in its name, as the constructor shows.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView10;
    @NonNull
    private final android.widget.Button mboundView11;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.FlatButton mboundView12;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.FlatButton mboundView13;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.FlatButton mboundView6;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView8;
    /**
     * This may be null. In that case executeBindings leaves every local at its default, so views
     * get null text and listeners and the availability-driven views become GONE.
     */
    @Nullable
    private com.sellalin.jmsenduserapp.loginsignup.viewmodel.LoginViewModel mViewModel;
    /**
     * Bits mean: 0x1 view model replaced or all its properties changed, 0x2 email, 0x4 password,
     * 0x8 passwordIcon, 0x10 loginWithLabel, 0x20 facebookAvailable, 0x40 twitterAvailable, 0x80
     * linkedinAvailable, 0x100 skipAvailable, 0x200 full refresh. The field starts with every bit
     * set, and the constructor's invalidateAll replaces that with 0x200.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 1 passed to super is the number of observed-object slots; the view model uses slot 0 in
     * setViewModel and onFieldChange. The 14 is the size of the bindings array, indexes 0 to 13.
     * Each entry is cast to the widget type expected there, so a mismatched layout fails here with
     * ClassCastException.
     */
    public LoginFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.buttonLogin = (com.sellalin.jmsenduserapp.common.view.components.RaisedButton) bindings[4];
        // Each view's tag is cleared after mapBindings has used it to find the view, leaving the
        // tag free for other use.
        this.buttonLogin.setTag(null);
        this.buttonLoginTouchId = (com.sellalin.jmsenduserapp.common.view.components.FlatButton) bindings[5];
        this.buttonLoginTouchId.setTag(null);
        this.buttonSignUp = (com.sellalin.jmsenduserapp.common.view.components.FlatButton) bindings[7];
        this.buttonSignUp.setTag(null);
        this.editTextEmail = (com.sellalin.jmsenduserapp.common.view.components.JMSEditText) bindings[1];
        this.editTextEmail.setTag(null);
        this.editTextPassword = (com.sellalin.jmsenduserapp.common.view.components.JMSEditText) bindings[2];
        this.editTextPassword.setTag(null);
        this.facebookLoginButton = (android.widget.Button) bindings[9];
        this.facebookLoginButton.setTag(null);
        this.imageViewPassword = (android.widget.ImageView) bindings[3];
        this.imageViewPassword.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.Button) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.sellalin.jmsenduserapp.common.view.components.FlatButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.sellalin.jmsenduserapp.common.view.components.FlatButton) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView6 = (com.sellalin.jmsenduserapp.common.view.components.FlatButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[8];
        this.mboundView8.setTag(null);
        // Ties the root view to this binding, then invalidateAll schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x200L;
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
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((com.sellalin.jmsenduserapp.loginsignup.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(0, ...) moves the change listener from the old view model to the new one
     * before the field is replaced. Bit 0x1 is part of every mask in executeBindings, so the next
     * pass rereads all view model values.
     */
    public void setViewModel(@Nullable com.sellalin.jmsenduserapp.loginsignup.viewmodel.LoginViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // This is the same id setVariable accepts, so observers of this binding hear that the view
        // model was replaced.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        // Schedules executeBindings rather than running it here, so this setter returns before the
        // views change.
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.loginsignup.viewmodel.LoginViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.sellalin.jmsenduserapp.loginsignup.viewmodel.LoginViewModel) object, fieldId);
        }
        return false;
    }
    // Each observed view model property sets its own dirty bit
    private boolean onChangeViewModel(com.sellalin.jmsenduserapp.loginsignup.viewmodel.LoginViewModel ViewModel, int fieldId) {
        // BR._all means any property may have changed, so it sets 0x1, the same bit as replacing
        // the view model, and the next pass rereads everything.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.email) {
            synchronized(this) {
                    // Example: notifyPropertyChanged(BR.email) sets 0x2. On the next pass only the
                    // 0x203 checks match (0x2 & 0x203 is nonzero, 0x2 & 0x201 is zero), so
                    // getEmail is reread and editTextEmail's text is set, while listeners and
                    // other views are left alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.password) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.passwordIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.loginWithLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.facebookAvailable) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.twitterAvailable) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.linkedinAvailable) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.skipAvailable) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Any property without a bit above, such as a listener or fixed string, returns false
        // here. Changing only that property on the same view model triggers no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock. A change arriving while views are being
        // written sets fresh bits for a later pass instead of being wiped at the end of this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmail = null;
        android.view.View.OnClickListener viewModelFacebookListener = null;
        android.text.TextWatcher viewModelEmailTextWatcher = null;
        android.view.View.OnClickListener viewModelForgotPasswordListener = null;
        java.lang.String viewModelForgotPasswordString = null;
        java.lang.String viewModelEmailString = null;
        android.view.View.OnClickListener viewModelSkipListener = null;
        android.view.View.OnClickListener viewModelSignInTouchIdListener = null;
        boolean viewModelFacebookAvailable = false;
        android.view.View.OnClickListener viewModelWalkthroughListener = null;
        int viewModelFacebookAvailableViewVISIBLEViewGONE = 0;
        java.lang.String viewModelSignUpString = null;
        java.lang.String viewModelPassword = null;
        android.view.View.OnClickListener viewModelLinkedinListener = null;
        java.lang.String viewModelLoginString = null;
        android.view.View.OnClickListener viewModelLoginListener = null;
        android.view.View.OnClickListener viewModelTwitterListener = null;
        java.lang.String viewModelSkipString = null;
        int viewModelLoginTouchIdAllowedViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener viewModelSignUpListener = null;
        boolean viewModelLoginTouchIdAllowed = false;
        boolean viewModelSkipAvailable = false;
        android.graphics.drawable.Drawable viewModelPasswordIcon = null;
        int viewModelSkipAvailableViewVISIBLEViewGONE = 0;
        android.text.TextWatcher viewModelPasswordTextWatcher = null;
        java.lang.String viewModelLoginWithLabel = null;
        int viewModelTwitterAvailableViewVISIBLEViewGONE = 0;
        boolean viewModelLinkedinAvailable = false;
        // Read once into a local so that the whole pass uses one view model even if setViewModel
        // runs meanwhile.
        com.sellalin.jmsenduserapp.loginsignup.viewmodel.LoginViewModel viewModel = mViewModel;
        java.lang.String viewModelGetATourString = null;
        java.lang.String viewModelPasswordString = null;
        int viewModelLinkedinAvailableViewVISIBLEViewGONE = 0;
        java.lang.String viewModelLoginWithTouchId = null;
        boolean viewModelTwitterAvailable = false;

        // 0x3ff covers all ten bits. This outer test wraps only the 0x201 group below.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // Listeners, text watchers, fixed strings and the touch-id flag are read only when the
            // view model is replaced or a full refresh runs. With a null view model,
            // isLoginTouchIdAllowed stays false, so buttonLoginTouchId gets GONE.
            if ((dirtyFlags & 0x201L) != 0) {

                if (viewModel != null) {
                    // read viewModel.walkthroughListener
                    viewModelWalkthroughListener = viewModel.walkthroughListener;
                    // read viewModel.getForgotPasswordString()
                    viewModelForgotPasswordString = viewModel.getForgotPasswordString();
                    // read viewModel.forgotPasswordListener
                    viewModelForgotPasswordListener = viewModel.forgotPasswordListener;
                    // read viewModel.getSkipString()
                    viewModelSkipString = viewModel.getSkipString();
                    // read viewModel.skipListener
                    viewModelSkipListener = viewModel.skipListener;
                    // read viewModel.getEmailString()
                    viewModelEmailString = viewModel.getEmailString();
                    // read viewModel.facebookListener
                    viewModelFacebookListener = viewModel.facebookListener;
                    // read viewModel.emailTextWatcher
                    viewModelEmailTextWatcher = viewModel.emailTextWatcher;
                    // read viewModel.signUpListener
                    viewModelSignUpListener = viewModel.signUpListener;
                    // read viewModel.linkedinListener
                    viewModelLinkedinListener = viewModel.linkedinListener;
                    // read viewModel.getLoginWithTouchId()
                    viewModelLoginWithTouchId = viewModel.getLoginWithTouchId();
                    // read viewModel.getPasswordString()
                    viewModelPasswordString = viewModel.getPasswordString();
                    // read viewModel.getSignUpString()
                    viewModelSignUpString = viewModel.getSignUpString();
                    // read viewModel.loginListener
                    viewModelLoginListener = viewModel.loginListener;
                    // read viewModel.signInTouchIdListener
                    viewModelSignInTouchIdListener = viewModel.signInTouchIdListener;
                    // read viewModel.getATourString()
                    viewModelGetATourString = viewModel.getATourString();
                    // read viewModel.twitterListener
                    viewModelTwitterListener = viewModel.twitterListener;
                    // read viewModel.isLoginTouchIdAllowed()
                    viewModelLoginTouchIdAllowed = viewModel.isLoginTouchIdAllowed();
                    // read viewModel.passwordTextWatcher
                    viewModelPasswordTextWatcher = viewModel.passwordTextWatcher;
                    // read viewModel.getLoginString()
                    viewModelLoginString = viewModel.getLoginString();
                }
            if ((dirtyFlags & 0x201L) != 0) {
                if(viewModelLoginTouchIdAllowed) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read viewModel.isLoginTouchIdAllowed() ? View.VISIBLE : View.GONE
                viewModelLoginTouchIdAllowedViewVISIBLEViewGONE = ((viewModelLoginTouchIdAllowed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // passwordIcon (0x8) drives only imageViewPassword's background. With a null view model
        // the drawable stays null.
        if ((dirtyFlags & 0x209L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPasswordIcon()
                    viewModelPasswordIcon = viewModel.getPasswordIcon();
                }
        }
        // email (0x2) is read apart from password (0x4), so each change rereads only its own
        // field's text.
        if ((dirtyFlags & 0x203L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getEmail()
                    viewModelEmail = viewModel.getEmail();
                }
        }
        if ((dirtyFlags & 0x205L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPassword()
                    viewModelPassword = viewModel.getPassword();
                }
        }
        // Each availability flag follows the same pattern, with a boolean that defaults to false,
        // so a null view model yields GONE. Example: if twitterAvailable is true and bit 0x40 is
        // set, 0x40 & 0x241 is nonzero, the local becomes View.VISIBLE and mboundView10 is shown.
        if ((dirtyFlags & 0x241L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isTwitterAvailable()
                    viewModelTwitterAvailable = viewModel.isTwitterAvailable();
                }
            if ((dirtyFlags & 0x241L) != 0) {
                if(viewModelTwitterAvailable) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read viewModel.isTwitterAvailable() ? View.VISIBLE : View.GONE
                viewModelTwitterAvailableViewVISIBLEViewGONE = ((viewModelTwitterAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // skipAvailable (0x100) sets only mboundView13's visibility; its text and listener come
        // from the 0x201 group.
        if ((dirtyFlags & 0x301L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isSkipAvailable()
                    viewModelSkipAvailable = viewModel.isSkipAvailable();
                }
            if ((dirtyFlags & 0x301L) != 0) {
                if(viewModelSkipAvailable) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


                // read viewModel.isSkipAvailable() ? View.VISIBLE : View.GONE
                viewModelSkipAvailableViewVISIBLEViewGONE = ((viewModelSkipAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // facebookAvailable (0x20) controls facebookLoginButton's visibility, while its click
        // listener is set in the 0x201 group.
        if ((dirtyFlags & 0x221L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isFacebookAvailable()
                    viewModelFacebookAvailable = viewModel.isFacebookAvailable();
                }
            if ((dirtyFlags & 0x221L) != 0) {
                if(viewModelFacebookAvailable) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read viewModel.isFacebookAvailable() ? View.VISIBLE : View.GONE
                viewModelFacebookAvailableViewVISIBLEViewGONE = ((viewModelFacebookAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // loginWithLabel (0x10) is the text for mboundView8 and has no visibility rule.
        if ((dirtyFlags & 0x211L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getLoginWithLabel()
                    viewModelLoginWithLabel = viewModel.getLoginWithLabel();
                }
        }
        // linkedinAvailable (0x80) controls mboundView11, the button that receives
        // linkedinListener.
        if ((dirtyFlags & 0x281L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isLinkedinAvailable()
                    viewModelLinkedinAvailable = viewModel.isLinkedinAvailable();
                }
            if ((dirtyFlags & 0x281L) != 0) {
                if(viewModelLinkedinAvailable) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


                // read viewModel.isLinkedinAvailable() ? View.VISIBLE : View.GONE
                viewModelLinkedinAvailableViewVISIBLEViewGONE = ((viewModelLinkedinAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Writes the 0x201 group. These values have no bit of their own, so a new listener or
        // string on the same view model appears only after setViewModel or invalidateAll.
        if ((dirtyFlags & 0x201L) != 0) {

            this.buttonLogin.setOnClickListener(viewModelLoginListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonLogin, viewModelLoginString);
            this.buttonLoginTouchId.setOnClickListener(viewModelSignInTouchIdListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonLoginTouchId, viewModelLoginWithTouchId);
            this.buttonLoginTouchId.setVisibility(viewModelLoginTouchIdAllowedViewVISIBLEViewGONE);
            this.buttonSignUp.setOnClickListener(viewModelSignUpListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonSignUp, viewModelSignUpString);
            this.editTextEmail.setHint(viewModelEmailString);
            this.editTextEmail.addTextChangedListener(viewModelEmailTextWatcher);
            this.editTextPassword.setHint(viewModelPasswordString);
            this.editTextPassword.addTextChangedListener(viewModelPasswordTextWatcher);
            this.facebookLoginButton.setOnClickListener(viewModelFacebookListener);
            this.mboundView10.setOnClickListener(viewModelTwitterListener);
            this.mboundView11.setOnClickListener(viewModelLinkedinListener);
            this.mboundView12.setOnClickListener(viewModelWalkthroughListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelGetATourString);
            this.mboundView13.setOnClickListener(viewModelSkipListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelSkipString);
            this.mboundView6.setOnClickListener(viewModelForgotPasswordListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelForgotPasswordString);
        }
        // Email and password text are written under separate masks, so an email change rewrites
        // only editTextEmail.
        if ((dirtyFlags & 0x203L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextEmail, viewModelEmail);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextPassword, viewModelPassword);
        }
        // facebookLoginButton becomes VISIBLE or GONE; GONE also removes it from the layout's
        // spacing.
        if ((dirtyFlags & 0x221L) != 0) {

            this.facebookLoginButton.setVisibility(viewModelFacebookAvailableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            // The password icon is applied as a background drawable, not as the ImageView's source
            // image.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.imageViewPassword, viewModelPasswordIcon);
        }
        // mboundView10 is the button that receives twitterListener in the 0x201 group.
        if ((dirtyFlags & 0x241L) != 0) {

            this.mboundView10.setVisibility(viewModelTwitterAvailableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            this.mboundView11.setVisibility(viewModelLinkedinAvailableViewVISIBLEViewGONE);
        }
        // mboundView13 is hidden with GONE whenever skipAvailable is false or the view model is
        // null.
        if ((dirtyFlags & 0x301L) != 0) {

            this.mboundView13.setVisibility(viewModelSkipAvailableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            // mboundView8's text follows loginWithLabel through bit 0x10.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelLoginWithLabel);
        }
    }
    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates login_fragment through DataBindingUtil; bindingComponent may be null.
        return android.databinding.DataBindingUtil.<LoginFragmentBinding>inflate(inflater, com.sellalin.jmsenduserapp.R.layout.login_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root through bind so it
        // gets the same tag check.
        return bind(inflater.inflate(com.sellalin.jmsenduserapp.R.layout.login_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static LoginFragmentBinding bind(@NonNull View view) {
        // Uses the default binding component from DataBindingUtil.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoginFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/login_fragment_0. A view from any other layout, or
        // one with no tag, fails here with a RuntimeException showing the tag it found.
        if (!"layout/login_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginFragmentBinding(bindingComponent, view);
    }
}
