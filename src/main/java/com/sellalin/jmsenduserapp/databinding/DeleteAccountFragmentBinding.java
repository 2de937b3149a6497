/*
 * Data binding for the delete_account_fragment layout. The inflate and bind factories produce a
 * view whose root carries the layout's tag, bind checks that tag, and the constructor then maps
 * the root and the two views listed in sViewsWithIds into fixed slots and exposes them as fields.
 * A single dirty bit marks a pending bind pass; executeBindings only clears it because nothing is
 * bound. Reads and writes of mDirtyFlags are synchronized on the binding itself.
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
import com.sellalin.jmsenduserapp.common.view.components.RaisedButton;

/**
 * Binds the delete_account_fragment layout. It has no variables: DeleteAccountFragment sets up
 * imageView and buttonContinue itself.
 */
public class DeleteAccountFragmentBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots; filled in the static block below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    public final DoubleReColorImageView imageView;
    @NonNull
    public final RaisedButton buttonContinue;
    /**
     * All bits set until the constructor's invalidateAll narrows the flags to the one bit used.
     */
    private long mDirtyFlags = -1;

    public DeleteAccountFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, then image_view at 1 and button_continue at 2, found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so calling bind again on this root throws.
        this.mboundView0.setTag(null);
        this.imageView = (DoubleReColorImageView) bindings[1];
        this.buttonContinue = (RaisedButton) bindings[2];
        // setRootTag records this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules a bind pass, which here only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until the next executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    /**
     * No observable fields are tracked, so no field change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock; there is nothing else to apply.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DeleteAccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DeleteAccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil looks up the binding class from the layout id, so the cast holds for
        // this layout.
        return (DeleteAccountFragmentBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.delete_account_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DeleteAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DeleteAccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and detached, then checked and bound through bind.
        return bind(inflater.inflate(R.layout.delete_account_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static DeleteAccountFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DeleteAccountFragmentBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or a root already bound (its tag cleared), fails
        // here.
        if (!"layout/delete_account_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DeleteAccountFragmentBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 1);
        sViewsWithIds.put(R.id.button_continue, 2);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
