/*
 * Generated-style data binding for the server setup screen, connecting a SetupServerViewModel to
 * the layout's radio buttons, text fields, switches and continue button. Observable changes on the
 * view model set bits in mDirtyFlags, and executeBindings later reads only the view-model values
 * those bits cover and pushes them into the views. The two switches also write their checked state
 * back to the view model through inverse binding listeners, which are attached on the first full
 * rebind. Instances come from the static inflate and bind factories, which require the root view
 * to carry this layout's binding tag.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.InverseBindingListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSEditText;
import com.sellalin.jmsenduserapp.common.view.components.JMSSwitch;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.common.view.components.RaisedButton;
import com.sellalin.jmsenduserapp.settings.viewmodel.SetupServerViewModel;

/**
 * Dirty bit map used across this class: 0x1 view model replaced or all its properties changed, 0x2
 * prodSelected, 0x4 preprodSelected, 0x8 customSelected, 0x10 continueButtonEnabled, 0x20 full
 * invalidation; 0x3f is all six.
 */
public class SetupServerFragmentBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding expressions to their slots in the bindings array built by
     * mapBindings; tagged views take slots 0 to 10.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 11 to 13 are found by id rather than by binding tag, which is why the constructor
        // does not clear tags on these three views.
        sViewsWithIds.put(R.id.forms_container, 11);
        sViewsWithIds.put(R.id.radioGroup, 12);
        sViewsWithIds.put(R.id.form_passwords, 13);
    }
    // views
    @NonNull
    public final RaisedButton buttonContinue;
    @NonNull
    public final LinearLayout containerCustomConfiguration;
    @NonNull
    public final JMSEditText editTextPort;
    @NonNull
    public final JMSEditText editTextServer;
    @NonNull
    public final LinearLayout formPasswords;
    @NonNull
    public final LinearLayout formsContainer;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final JMSTextView title;
    @NonNull
    public final RadioButton radioCustom;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton radioPreprod;
    @NonNull
    public final RadioButton radioProd;
    @NonNull
    public final JMSSwitch switchUseCertificatesSelfSigned;
    @NonNull
    public final JMSSwitch switchUseSsl;
    // variables
    @Nullable
    private SetupServerViewModel mViewModel;
    // Inverse Binding Event Handlers
    private InverseBindingListener switchUseCertificatesSelfSignedListener = new InverseBindingListener() {
        // Copies the switch's checked state into viewModel.newUseSelfSigned. It sets no dirty bit
        // and sends no notification, so this write does not by itself trigger a rebind; with no
        // view model bound, the change is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.newUseSelfSigned
            boolean callbackArg_0 = switchUseCertificatesSelfSigned.isChecked();
            // localize variables for thread safety
            // viewModel
            SetupServerViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // Reads mViewModel once into a local so a concurrent setViewModel cannot swap it
            // between the null check and the write.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.newUseSelfSigned = callbackArg_0;
            }
        }
    };
    /**
     * Same inverse pattern as the self-signed listener, writing the SSL switch state into
     * viewModel.newUseHttps; nothing happens when no view model is set.
     */
    private InverseBindingListener switchUseSslListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.newUseHttps
            boolean callbackArg_0 = switchUseSsl.isChecked();
            // localize variables for thread safety
            // viewModel
            SetupServerViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.newUseHttps = callbackArg_0;
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x20 so the
     * first executeBindings does a full pass.
     */
    private long mDirtyFlags = -1L;

    public SetupServerFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observable slot, local field id 0, which setViewModel and
        // onFieldChange use for the view model.
        super(bindingComponent, root, 1);
        // Builds a 14-element array from the view tree: index 0 is the root, 1 to 10 are views
        // tagged for expressions, 11 to 13 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.buttonContinue = (RaisedButton) bindings[10];
        // Clearing the binding tag on each tagged view frees the view's tag once the reference is
        // stored in a field.
        this.buttonContinue.setTag(null);
        this.containerCustomConfiguration = (LinearLayout) bindings[5];
        this.containerCustomConfiguration.setTag(null);
        this.editTextPort = (JMSEditText) bindings[7];
        this.editTextPort.setTag(null);
        this.editTextServer = (JMSEditText) bindings[6];
        this.editTextServer.setTag(null);
        this.formPasswords = (LinearLayout) bindings[13];
        this.formsContainer = (LinearLayout) bindings[11];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (JMSTextView) bindings[1];
        this.title.setTag(null);
        this.radioCustom = (RadioButton) bindings[4];
        this.radioCustom.setTag(null);
        this.radioGroup = (RadioGroup) bindings[12];
        this.radioPreprod = (RadioButton) bindings[3];
        this.radioPreprod.setTag(null);
        this.radioProd = (RadioButton) bindings[2];
        this.radioProd.setTag(null);
        this.switchUseCertificatesSelfSigned = (JMSSwitch) bindings[9];
        this.switchUseCertificatesSelfSigned.setTag(null);
        this.switchUseSsl = (JMSSwitch) bindings[8];
        this.switchUseSsl.setTag(null);
        setRootTag(root);
        // Schedules the first full rebind, which also attaches the two inverse switch listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so any earlier pending bits are replaced by 0x20,
                // which covers every branch in executeBindings anyway.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero dirty bit, including 0x20 right after construction, means views are out
            // of date.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This is the only variable id this binding accepts. Any other id returns false and changes
        // nothing.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((SetupServerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SetupServerViewModel ViewModel) {
        // Stops observing the previous view model and starts observing this one under local field
        // id 0, so its property notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 makes executeBindings re-read every view-model value, since the whole object
            // may have changed.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding itself know the viewModel variable changed before the
        // rebind is requested.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public SetupServerViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field id 0, the view model, is registered; changes from any other id return
        // false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SetupServerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SetupServerViewModel ViewModel, int fieldId) {
        // BR._all means every property may have changed, so it uses the same 0x1 bit as replacing
        // the view model.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.prodSelected) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.preprodSelected) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.customSelected) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.continueButtonEnabled) {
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
        // Takes a snapshot of the flags and clears them under the lock, so changes arriving while
        // views are updated set fresh bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.onRadioGroupClicked
        android.view.View.OnClickListener viewModelOnRadioGroupClicked = null;
        // viewModel.getProdString()
        java.lang.String viewModelProdString = null;
        // viewModel
        SetupServerViewModel viewModel = mViewModel;
        // viewModel.useSelfSignedSwitchListener
        android.view.View.OnClickListener viewModelUseSelfSignedSwitchListener = null;
        // viewModel.continueListener
        android.view.View.OnClickListener viewModelContinueListener = null;
        // viewModel.getTitle()
        java.lang.String viewModelTitle = null;
        // viewModel.getPreprodString()
        java.lang.String viewModelPreprodString = null;
        // viewModel.serverTextWatcher
        android.text.TextWatcher viewModelServerTextWatcher = null;
        // viewModel.getCustomString()
        java.lang.String viewModelCustomString = null;
        // viewModel.port
        java.lang.String viewModelPort = null;
        // viewModel.getServerHint()
        java.lang.String viewModelServerHint = null;
        // viewModel.server
        java.lang.String viewModelServer = null;
        // viewModel.portTextWatcher
        android.text.TextWatcher viewModelPortTextWatcher = null;
        // viewModel.getContinueButtonText()
        java.lang.String viewModelContinueButtonText = null;
        // viewModel.getPortHint()
        java.lang.String viewModelPortHint = null;
        // viewModel.getUseHttpsText()
        java.lang.String viewModelUseHttpsText = null;
        // viewModel.newUseHttps
        boolean viewModelNewUseHttps = false;
        // viewModel.isPreprodSelected()
        boolean viewModelIsPreprodSelected = false;
        // viewModel.sslSwitchListenerListener
        android.view.View.OnClickListener viewModelSslSwitchListenerListener = null;
        // viewModel.isProdSelected()
        boolean viewModelIsProdSelected = false;
        // viewModel.getUseSelfSignedCertificateText()
        java.lang.String viewModelUseSelfSignedCertificateText = null;
        // viewModel.isContinueButtonEnabled()
        boolean viewModelIsContinueButtonEnabled = false;
        // viewModel.isCustomSelected()
        boolean viewModelIsCustomSelected = false;
        // viewModel.newUseSelfSigned
        boolean viewModelNewUseSelfSigned = false;
        // Stays 0, which equals View.VISIBLE, unless the custom-selection branch below computes
        // it; it is only applied when that same branch's bits are set.
        int containerCustomConfigurationVISIBLEContainerCustomConfigurationINVISIBLE = 0;

        // Example: a customSelected notification leaves dirtyFlags at 0x8; 0x8 & 0x21 is 0, 0x8 &
        // 0x29 is 0x8, 0x8 & 0x25, 0x8 & 0x23 and 0x8 & 0x31 are 0, so only isCustomSelected is
        // read and only the container visibility and radioCustom are updated.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x21L) != 0) {

                // With a null view model every local keeps its default, so the view updates below
                // clear texts and hints, uncheck the buttons, remove click listeners and disable
                // the continue button.
                if (viewModel != null) {
                    // read viewModel.getProdString()
                    viewModelProdString = viewModel.getProdString();
                    // read viewModel.serverTextWatcher
                    viewModelServerTextWatcher = viewModel.serverTextWatcher;
                    // read viewModel.newUseHttps
                    viewModelNewUseHttps = viewModel.newUseHttps;
                    // read viewModel.getServerHint()
                    viewModelServerHint = viewModel.getServerHint();
                    // read viewModel.onRadioGroupClicked
                    viewModelOnRadioGroupClicked = viewModel.onRadioGroupClicked;
                    // read viewModel.getPortHint()
                    viewModelPortHint = viewModel.getPortHint();
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.getContinueButtonText()
                    viewModelContinueButtonText = viewModel.getContinueButtonText();
                    // read viewModel.getCustomString()
                    viewModelCustomString = viewModel.getCustomString();
                    // read viewModel.port
                    viewModelPort = viewModel.port;
                    // read viewModel.getUseHttpsText()
                    viewModelUseHttpsText = viewModel.getUseHttpsText();
                    // read viewModel.continueListener
                    viewModelContinueListener = viewModel.continueListener;
                    // read viewModel.newUseSelfSigned
                    viewModelNewUseSelfSigned = viewModel.newUseSelfSigned;
                    // read viewModel.getUseSelfSignedCertificateText()
                    viewModelUseSelfSignedCertificateText = viewModel.getUseSelfSignedCertificateText();
                    // read viewModel.server
                    viewModelServer = viewModel.server;
                    // read viewModel.useSelfSignedSwitchListener
                    viewModelUseSelfSignedSwitchListener = viewModel.useSelfSignedSwitchListener;
                    // read viewModel.sslSwitchListenerListener
                    viewModelSslSwitchListenerListener = viewModel.sslSwitchListenerListener;
                    // read viewModel.getPreprodString()
                    viewModelPreprodString = viewModel.getPreprodString();
                    // read viewModel.portTextWatcher
                    viewModelPortTextWatcher = viewModel.portTextWatcher;
                }
            }



            // 0x29 combines the view-model-replaced, customSelected and full-invalidation bits.
            if ((dirtyFlags & 0x29L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isCustomSelected()
                    viewModelIsCustomSelected = viewModel.isCustomSelected();
                }
                if((dirtyFlags & 0x29L) != 0) {
                    if(viewModelIsCustomSelected) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read viewModel.isCustomSelected() ? View.VISIBLE : View.INVISIBLE
                containerCustomConfigurationVISIBLEContainerCustomConfigurationINVISIBLE = ((viewModelIsCustomSelected) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // 0x25 covers view model replaced, preprodSelected and full invalidation; 0x23 and
            // 0x31 below follow the same scheme for prodSelected and continueButtonEnabled.
            if ((dirtyFlags & 0x25L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isPreprodSelected()
                    viewModelIsPreprodSelected = viewModel.isPreprodSelected();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isProdSelected()
                    viewModelIsProdSelected = viewModel.isProdSelected();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isContinueButtonEnabled()
                    viewModelIsContinueButtonEnabled = viewModel.isContinueButtonEnabled();
                }
            }
        }
        // Updates are applied after all values are read, each guarded by the same mask that
        // decided whether its value was read, so a view is never set from a value left at its
        // default.
        if ((dirtyFlags & 0x31L) != 0) {

            this.buttonContinue.setEnabled(viewModelIsContinueButtonEnabled);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.buttonContinue.setOnClickListener(viewModelContinueListener);
            // The text adapters receive null when no view model is bound.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonContinue, viewModelContinueButtonText);
            this.editTextPort.setHint(viewModelPortHint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextPort, viewModelPort);
            // Each pass through this block adds the view model's current watcher to the port
            // field, and the next line does the same for the server hint and field.
            this.editTextPort.addTextChangedListener(viewModelPortTextWatcher);
            this.editTextServer.setHint(viewModelServerHint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextServer, viewModelServer);
            this.editTextServer.addTextChangedListener(viewModelServerTextWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            // All three radio buttons share the view model's single radio group click listener,
            // which must tell them apart by the clicked view.
            this.radioCustom.setOnClickListener(viewModelOnRadioGroupClicked);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.radioCustom, viewModelCustomString);
            this.radioPreprod.setOnClickListener(viewModelOnRadioGroupClicked);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.radioPreprod, viewModelPreprodString);
            this.radioProd.setOnClickListener(viewModelOnRadioGroupClicked);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.radioProd, viewModelProdString);
            // Setting checked here is what the inverse listener later reads back, so the switch
            // and viewModel.newUseSelfSigned start in step after each rebind.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchUseCertificatesSelfSigned, viewModelNewUseSelfSigned);
            this.switchUseCertificatesSelfSigned.setOnClickListener(viewModelUseSelfSignedSwitchListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.switchUseCertificatesSelfSigned, viewModelUseSelfSignedCertificateText);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchUseSsl, viewModelNewUseHttps);
            this.switchUseSsl.setOnClickListener(viewModelSslSwitchListenerListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.switchUseSsl, viewModelUseHttpsText);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // With custom not selected the container becomes INVISIBLE, which hides it but keeps
            // its space in the layout.
            this.containerCustomConfiguration.setVisibility(containerCustomConfigurationVISIBLEContainerCustomConfigurationINVISIBLE);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioCustom, viewModelIsCustomSelected);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioPreprod, viewModelIsPreprodSelected);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioProd, viewModelIsProdSelected);
        }
        // Only the full-invalidation bit attaches the inverse listeners, so they are installed
        // once after construction or invalidateAll, not on each property change; the null argument
        // means no extra checked-change callback runs alongside them.
        if ((dirtyFlags & 0x20L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchUseCertificatesSelfSigned, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchUseCertificatesSelfSignedListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchUseSsl, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchUseSslListener);
        }
    }

    @NonNull
    public static SetupServerFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SetupServerFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaching it to root, and returns the
        // binding it creates for that layout.
        return android.databinding.DataBindingUtil.<SetupServerFragmentBinding>inflate(inflater, R.layout.setup_server_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SetupServerFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SetupServerFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout params from XML are
        // not resolved against any container.
        return bind(inflater.inflate(R.layout.setup_server_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static SetupServerFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SetupServerFragmentBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; a view inflated from another layout, or
        // whose tag was already cleared, is rejected with a RuntimeException naming the tag found.
        if (!"layout/setup_server_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SetupServerFragmentBinding(bindingComponent, view);
    }
}
