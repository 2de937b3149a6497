/*
 * Connects the setup-email layout's views to a SetupEmailViewModel. The constructor maps ten views
 * out of the inflated tree and schedules a full bind. setViewModel and the view model's
 * property-change callbacks set bits in the shared mDirtyFlags mask under the object's lock and
 * request a rebind. executeBindings then takes and clears that mask, reads from the view model
 * only the values whose bits are set, and pushes them into the edit texts, email icon, terms text
 * and continue button. The static inflate and bind methods build instances, and bind rejects a
 * view whose root tag does not match this layout.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.DoubleReColorImageView;
import com.sellalin.jmsenduserapp.common.view.components.JMSEditText;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.common.view.components.RaisedButton;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.SetupEmailViewModel;

public class SetupEmailFragmentBinding extends ViewDataBinding {
    /**
     * Stays null because the layout has no included layouts; it is passed as is to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 7, 8 and 9 of the bindings array, for views that are found by id
     * rather than by binding tag; none of these three views receives a bound value.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final RaisedButton buttonContinue;
    public final JMSEditText editTextEmail;
    public final JMSEditText editTextFirstName;
    public final JMSEditText editTextLastName;
    public final LinearLayout formEmail;
    public final LinearLayout formsContainer;
    public final DoubleReColorImageView imageView;
    public final ImageView imageViewEmail;
    /**
     * Bit layout: 1 means the view model was replaced or all of its properties changed, 2
     * firstNameHint, 4 firstName, 8 lastNameHint, 16 lastName, 32 mailEditable, 64 emailHint, 128
     * email, 256 emailIcon, 512 terms string, 1024 continue enabled, and 2048 a full rebind. Every
     * read and write is done under synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * May be null; a bind with no model writes null hints, text and icon, and false to both
     * enabled flags.
     */
    @Nullable
    private SetupEmailViewModel mViewModel;
    public final JMSTextView textViewTermsAndCond;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.forms_container, 7);
        sViewsWithIds.put(R.id.image_view, 8);
        sViewsWithIds.put(R.id.form_email, 9);
    }

    public SetupEmailFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the count of observed local fields; slot 0 is the view model, used
        // by updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // Briefly marks every bit as dirty; invalidateAll below replaces this with 2048.
        this.mDirtyFlags = -1;
        // Fills slots 0 to 9: slots 0 to 6 come from views tagged for binding, and slots 7 to 9
        // come from the ids in sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.buttonContinue = (RaisedButton) bindings[6];
        // The tag is cleared on each view that was found by binding index. Views found by id keep
        // their tags.
        this.buttonContinue.setTag(null);
        this.editTextEmail = (JMSEditText) bindings[3];
        this.editTextEmail.setTag(null);
        this.editTextFirstName = (JMSEditText) bindings[1];
        this.editTextFirstName.setTag(null);
        this.editTextLastName = (JMSEditText) bindings[2];
        this.editTextLastName.setTag(null);
        this.formEmail = (LinearLayout) bindings[9];
        this.formsContainer = (LinearLayout) bindings[7];
        this.imageView = (DoubleReColorImageView) bindings[8];
        this.imageViewEmail = (ImageView) bindings[4];
        this.imageViewEmail.setTag(null);
        // Slot 0 is the layout's root LinearLayout.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewTermsAndCond = (JMSTextView) bindings[5];
        this.textViewTermsAndCond.setTag(null);
        setRootTag(root);
        // Schedules the first bind so that every view is filled from the current, possibly null,
        // model.
        invalidateAll();
    }

    /**
     * Sets only bit 2048 and overwrites any pending bits. That loses nothing, because every mask
     * in executeBindings includes 2048, so every value is reread and every view is written.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2048;
        }
        requestRebind();
    }

    /**
     * True while any bit is set; executeBindings resets the mask to zero.
     */
    public boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            z = this.mDirtyFlags != 0;
        }
        return z;
    }

    /**
     * Only the view model variable is accepted. Any other id returns false, so the caller
     * can tell that this layout has no such variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((SetupEmailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registers the new model in observed slot 0 so that its property changes reach onFieldChange,
     * replacing the previous registration. Bit 1 makes the next bind reread every value. Passing
     * null clears the model, and the next bind then writes the null and false defaults.
     */
    public void setViewModel(@Nullable SetupEmailViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies listeners of this binding that its view model variable changed, using the same
        // id that setVariable accepts.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public SetupEmailViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Only local field 0, the view model, is observed; any other slot is ignored.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((SetupEmailViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Maps each property id to one dirty bit and returns true so that a rebind is scheduled. An
     * unknown id returns false and marks nothing. _all sets bit 1, which every mask includes, so
     * all values are refreshed. For example, a change to email sets bit 128, and only the email
     * text is rewritten.
     */
    private boolean onChangeViewModel(SetupEmailViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.firstNameHint) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.firstName) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.lastNameHint) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.lastName) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.mailEditable) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.emailHint) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.email) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.emailIcon) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.termsAndConditionsString) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        } else if (fieldId != com.sellalin.jmsenduserapp.BR.continueButtonEnabled) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        }
    }

    /**
     * Runs in two phases: first it reads the view model values whose bits are dirty, then it
     * writes only those values to their views. Values that are not read keep their defaults, but
     * their views are not touched either, because the read and write masks match.
     */
    protected void executeBindings() {
        long dirtyFlags;
        String viewModelEmail;
        String viewModelEmailHint;
        String viewModelFirstNameHint;
        String viewModelLastName;
        String viewModelFirstName;
        TextWatcher viewModelEmailTextWatcher;
        SpannableString viewModelTermsAndConditionsString;
        TextWatcher viewModelFirstNameTextWatcher;
        View.OnClickListener viewModelContinueListener;
        boolean viewModelMailEditable;
        boolean viewModelIsContinueButtonEnabled;
        String viewModelLastNameHint;
        TextWatcher viewModelLastNameTextWatcher;
        Drawable viewModelEmailIcon;
        // Snapshot and clear happen together under the lock. A change that arrives during the bind
        // sets bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        viewModelEmail = null;
        viewModelEmailHint = null;
        viewModelFirstNameHint = null;
        viewModelLastName = null;
        viewModelFirstName = null;
        viewModelEmailTextWatcher = null;
        viewModelTermsAndConditionsString = null;
        viewModelFirstNameTextWatcher = null;
        viewModelContinueListener = null;
        viewModelMailEditable = false;
        viewModelIsContinueButtonEnabled = false;
        viewModelLastNameHint = null;
        viewModelLastNameTextWatcher = null;
        viewModelEmailIcon = null;
        SetupEmailViewModel viewModel = this.mViewModel;
        // 4095 covers all twelve bits, so the read phase is skipped only when nothing is dirty.
        if ((4095 & dirtyFlags) != 0) {
            // Each mask is 2048 plus 1 plus one property bit. For example, 2177 = 2048 + 128 + 1,
            // so the email is reread on a full rebind, a model replacement, or an email change.
            // With a null model the value stays at its default.
            if (!((2177 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelEmail = viewModel.getEmail();
            }
            if (!((2113 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelEmailHint = viewModel.getEmailHint();
            }
            if (!((2051 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelFirstNameHint = viewModel.getFirstNameHint();
            }
            if (!((2065 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelLastName = viewModel.getLastName();
            }
            if (!((2053 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelFirstName = viewModel.getFirstName();
            }
            // 2049 holds only bits 1 and 2048. The three text watchers and the click listener are
            // read directly as fields, so they are refreshed only when the model is replaced or
            // everything is rebound, never on a single property notification.
            if (!((2049 & dirtyFlags) == 0 || viewModel == null)) {
                TextWatcher emailTextWatcher = viewModel.emailTextWatcher;
                viewModelFirstNameTextWatcher = viewModel.firstNameTextWatcher;
                viewModelContinueListener = viewModel.continueListener;
                TextWatcher lastNameTextWatcher = viewModel.lastNameTextWatcher;
                viewModelEmailTextWatcher = emailTextWatcher;
                viewModelLastNameTextWatcher = lastNameTextWatcher;
            }
            if (!((2561 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelTermsAndConditionsString = viewModel.getTermsAndConditionsString();
            }
            if (!((2081 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelMailEditable = viewModel.isMailEditable();
            }
            if (!((3073 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelIsContinueButtonEnabled = viewModel.isContinueButtonEnabled();
            }
            if (!((2057 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelLastNameHint = viewModel.getLastNameHint();
            }
            if (!((2305 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelEmailIcon = viewModel.getEmailIcon();
            }
        }
        // 3073 = 2048 + 1024 + 1: the button is enabled by its own flag, and it is disabled
        // whenever the model is null.
        if ((3073 & dirtyFlags) != 0) {
            this.buttonContinue.setEnabled(viewModelIsContinueButtonEnabled);
        }
        // Applied only on a model replacement or a full rebind, matching the read at the 2049
        // mask.
        if ((2049 & dirtyFlags) != 0) {
            this.buttonContinue.setOnClickListener(viewModelContinueListener);
            this.editTextEmail.addTextChangedListener(viewModelEmailTextWatcher);
            this.editTextFirstName.addTextChangedListener(viewModelFirstNameTextWatcher);
            this.editTextLastName.addTextChangedListener(viewModelLastNameTextWatcher);
        }
        // The email field's enabled state follows mailEditable, bit 32.
        if ((2081 & dirtyFlags) != 0) {
            this.editTextEmail.setEnabled(viewModelMailEditable);
        }
        if ((2113 & dirtyFlags) != 0) {
            this.editTextEmail.setHint(viewModelEmailHint);
        }
        if ((2177 & dirtyFlags) != 0) {
            // The library adapter skips the write when the new text equals the current text, so
            // echoing back what the user typed does not reset the field.
            TextViewBindingAdapter.setText(this.editTextEmail, viewModelEmail);
        }
        if ((2051 & dirtyFlags) != 0) {
            this.editTextFirstName.setHint(viewModelFirstNameHint);
        }
        if ((2053 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.editTextFirstName, viewModelFirstName);
        }
        if ((2057 & dirtyFlags) != 0) {
            this.editTextLastName.setHint(viewModelLastNameHint);
        }
        if ((2065 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.editTextLastName, viewModelLastName);
        }
        // 2305 = 2048 + 256 + 1; a null drawable clears the email icon.
        if ((2305 & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageViewEmail, viewModelEmailIcon);
        }
        // 2561 = 2048 + 512 + 1; the terms text is passed as a SpannableString, so its spans are
        // handed to the adapter along with the text.
        if ((2561 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textViewTermsAndCond, viewModelTermsAndConditionsString);
        }
    }

    /**
     * Uses the default DataBindingComponent and the given parent and attach choice.
     */
    @NonNull
    public static SetupEmailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SetupEmailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding for it, so the result can be
        // cast to this class.
        return (SetupEmailFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.setup_email_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SetupEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SetupEmailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.setup_email_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static SetupEmailFragmentBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SetupEmailFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this layout's tag string is accepted. Any other tag,
        // including null, ends in the RuntimeException below, which shows the tag that was found.
        if ("layout/setup_email_fragment_0".equals(view.getTag())) {
            return new SetupEmailFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
