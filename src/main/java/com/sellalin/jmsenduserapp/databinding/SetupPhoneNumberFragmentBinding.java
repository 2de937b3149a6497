/*
 * Binds the setup_phone_number_fragment layout to a SetupPhoneNumberViewModel, keeping the country
 * code text, the phone number text, a validation icon and the done button's enabled state in step
 * with it. setViewModel and the view model's property notifications set bits in mDirtyFlags.
 * executeBindings later takes and clears those bits and touches only the views whose guard masks
 * match. Bit 0 marks a new view model, bits 1 to 4 single properties, and bit 5 a full
 * invalidation. The static inflate and bind methods create instances and check the root view's tag
 * first.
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
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.SetupPhoneNumberViewModel;

public class SetupPhoneNumberFragmentBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // image_view and text_view_description have ids but no bound values, so they take slots 5
        // and 6, after the root and the four bound views. mapBindings fills a 7-slot array.
        sViewsWithIds.put(R.id.image_view, 5);
        sViewsWithIds.put(R.id.text_view_description, 6);
    }
    // views
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.RaisedButton buttonDone;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSEditText editTextPhoneNumber;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.DoubleReColorImageView imageView;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewCountryPhoneCode;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewDescription;
    // variables
    @Nullable
    private SetupPhoneNumberViewModel mViewModel;

    public SetupPhoneNumberFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed object, the view model, at local field id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonDone = (com.sellalin.jmsenduserapp.common.view.components.RaisedButton) bindings[4];
        this.buttonDone.setTag(null);
        this.editTextPhoneNumber = (com.sellalin.jmsenduserapp.common.view.components.JMSEditText) bindings[2];
        this.editTextPhoneNumber.setTag(null);
        this.imageView = (com.sellalin.jmsenduserapp.common.view.components.DoubleReColorImageView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        // This private image view is used only to show the validation icon as its background.
        this.mboundView3.setTag(null);
        this.textViewCountryPhoneCode = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[1];
        this.textViewCountryPhoneCode.setTag(null);
        // textViewDescription gets no setTag call and no binding. Like imageView, it is captured
        // only to be exposed as a field.
        this.textViewDescription = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[6];
        setRootTag(root);
        // Marks everything, so the first pass fills all four bound views even before a view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone matches all four guard masks (0x23, 0x25, 0x29, 0x31), so every view
                // update runs.
                mDirtyFlags = 0x20L;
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
        // This is the only variable id accepted. Any other id returns false with nothing changed.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((SetupPhoneNumberViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves observation to the new view model, which may be null, and sets bit 0 so all four
     * properties are re-read. With null, the locals keep null or false, so the texts and icon are
     * reset and the done button is disabled.
     */
    public void setViewModel(@Nullable SetupPhoneNumberViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public SetupPhoneNumberViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object. Notifications from any other slot return false, so
        // no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SetupPhoneNumberViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each known property id to its bit and returns true to request a rebind. Example:
     * phoneNumberValid sets 0x10, and in executeBindings only the mask 0x31 then matches, so only
     * isPhoneNumberValid is read and only buttonDone.setEnabled runs. _all sets bit 0 instead,
     * refreshing everything. Any other id returns false.
     */
    private boolean onChangeViewModel(SetupPhoneNumberViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.countryPhoneCode) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.phoneNumber) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.phoneNumberValidationIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.phoneNumberValid) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a notification arriving during the rest of
            // this pass sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCountryPhoneCode = null;
        java.lang.String viewModelPhoneNumber = null;
        boolean viewModelPhoneNumberValid = false;
        android.graphics.drawable.Drawable viewModelPhoneNumberValidationIcon = null;
        SetupPhoneNumberViewModel viewModel = mViewModel;

        // 0x3f covers bits 0 to 5, and each inner mask is one property bit plus 0x1 for a new view
        // model and 0x20 for full invalidation.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x23L) != 0) {
                    // read viewModel.countryPhoneCode
                    if (viewModel != null) {
                    viewModelCountryPhoneCode = viewModel.getCountryPhoneCode();
                    }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                    // read viewModel.phoneNumber
                    if (viewModel != null) {
                    viewModelPhoneNumber = viewModel.getPhoneNumber();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                    // read viewModel.phoneNumberValid
                    if (viewModel != null) {
                    viewModelPhoneNumberValid = viewModel.isPhoneNumberValid();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                    // read viewModel.phoneNumberValidationIcon
                    if (viewModel != null) {
                    viewModelPhoneNumberValidationIcon = viewModel.getPhoneNumberValidationIcon();
                    }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The done button is enabled exactly when the view model reports a valid number. This
            // binding sets no click listener on it.
            this.buttonDone.setEnabled(viewModelPhoneNumberValid);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextPhoneNumber, viewModelPhoneNumber);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // The validation icon is applied as the image view's background, not its image source.
            ViewBindingAdapter.setBackground(this.mboundView3, viewModelPhoneNumberValidationIcon);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCountryPhoneCode, viewModelCountryPhoneCode);
        }
    }

    @NonNull
    public static SetupPhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SetupPhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.setup_phone_number_fragment, attached to root only if
        // attachToRoot is true.
        return (SetupPhoneNumberFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.setup_phone_number_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SetupPhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SetupPhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind so the root tag check
        // applies.
        return bind(inflater.inflate(R.layout.setup_phone_number_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static SetupPhoneNumberFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SetupPhoneNumberFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including an untagged one, fails
        // here with a RuntimeException before any view is captured.
        if (!"layout/setup_phone_number_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SetupPhoneNumberFragmentBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.countryPhoneCode
        flag 2 (0x4L): viewModel.phoneNumber
        flag 3 (0x8L): viewModel.phoneNumberValidationIcon
        flag 4 (0x10L): viewModel.phoneNumberValid
        flag 5 (0x20L): null
    flag mapping end*/
}
