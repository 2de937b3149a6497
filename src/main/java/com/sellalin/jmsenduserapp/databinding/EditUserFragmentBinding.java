/*
 * Binds the edit-user screen: a title text view and a continue button whose text, enabled state
 * and click listener come from EditUserViewModel. setViewModel registers the model on observable
 * slot 0, sets bit 0x1 and requests a rebind. Notifications for title and continueButtonEnabled
 * arrive through onFieldChange as bits 0x2 and 0x4. executeBindings clears the mask under the lock
 * and tests a separate mask for each group of views, so one property change rewrites only the
 * views that depend on it.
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

public class EditUserFragmentBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // formsContainer and formWrapper have ids but no bindings and sit at slots 3 and 4; the
        // size 5 in the constructor covers slots 0..4.
        sViewsWithIds.put(R.id.forms_container, 3);
        sViewsWithIds.put(R.id.form_wrapper, 4);
    }
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.RaisedButton buttonContinue;
    @NonNull
    public final android.widget.LinearLayout formWrapper;
    @NonNull
    public final android.widget.LinearLayout formsContainer;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shows viewModel.getTitle().
     */
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView1;
    @Nullable
    private com.sellalin.jmsenduserapp.settings.viewmodel.EditUserViewModel mViewModel;

    public EditUserFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buttonContinue = (com.sellalin.jmsenduserapp.common.view.components.RaisedButton) bindings[2];
        this.buttonContinue.setTag(null);
        this.formWrapper = (android.widget.LinearLayout) bindings[4];
        this.formsContainer = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 (0x8) belongs to all three masks 0xb, 0x9 and 0xd, so this refreshes the
                // title, the button text, the listener and the enabled state.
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
            if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
                setViewModel((com.sellalin.jmsenduserapp.settings.viewmodel.EditUserViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Registers the new model on slot 0, which drops the observer on any earlier one. Bit 0x1 then
     * makes every view reread the model.
     */
    public void setViewModel(@Nullable com.sellalin.jmsenduserapp.settings.viewmodel.EditUserViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.settings.viewmodel.EditUserViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.sellalin.jmsenduserapp.settings.viewmodel.EditUserViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Other property ids return false. The continue button text therefore has no change bit of its
     * own: it is reread only for a new model or invalidateAll, since mask 0x9 holds neither 0x2
     * nor 0x4.
     */
    private boolean onChangeViewModel(com.sellalin.jmsenduserapp.settings.viewmodel.EditUserViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.continueButtonEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: a title notification leaves the mask at 0x2. 0x2 & 0xb is nonzero, so only
     * getTitle() is read and set, while 0x2 & 0x9 and 0x2 & 0xd are zero and the button is left
     * untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelContinueButtonText = null;
        boolean viewModelIsContinueButtonEnabled = false;
        android.view.View.OnClickListener viewModelContinueListener = null;
        com.sellalin.jmsenduserapp.settings.viewmodel.EditUserViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


                // With a null model the locals keep their defaults, so the title and button text
                // become null and the button ends disabled with no listener.
                if ((dirtyFlags & 0xbL) != 0 && viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                }
                // Text and listener share mask 0x9 (new model or invalidateAll) because neither
                // has its own change bit.
                if ((dirtyFlags & 0x9L) != 0 && viewModel != null) {
                    // read viewModel.getContinueButtonText()
                    viewModelContinueButtonText = viewModel.getContinueButtonText();
                    // read viewModel.continueListener
                    viewModelContinueListener = viewModel.continueListener;
                }
                if ((dirtyFlags & 0xdL) != 0 && viewModel != null) {
                    // read viewModel.isContinueButtonEnabled()
                    viewModelIsContinueButtonEnabled = viewModel.isContinueButtonEnabled();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The enabled state is rewritten for 0x1, 0x4 or 0x8, which lets a
            // continueButtonEnabled notification toggle the button alone.
            this.buttonContinue.setEnabled(viewModelIsContinueButtonEnabled);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.buttonContinue.setOnClickListener(viewModelContinueListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonContinue, viewModelContinueButtonText);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
        }
    }

    @NonNull
    public static EditUserFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EditUserFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EditUserFragmentBinding>inflate(inflater, R.layout.edit_user_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static EditUserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EditUserFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the root.
        return bind(inflater.inflate(R.layout.edit_user_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static EditUserFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EditUserFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException, showing the found tag, when the view was not inflated from
        // edit_user_fragment.
        if (!"layout/edit_user_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditUserFragmentBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.isContinueButtonEnabled
        flag 3 (0x8L): null
    flag mapping end*/
}
