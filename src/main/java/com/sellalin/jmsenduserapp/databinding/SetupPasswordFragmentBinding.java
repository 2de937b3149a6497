/*
 * Binds the setup_password_fragment layout to a SetupPasswordViewModel. setViewModel and the view
 * model's property notifications set bits in mDirtyFlags, and executeBindings later copies only
 * the dirty values into the views. Bit 0 stands for the whole view model, bits 1 to 9 for single
 * properties and bit 10 for a full invalidation. Each view update is guarded by a mask made of its
 * own property bit plus bits 0 and 10. The flags are shared state that is read and changed under
 * the object's lock. The static inflate and bind methods create instances, and bind checks the
 * root view's tag first.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.SetupPasswordViewModel;

public class SetupPasswordFragmentBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Views that carry an id but no bound value get fixed slots 7 to 9. These follow the root
        // at slot 0 and the six bound views at slots 1 to 6, so mapBindings fills a 10-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.forms_container, 7);
        sViewsWithIds.put(R.id.image_view, 8);
        sViewsWithIds.put(R.id.form_passwords, 9);
    }
    // views
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.RaisedButton buttonContinue;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSEditText editTextPassword;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSEditText editTextPasswordConfirmation;
    @NonNull
    public final android.widget.LinearLayout formPasswords;
    @NonNull
    public final android.widget.LinearLayout formsContainer;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.DoubleReColorImageView imageView;
    @NonNull
    public final android.widget.ImageView imageViewPassword;
    @NonNull
    public final android.widget.ImageView imageViewPasswordConfirmation;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewTermsAndCond;
    // variables
    @Nullable
    private SetupPasswordViewModel mViewModel;

    public SetupPasswordFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed objects: only the view model is observed, under local
        // field id 0, which updateRegistration and onFieldChange both use.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.buttonContinue = (com.sellalin.jmsenduserapp.common.view.components.RaisedButton) bindings[6];
        // Each bound view has its tag cleared once captured. The id-only views in slots 7 to 9 get
        // no setTag call and keep theirs.
        this.buttonContinue.setTag(null);
        this.editTextPassword = (com.sellalin.jmsenduserapp.common.view.components.JMSEditText) bindings[1];
        this.editTextPassword.setTag(null);
        this.editTextPasswordConfirmation = (com.sellalin.jmsenduserapp.common.view.components.JMSEditText) bindings[3];
        this.editTextPasswordConfirmation.setTag(null);
        this.formPasswords = (android.widget.LinearLayout) bindings[9];
        this.formsContainer = (android.widget.LinearLayout) bindings[7];
        this.imageView = (com.sellalin.jmsenduserapp.common.view.components.DoubleReColorImageView) bindings[8];
        this.imageViewPassword = (android.widget.ImageView) bindings[2];
        this.imageViewPassword.setTag(null);
        this.imageViewPasswordConfirmation = (android.widget.ImageView) bindings[4];
        this.imageViewPasswordConfirmation.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewTermsAndCond = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[5];
        this.textViewTermsAndCond.setTag(null);
        setRootTag(root);
        // Marks everything for the first pass, so every bound view is filled even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs any pending bits. 0x400 alone matches every guard mask
                // in executeBindings, so all ten view updates run.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from an invalidation, setViewModel or a property notification until
            // executeBindings takes and clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This is the only variable id this binding accepts. Any other id leaves the state
        // unchanged and returns false.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((SetupPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves observation to the new view model, which may be null, and sets bit 0 so every property
     * is re-read. With null, every local in executeBindings keeps its null or false default, so
     * texts, hints, icons and the click listener are reset and the continue button is disabled.
     */
    public void setViewModel(@Nullable SetupPasswordViewModel ViewModel) {
        // Swaps the object observed in slot 0, so later property notifications from this view
        // model arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public SetupPasswordViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object. A notification from any other slot returns false, so
        // no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SetupPasswordViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id from the view model into its dirty bit and returns true so that a rebind
     * is requested. _all sets bit 0, which every guard mask includes, so every property is
     * re-read. Any id not listed here returns false and leaves the flags unchanged.
     */
    private boolean onChangeViewModel(SetupPasswordViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.passwordHintString) {
            synchronized(this) {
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
        else if (fieldId == com.sellalin.jmsenduserapp.BR.confirmPasswordHintString) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.passwordConfirmation) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.passwordConfirmationIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.termsAndConditionsString) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.continueButtonEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.continueString) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A notification that arrives while the
        // rest of this method runs sets a fresh bit and is handled by the next pass, rather than
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelConfirmPasswordHintString = null;
        boolean viewModelIsContinueButtonEnabled = false;
        java.lang.String viewModelPasswordHintString = null;
        android.text.TextWatcher viewModelPasswordConfirmationTextWatcher = null;
        android.view.View.OnClickListener viewModelContinueListener = null;
        java.lang.String viewModelPasswordConfirmation = null;
        java.lang.String viewModelPassword = null;
        android.graphics.drawable.Drawable viewModelPasswordIcon = null;
        android.text.SpannableString viewModelTermsAndConditionsString = null;
        java.lang.String viewModelContinueString = null;
        android.text.TextWatcher viewModelPasswordTextWatcher = null;
        android.graphics.drawable.Drawable viewModelPasswordConfirmationIcon = null;
        // All reads below go through this single reference, taken after the flags were cleared.
        SetupPasswordViewModel viewModel = mViewModel;

        // 0x7ff covers bits 0 to 10, and each inner mask is one property bit plus 0x1 for a new
        // view model and 0x400 for full invalidation. Example: a password change sets only 0x4.
        // 0x4 & 0x405 is nonzero while every other mask gives zero, so only getPassword is read
        // and only editTextPassword is updated.
        if ((dirtyFlags & 0x7ffL) != 0) {


            if ((dirtyFlags & 0x411L) != 0) {
                    // read viewModel.confirmPasswordHintString
                    if (viewModel != null) {
                    viewModelConfirmPasswordHintString = viewModel.getConfirmPasswordHintString();
                    }
            }
            if ((dirtyFlags & 0x501L) != 0) {
                    // read viewModel.isContinueButtonEnabled
                    if (viewModel != null) {
                    viewModelIsContinueButtonEnabled = viewModel.isContinueButtonEnabled();
                    }
            }
            if ((dirtyFlags & 0x403L) != 0) {
                    // read viewModel.passwordHintString
                    if (viewModel != null) {
                    viewModelPasswordHintString = viewModel.getPasswordHintString();
                    }
            }
            // 0x401 carries no property bit. The two text watchers and the continue listener are
            // plain fields, re-read only when the view model is replaced or everything is
            // invalidated, never on a single property notification.
            if ((dirtyFlags & 0x401L) != 0) {
                    // read viewModel.passwordConfirmationTextWatcher
                    if (viewModel != null) {
                    viewModelPasswordConfirmationTextWatcher = viewModel.passwordConfirmationTextWatcher;
                    }
                    // read viewModel.continueListener
                    if (viewModel != null) {
                    viewModelContinueListener = viewModel.continueListener;
                    }
                    // read viewModel.passwordTextWatcher
                    if (viewModel != null) {
                    viewModelPasswordTextWatcher = viewModel.passwordTextWatcher;
                    }
            }
            if ((dirtyFlags & 0x421L) != 0) {
                    // read viewModel.passwordConfirmation
                    if (viewModel != null) {
                    viewModelPasswordConfirmation = viewModel.getPasswordConfirmation();
                    }
            }
            if ((dirtyFlags & 0x405L) != 0) {
                    // read viewModel.password
                    if (viewModel != null) {
                    viewModelPassword = viewModel.getPassword();
                    }
            }
            if ((dirtyFlags & 0x409L) != 0) {
                    // read viewModel.passwordIcon
                    if (viewModel != null) {
                    viewModelPasswordIcon = viewModel.getPasswordIcon();
                    }
            }
            if ((dirtyFlags & 0x481L) != 0) {
                    // read viewModel.termsAndConditionsString
                    if (viewModel != null) {
                    viewModelTermsAndConditionsString = viewModel.getTermsAndConditionsString();
                    }
            }
            if ((dirtyFlags & 0x601L) != 0) {
                    // read viewModel.continueString
                    if (viewModel != null) {
                    viewModelContinueString = viewModel.getContinueString();
                    }
            }
            if ((dirtyFlags & 0x441L) != 0) {
                    // read viewModel.passwordConfirmationIcon
                    if (viewModel != null) {
                    viewModelPasswordConfirmationIcon = viewModel.getPasswordConfirmationIcon();
                    }
            }
        }
        // Runs in the same cases as the read under 0x401: the click listener is set and the two
        // watchers are added only when the view model is replaced or all bindings are invalidated.
        if ((dirtyFlags & 0x401L) != 0) {

            this.buttonContinue.setOnClickListener(viewModelContinueListener);
            this.editTextPassword.addTextChangedListener(viewModelPasswordTextWatcher);
            this.editTextPasswordConfirmation.addTextChangedListener(viewModelPasswordConfirmationTextWatcher);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            // When the view model is null, the local keeps its default of false, so the button is
            // disabled.
            this.buttonContinue.setEnabled(viewModelIsContinueButtonEnabled);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // The button label comes from the view model, so it is refreshed on a new view model,
            // on invalidation, or when continueString is notified (0x200).
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonContinue, viewModelContinueString);
        }
        if ((dirtyFlags & 0x403L) != 0) {

            this.editTextPassword.setHint(viewModelPasswordHintString);
        }
        if ((dirtyFlags & 0x405L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextPassword, viewModelPassword);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            // The icon drawable is applied as the image view's background, not as its image
            // source.
            ViewBindingAdapter.setBackground(this.imageViewPassword, viewModelPasswordIcon);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            this.editTextPasswordConfirmation.setHint(viewModelConfirmPasswordHintString);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextPasswordConfirmation, viewModelPasswordConfirmation);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            ViewBindingAdapter.setBackground(this.imageViewPasswordConfirmation, viewModelPasswordConfirmationIcon);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            // The terms text is a SpannableString, and it is passed to setText as a CharSequence,
            // which leaves its spans in place.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTermsAndCond, viewModelTermsAndConditionsString);
        }
    }

    @NonNull
    public static SetupPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SetupPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.setup_password_fragment, attached to root only if
        // attachToRoot is true, and returns this binding for it.
        return (SetupPasswordFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.setup_password_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SetupPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SetupPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind, so the root tag check
        // still applies.
        return bind(inflater.inflate(R.layout.setup_password_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static SetupPasswordFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SetupPasswordFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including an untagged one, fails
        // here with a RuntimeException before any view is captured.
        if (!"layout/setup_password_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SetupPasswordFragmentBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.passwordHintString
        flag 2 (0x4L): viewModel.password
        flag 3 (0x8L): viewModel.passwordIcon
        flag 4 (0x10L): viewModel.confirmPasswordHintString
        flag 5 (0x20L): viewModel.passwordConfirmation
        flag 6 (0x40L): viewModel.passwordConfirmationIcon
        flag 7 (0x80L): viewModel.termsAndConditionsString
        flag 8 (0x100L): viewModel.isContinueButtonEnabled
        flag 9 (0x200L): viewModel.continueString
        flag 10 (0x400L): null
    flag mapping end*/
}
