/*
 * Connects the not-logged-in warning layout to a binding object. The constructor maps the root
 * layout and five views with ids into fields. A SetupEmailViewModel can be stored and read back,
 * but no view takes a value from it: executeBindings only copies and clears the dirty flags. The
 * static inflate and bind factories lead into the constructor after bind checks the root view's
 * tag.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.SetupEmailViewModel;

public class WarningNotLoggedInBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These ids fill slots 1 to 5. Slot 0 is the root layout, which gives the six slots passed
        // to mapBindings.
        sViewsWithIds.put(R.id.forms_container, 1);
        sViewsWithIds.put(R.id.warning_notLoggedIn_title, 2);
        sViewsWithIds.put(R.id.warning_notLoggedIn_message, 3);
        sViewsWithIds.put(R.id.warning_notLoggedIn_question, 4);
        sViewsWithIds.put(R.id.button_ok, 5);
    }
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.RaisedButton buttonOk;
    @NonNull
    public final LinearLayout formsContainer;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView warningNotLoggedInMessage;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView warningNotLoggedInQuestion;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView warningNotLoggedInTitle;
    @Nullable
    private SetupEmailViewModel mViewModel;

    /**
     * Starts with all bits set, so bindings report as pending until the first executeBindings pass
     * clears them.
     */
    private long mDirtyFlags = -1L;

    public WarningNotLoggedInBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Declares one locally observed object, slot 0, which onFieldChange handles.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.buttonOk = (com.sellalin.jmsenduserapp.common.view.components.RaisedButton) bindings[5];
        this.formsContainer = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root was found by its layout tag, so only its tag is cleared. The other five
        // views were found by id.
        this.rootLayout.setTag(null);
        this.warningNotLoggedInMessage = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[3];
        this.warningNotLoggedInQuestion = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[4];
        this.warningNotLoggedInTitle = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[2];
        setRootTag(root);
        // Sets flag 1 (0x2), which makes the pending check true and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any earlier bits with the invalidateAll flag alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id leaves the binding unchanged and reports false.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((SetupEmailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SetupEmailViewModel ViewModel) {
        // Only stores the reference. It registers no listener, sets no dirty bit and requests no
        // rebind, so setting the model by itself never leads to executeBindings.
        this.mViewModel = ViewModel;
    }
    @Nullable
    public SetupEmailViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot, and any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SetupEmailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SetupEmailViewModel ViewModel, int fieldId) {
        // Only BR._all sets a bit. Any specific property id returns false.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // With no bound values there is nothing to write. Clearing the flags here is what makes
        // hasPendingBindings return false after a pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static WarningNotLoggedInBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WarningNotLoggedInBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes root and attachToRoot to DataBindingUtil, which inflates the layout and creates
        // the binding.
        return DataBindingUtil.<WarningNotLoggedInBinding>inflate(inflater, R.layout.warning_not_logged_in, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WarningNotLoggedInBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WarningNotLoggedInBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.warning_not_logged_in, null, false), bindingComponent);
    }
    @NonNull
    public static WarningNotLoggedInBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WarningNotLoggedInBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag. Any other tag, including null, throws a
        // RuntimeException.
        if (!"layout/warning_not_logged_in_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WarningNotLoggedInBinding(bindingComponent, view);
    }
/* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
