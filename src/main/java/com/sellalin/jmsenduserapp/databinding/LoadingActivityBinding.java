/*
 * Binds the loading_activity layout to a JMSLoadingActivityViewModel. The model's message and
 * description go into two text views, and its close-button visibility and click listener go onto
 * the close button. setLoadingViewModel registers the model in observer slot 0. The model's change
 * callbacks arrive through onFieldChange, which sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the object lock, then writes only the
 * views whose bits were set.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;

/**
 * Views at binding indexes 0 to 4 are found by their layout tags. The four views named in
 * sViewsWithIds are found by id and exposed as fields, but executeBindings never writes to them.
 */
public class LoadingActivityBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, from loader_view at 5 to button_ok
        // at 8. Every slot must stay below the array size of 9 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loader_view, 5);
        sViewsWithIds.put(R.id.image_view_result, 6);
        sViewsWithIds.put(R.id.button_resend, 7);
        sViewsWithIds.put(R.id.button_ok, 8);
    }
    // views
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.RaisedButton buttonOk;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.FlatButton buttonResend;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.DoubleReColorImageView imageViewResult;
    @Nullable
    public final android.view.View loaderView;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.ReColorImageView closeButton;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewDescription;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewMessage;
    // variables
    @Nullable
    private com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity.JMSLoadingActivityViewModel mLoadingViewModel;

    public LoadingActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observer slots; only slot 0, the view model, is used.
        super(bindingComponent, root, 1);
        // Walks the tree under root and fills nine slots: tagged views by their tag index, and
        // id-mapped views by the indexes above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.buttonOk = (com.sellalin.jmsenduserapp.common.view.components.RaisedButton) bindings[8];
        this.buttonResend = (com.sellalin.jmsenduserapp.common.view.components.FlatButton) bindings[7];
        this.imageViewResult = (com.sellalin.jmsenduserapp.common.view.components.DoubleReColorImageView) bindings[6];
        this.loaderView = (android.view.View) bindings[5];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The tag only served to locate this view, so it is cleared once the view is captured; the
        // four tagged views below are handled the same way.
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.closeButton = (com.sellalin.jmsenduserapp.common.view.components.ReColorImageView) bindings[4];
        this.closeButton.setTag(null);
        this.textViewDescription = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[3];
        this.textViewDescription.setTag(null);
        this.textViewMessage = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[2];
        this.textViewMessage.setTag(null);
        setRootTag(root);
        // With no model set, the first pass shows null texts, a GONE close button and no click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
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

    /**
     * Any id other than loadingViewModel returns false and changes nothing. A value of another
     * type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.loadingViewModel == variableId) {
            setLoadingViewModel((com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity.JMSLoadingActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which every mask in executeBindings contains. A new model, or null, therefore
     * refreshes all four properties on the next pass.
     */
    public void setLoadingViewModel(@Nullable com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity.JMSLoadingActivityViewModel LoadingViewModel) {
        // Stops listening to any previous model before listening to this one, so a replaced model
        // can no longer mark this binding dirty.
        updateRegistration(0, LoadingViewModel);
        this.mLoadingViewModel = LoadingViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.loadingViewModel);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity.JMSLoadingActivityViewModel getLoadingViewModel() {
        return mLoadingViewModel;
    }

    /**
     * Returning true tells the framework that a rebind is needed. Only slot 0 is registered; any
     * other slot yields false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingViewModel((com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity.JMSLoadingActivityViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a changed property id into one dirty bit: _all gives 0x1, message 0x2, description 0x4
     * and closeButtonVisible 0x8. Any other id returns false. For example, a message change sets
     * 0x2, so the next pass rewrites textViewMessage alone.
     */
    private boolean onChangeLoadingViewModel(com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity.JMSLoadingActivityViewModel LoadingViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.message) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.description) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.closeButtonVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags inside the lock. A change reported while the views are being
        // written then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loadingViewModelDescription = null;
        boolean loadingViewModelCloseButtonVisible = false;
        com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity.JMSLoadingActivityViewModel loadingViewModel = mLoadingViewModel;
        java.lang.String loadingViewModelMessage = null;
        int closeButtonVCLOSEBUTTONVISIBLEViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener loadingViewModelCloseButtonListener = null;

        // 0x1f is the union of the five dirty bits, so with nothing dirty no getter runs and no
        // view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 is the model, description and invalidate-all bits (0x1|0x4|0x10). A
            // message-only change (0x2) skips this block.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (loadingViewModel != null) {
                        // read LoadingViewModel.description
                        loadingViewModelDescription = loadingViewModel.getDescription();
                    }
            }
            // 0x19 is the model, closeButtonVisible and invalidate-all bits (0x1|0x8|0x10). The
            // flag read here becomes View.VISIBLE when true and View.GONE otherwise, so a null
            // model hides the button.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (loadingViewModel != null) {
                        // read LoadingViewModel.closeButtonVisible
                        loadingViewModelCloseButtonVisible = loadingViewModel.isCloseButtonVisible();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(loadingViewModelCloseButtonVisible) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read (LoadingViewModel.closeButtonVisible) ? View.VISIBLE : View.GONE
                    closeButtonVCLOSEBUTTONVISIBLEViewVISIBLEViewGONE = ((loadingViewModelCloseButtonVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x13 gates the message: flags 0x2 pass (0x2 & 0x13 = 0x2), while flags 0x4 do not.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (loadingViewModel != null) {
                        // read LoadingViewModel.message
                        loadingViewModelMessage = loadingViewModel.getMessage();
                    }
            }
            // The listener is read as a plain field and has no change bit of its own. It is picked
            // up only when the model is replaced or everything is invalidated (mask 0x11).
            if ((dirtyFlags & 0x11L) != 0) {

                    if (loadingViewModel != null) {
                        // read LoadingViewModel.closeButtonListener
                        loadingViewModelCloseButtonListener = loadingViewModel.closeButtonListener;
                    }
            }
        }
        // Each write uses the same mask as its read, so a view is written only with a freshly
        // computed value; otherwise it keeps what it showed.
        if ((dirtyFlags & 0x11L) != 0) {

            this.closeButton.setOnClickListener(loadingViewModelCloseButtonListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.closeButton.setVisibility(closeButtonVCLOSEBUTTONVISIBLEViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDescription, loadingViewModelDescription);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMessage, loadingViewModelMessage);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: LoadingViewModel
        0x2L: LoadingViewModel.message
        0x4L: LoadingViewModel.description
        0x8L: LoadingViewModel.closeButtonVisible
        0x10L: invalidate all
        0x20L / 0x40L: closeButtonVisible false / true
    */


    @NonNull
    public static LoadingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoadingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LoadingActivityBinding>inflate(inflater, R.layout.loading_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LoadingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoadingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.loading_activity, null, false), bindingComponent);
    }
    @NonNull
    public static LoadingActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoadingActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root that carries this layout's tag is accepted; any other view throws a
        // RuntimeException.
        if (!"layout/loading_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoadingActivityBinding(bindingComponent, view);
    }
}
