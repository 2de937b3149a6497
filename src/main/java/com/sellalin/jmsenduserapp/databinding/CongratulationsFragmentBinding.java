/*
 * Fills three texts of the congratulations layout from a CongratulationsViewModel and keeps them
 * current. setViewModel or setVariable stores the model, observes it under local slot 0 and marks
 * bit 0x1; a whole-object change reported by the model arrives through onFieldChange and marks the
 * same bit. executeBindings then takes and clears the bits under the lock and rewrites all three
 * texts whenever either bit is set. Construction maps its views and requests a first full pass.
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
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.DoubleReColorImageView;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.common.view.components.RaisedButton;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.CongratulationsViewModel;

/**
 * Binds a CongratulationsViewModel to congratulations_fragment: the title, the description and the
 * button text. The click on buttonContinue and the icon on imageView are left to the fragment.
 * Bits: 0x1 the view model, 0x2 full invalidation.
 */
public class CongratulationsFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final JMSTextView mboundView1;
    @NonNull
    private final JMSTextView mboundView2;

    @NonNull
    public final RaisedButton buttonContinue;
    @NonNull
    public final DoubleReColorImageView imageView;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x2.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private CongratulationsViewModel mViewModel;

    public CongratulationsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observable slot, the one setViewModel registers the model
        // in.
        super(bindingComponent, root, 1);
        // Five slots: root 0 and the three bound views 1–3 found by tag, image_view 4 found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (JMSTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (JMSTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.buttonContinue = (RaisedButton) bindings[3];
        this.buttonContinue.setTag(null);
        // imageView keeps its tag, since it was found by id and not by binding tag.
        this.imageView = (DoubleReColorImageView) bindings[4];
        setRootTag(root);
        // Ensures the texts are written at the first rebind even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, so pending single bits are dropped; 0x2 alone selects
            // every binding anyway.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            // A value of another type throws ClassCastException here.
            setViewModel((CongratulationsViewModel) variable);
        } else {
            // Returning false tells the caller this binding has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CongratulationsViewModel ViewModel) {
        // Moves observation from the previous model to this one under local field 0, the slot
        // onFieldChange dispatches on.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public CongratulationsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((CongratulationsViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(CongratulationsViewModel ViewModel, int fieldId) {
        // The texts have no property ids of their own.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule a rebind.
            return true;
        }
        // Other property ids change nothing here and request no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String viewModelTitleString = null;
        java.lang.String viewModelDescriptionString = null;
        java.lang.String viewModelButtonString = null;
        synchronized (this) {
            // Reading and clearing the flags together means a change arriving during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CongratulationsViewModel ViewModel = mViewModel;

        // 0x3 covers a new model or a full invalidation; for example, after setViewModel the flags
        // are 0x1, 0x3 & 0x1 is 1, so the three getters run.
        if ((dirtyFlags & 0x3L) != 0) {

            if (ViewModel != null) {
                // read ViewModel.titleString, descriptionString and buttonString
                viewModelTitleString = ViewModel.getTitleString();
                viewModelDescriptionString = ViewModel.getDescriptionString();
                viewModelButtonString = ViewModel.getButtonString();
            }
            // A null model clears the three texts.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDescriptionString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonContinue, viewModelButtonString);
        }
    }

    @NonNull
    public static CongratulationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CongratulationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for this layout; the cast holds because
        // congratulations_fragment maps to this class.
        return (CongratulationsFragmentBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.congratulations_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CongratulationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CongratulationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.congratulations_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static CongratulationsFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CongratulationsFragmentBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of a congratulations_fragment layout carries this tag; any other view is
        // rejected.
        if (!"layout/congratulations_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CongratulationsFragmentBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the image_view id to binding slot 4, the index the constructor reads imageView
        // from.
        sViewsWithIds.put(R.id.image_view, 4);
    }
}
