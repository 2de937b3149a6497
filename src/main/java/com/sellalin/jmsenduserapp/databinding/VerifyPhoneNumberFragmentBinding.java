/*
 * Keeps the views of the verify-phone-number layout in step with a VerifyPhoneNumberViewModel. The
 * constructor maps the inflated tree into a seven-slot array, stores the typed views and marks
 * everything dirty. setViewModel and the view model's property callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, reads just the properties whose bits are set, and writes them to the done button, the code
 * field and the icon view. The static factories inflate or bind the layout, and both check its
 * root tag.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.VerifyPhoneNumberViewModel;

public class VerifyPhoneNumberFragmentBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id go into slots 4 to 6; the constructor also reads slots 0 to 3, which
        // this table does not list.
        sViewsWithIds.put(R.id.image_view, 4);
        sViewsWithIds.put(R.id.text_view_description, 5);
        sViewsWithIds.put(R.id.button_resendSMS, 6);
    }
    // views
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.RaisedButton buttonDone;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.FlatButton buttonResendSMS;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSEditText editTextVerificationCode;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.DoubleReColorImageView imageView;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewDescription;
    // variables
    @Nullable
    private VerifyPhoneNumberViewModel mViewModel;

    // the bitmask used for filling in the `dirty` status of this component
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VerifyPhoneNumberFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; setViewModel registers the view model in slot
        // 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonDone = (com.sellalin.jmsenduserapp.common.view.components.RaisedButton) bindings[3];
        // Tags are cleared only on the views from slots 0 to 3; the id-mapped views in slots 4 to
        // 6 keep theirs.
        this.buttonDone.setTag(null);
        this.buttonResendSMS = (com.sellalin.jmsenduserapp.common.view.components.FlatButton) bindings[6];
        this.editTextVerificationCode = (com.sellalin.jmsenduserapp.common.view.components.JMSEditText) bindings[1];
        this.editTextVerificationCode.setTag(null);
        this.imageView = (com.sellalin.jmsenduserapp.common.view.components.DoubleReColorImageView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.textViewDescription = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[5];
        setRootTag(root);
        // Marking everything dirty makes the first executeBindings write every bound view, with
        // null, false or 0 if no view model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5, a bit contained in every mask executeBindings tests (0x25, 0x31,
                // 0x23, 0x29), so this one assignment forces every read and write; assigning
                // instead of OR-ing only drops bits this one already covers.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a change is waiting, since executeBindings resets the flags to 0 when
            // it runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variable is cast to VerifyPhoneNumberViewModel, so an object of another type passed
        // under the viewModel id throws ClassCastException.
        boolean variableSet = true;
            // Any other id returns false and does not throw.
            if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
                setViewModel((VerifyPhoneNumberViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable VerifyPhoneNumberViewModel ViewModel) {
        // Registering slot 0 first moves the property listener from any earlier view model to this
        // one; bit 0x1 is in every executeBindings mask, so all four properties are re-read on the
        // next pass.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public VerifyPhoneNumberViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0, the view model, is the only registered observable, so any other slot returns
            // false and triggers no rebind.
            case 0 :
                return onChangeViewModel((VerifyPhoneNumberViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(VerifyPhoneNumberViewModel ViewModel, int fieldId) {
        // BR._all means any property may have changed, so it sets the view model bit 0x1, which
        // every mask includes; each named property sets only its own bit, and an unknown field id
        // returns false.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.verificationCodeLength) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.verificationCode) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.verificationCodeValidationIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.verificationCodeValid) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a change that arrives while the
        // views are being written sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelVerificationCode = null;
        boolean viewModelVerificationCodeValid = false;
        int viewModelVerificationCodeLength = 0;
        android.graphics.drawable.Drawable viewModelVerificationCodeValidationIcon = null;
        com.sellalin.jmsenduserapp.firstsetup.viewmodel.VerifyPhoneNumberViewModel viewModel = mViewModel;

        // 0x3f covers all six flags, so the reads are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {


                // Each mask is the property's own bit plus 0x1 and 0x20. For example, a
                // verificationCode change sets 0x4: 0x4 & 0x25 is non-zero, while 0x4 & 0x31, 0x4
                // & 0x23 and 0x4 & 0x29 are all 0, so only the code text is read and written.
                if ((dirtyFlags & 0x25L) != 0) {

                        // With no view model the defaults stay and are still written: the done
                        // button is disabled, ems is set to 0, and the text and icon become null.
                        if (viewModel != null) {
                            // read viewModel.verificationCode
                            viewModelVerificationCode = viewModel.getVerificationCode();
                        }
                }


                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.verificationCodeValid
                            viewModelVerificationCodeValid = viewModel.isVerificationCodeValid();
                        }
                }


                if ((dirtyFlags & 0x23L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.verificationCodeLength
                            viewModelVerificationCodeLength = viewModel.getVerificationCodeLength();
                        }
                }


                if ((dirtyFlags & 0x29L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.verificationCodeValidationIcon
                            viewModelVerificationCodeValidationIcon = viewModel.getVerificationCodeValidationIcon();
                        }
                }
        }
        // The writes reuse the read masks, so a view is written exactly when its value was read in
        // this pass.
        if ((dirtyFlags & 0x31L) != 0) {

            this.buttonDone.setEnabled(viewModelVerificationCodeValid);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.editTextVerificationCode.setEms(viewModelVerificationCodeLength);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextVerificationCode, viewModelVerificationCode);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // The validation icon is set as the view's background, not as its image.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, viewModelVerificationCodeValidationIcon);
        }
    }

    @NonNull
    public static VerifyPhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VerifyPhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<VerifyPhoneNumberFragmentBinding>inflate(inflater, R.layout.verify_phone_number_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static VerifyPhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VerifyPhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then passes the view to bind, so the tag check below still
        // applies.
        return bind(inflater.inflate(R.layout.verify_phone_number_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static VerifyPhoneNumberFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VerifyPhoneNumberFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with no tag, throws
        // a RuntimeException that shows the tag it found.
        if (!"layout/verify_phone_number_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VerifyPhoneNumberFragmentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.verificationCodeLength
        flag 2 (0x4L): viewModel.verificationCode
        flag 3 (0x8L): viewModel.verificationCodeValidationIcon
        flag 4 (0x10L): viewModel.verificationCodeValid
        flag 5 (0x20L): null
    flag mapping end*/
}
