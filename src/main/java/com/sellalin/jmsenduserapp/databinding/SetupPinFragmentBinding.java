/*
 * Connects the PIN setup layout to a SetupPinViewModel by holding typed references to the layout's
 * views, watching the view model for property changes and copying its values into the views. Each
 * change sets a bit in mDirtyFlags under a lock, and requestRebind schedules executeBindings,
 * which takes and clears those bits, reads only the view model values whose bits are set and
 * pushes them into the matching views. Bit 0x1 means the view model itself changed, and bit 0x100
 * means everything is stale. Bits 0x2 through 0x80 each stand for one view model property.
 * Instances come from the static inflate and bind methods, and bind checks the root view's tag.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.DoubleReColorImageView;
import com.sellalin.jmsenduserapp.common.view.components.JMSEditText;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.common.view.components.RaisedButton;
import com.sellalin.jmsenduserapp.common.view.components.ReColorImageView;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.SetupPinViewModel;

public class SetupPinFragmentBinding extends ViewDataBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no binding expressions get slots 8 to 11 of the bindings array,
        // after the tagged views in slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 8);
        sViewsWithIds.put(R.id.pinForm, 9);
        sViewsWithIds.put(R.id.text_view_description, 10);
        sViewsWithIds.put(R.id.text_view_description_confirmation, 11);
    }
    // views
    @NonNull
    public final RaisedButton buttonDone;
    @NonNull
    public final JMSEditText editTextConfirmedPin;
    @NonNull
    public final JMSEditText editTextPin;
    @NonNull
    public final DoubleReColorImageView imageView;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final ReColorImageView mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final ImageView mboundView6;
    @NonNull
    public final LinearLayout pinForm;
    @NonNull
    public final JMSTextView textViewDescription;
    @NonNull
    public final JMSTextView textViewDescriptionConfirmation;
    // variables
    @Nullable
    private SetupPinViewModel mViewModel;
    /**
     * This starts with every bit set, but the constructor's invalidateAll replaces it with 0x100
     * before any binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SetupPinFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots. Slot 0 holds the view model, matching
        // updateRegistration(0, ...) and case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // This walks the inflated tree and returns twelve views, indexed by their binding tag or
        // by sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.buttonDone = (RaisedButton) bindings[7];
        // The tag was only needed to find the view, so it is cleared. Views 8 to 11 were found by
        // id and keep their tags.
        this.buttonDone.setTag(null);
        this.editTextConfirmedPin = (JMSEditText) bindings[5];
        this.editTextConfirmedPin.setTag(null);
        this.editTextPin = (JMSEditText) bindings[1];
        this.editTextPin.setTag(null);
        this.imageView = (DoubleReColorImageView) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ReColorImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.pinForm = (LinearLayout) bindings[9];
        this.textViewDescription = (JMSTextView) bindings[10];
        this.textViewDescriptionConfirmation = (JMSTextView) bindings[11];
        setRootTag(root);
        // This schedules the first full pass so the views show the view model's values, or the
        // defaults while it is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask tested in executeBindings, so the next pass
                // refreshes every view.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit is a recorded change that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable id is handled. Any other id returns false so the caller knows the
        // variable was not set.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((SetupPinViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SetupPinViewModel ViewModel) {
        // The listener in slot 0 moves to the new view model before it is stored, so later
        // property changes from it reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so replacing the view model re-reads every property
            // and resets every bound view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public SetupPinViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the view model, is observed. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SetupPinViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SetupPinViewModel ViewModel, int localFieldId) {
        // A field id of 0 means every property may have changed, so it marks the whole view model
        // dirty with 0x1. Each other recognised id sets one bit that executeBindings tests. For
        // example, the id that sets 0x2 makes mask 0x103 match, so pinLength is re-read and both
        // edit texts get a new width. Unknown ids return false, so the change is not counted as
        // affecting this layout.
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (localFieldId == 227) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (localFieldId == 45) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (localFieldId == 225) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (localFieldId == 228) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (localFieldId == 46) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (localFieldId == 47) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (localFieldId == 226) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pending bits are taken and cleared in one locked step, so a change that arrives
        // during this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelConfirmedPinValidationIcon = null;
        android.view.View.OnClickListener viewModelEditButtonListener = null;
        android.graphics.drawable.Drawable viewModelPinValidationIcon = null;
        java.lang.String viewModelPin = null;
        boolean viewModelIsPinCorrected = false;
        // Reading the field once keeps the whole pass on a single view model, even if setViewModel
        // runs in the meantime.
        com.sellalin.jmsenduserapp.firstsetup.viewmodel.SetupPinViewModel viewModel = mViewModel;
        java.lang.String viewModelConfirmedPin = null;
        int viewModelIsConfirmPinVisibleVisibileGone = 0;
        int viewModelIsConfirmPinVisibleGoneVisibile = 0;
        int viewModelPinLength = 0;
        boolean viewModelIsConfirmPinVisible = false;

        // 0x1ff covers every change bit. Every later mask lies inside it, so when none of these
        // bits is set no value is read and no view changes.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {

                    // With a null view model, each value keeps its default declared above: false,
                    // null or 0.
                    if (viewModel != null) {
                        // read viewModel.pinCorrected
                        viewModelIsPinCorrected = viewModel.isPinCorrected();
                    }
            }
            // confirmPinVisible feeds three views, so both visibility values are derived here from
            // the one flag.
            if ((dirtyFlags & 0x105L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmPinVisible
                        viewModelIsConfirmPinVisible = viewModel.isConfirmPinVisible();
                    }
                if((dirtyFlags & 0x105L) != 0) {
                    if(viewModelIsConfirmPinVisible) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x105L) != 0) {
                    if(!viewModelIsConfirmPinVisible) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.confirmPinVisible ? View.VISIBLE : View.GONE
                    viewModelIsConfirmPinVisibleVisibileGone = ((viewModelIsConfirmPinVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.confirmPinVisible ? View.GONE : View.VISIBLE
                    viewModelIsConfirmPinVisibleGoneVisibile = ((viewModelIsConfirmPinVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x101L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editButtonListener
                        viewModelEditButtonListener = viewModel.editButtonListener;
                    }
            }
            if ((dirtyFlags & 0x111L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pinValidationIcon
                        viewModelPinValidationIcon = viewModel.getPinValidationIcon();
                    }
            }
            if ((dirtyFlags & 0x141L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmedPinValidationIcon
                        viewModelConfirmedPinValidationIcon = viewModel.getConfirmedPinValidationIcon();
                    }
            }
            if ((dirtyFlags & 0x109L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pin
                        viewModelPin = viewModel.getPin();
                    }
            }
            if ((dirtyFlags & 0x121L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmedPin
                        viewModelConfirmedPin = viewModel.getConfirmedPin();
                    }
            }
            if ((dirtyFlags & 0x103L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pinLength
                        viewModelPinLength = viewModel.getPinLength();
                    }
            }
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // Done is enabled only while the view model reports pinCorrected. With no view model
            // it stays disabled.
            this.buttonDone.setEnabled(viewModelIsPinCorrected);
        }
        if ((dirtyFlags & 0x103L) != 0) {

            // The width in ems follows the pin length, so a length of 4 makes both fields four ems
            // wide. A null view model gives 0.
            this.editTextConfirmedPin.setEms(viewModelPinLength);
            this.editTextPin.setEms(viewModelPinLength);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            // The confirmed pin text is refreshed by bit 0x20 alone, without touching the first
            // field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextConfirmedPin, viewModelConfirmedPin);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // When confirmPinVisible is true, the first pin field is enabled, mboundView3 is GONE
            // and mboundView4 is VISIBLE. When it is false, the field is disabled, mboundView3
            // shows and mboundView4 is GONE.
            this.editTextPin.setEnabled(viewModelIsConfirmPinVisible);
            this.mboundView3.setVisibility(viewModelIsConfirmPinVisibleGoneVisibile);
            this.mboundView4.setVisibility(viewModelIsConfirmPinVisibleVisibileGone);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            // The first pin text is refreshed by bit 0x8 alone.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextPin, viewModelPin);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            // pinValidationIcon becomes the background of mboundView2, and bit 0x10 alone
            // refreshes it.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, viewModelPinValidationIcon);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            // The listener is re-read only when the view model is replaced or everything is
            // invalidated (mask 0x101), because no property bit covers it.
            this.mboundView3.setOnClickListener(viewModelEditButtonListener);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            // confirmedPinValidationIcon becomes the background of mboundView6, and bit 0x40 alone
            // refreshes it.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, viewModelConfirmedPinValidationIcon);
        }
    }
    @NonNull
    public static SetupPinFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // This uses the app's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SetupPinFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates setup_pin_fragment and creates the binding for it. The cast
        // expects that layout to produce this class.
        return (SetupPinFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.setup_pin_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SetupPinFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SetupPinFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates without a parent and then binds the result, so bind's tag check still
        // applies.
        return bind(inflater.inflate(R.layout.setup_pin_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static SetupPinFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SetupPinFragmentBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. Any other view, including one with no tag,
        // raises a RuntimeException instead of being bound.
        if (!"layout/setup_pin_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SetupPinFragmentBinding(bindingComponent, view);
    }
}
