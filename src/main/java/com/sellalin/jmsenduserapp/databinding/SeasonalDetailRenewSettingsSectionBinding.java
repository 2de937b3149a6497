/*
 * Keeps a renew-settings section of a screen in step with a seasonal-detail renew-settings view
 * model, pushing its labels, payment image, visibility flags and switch states into views. The
 * constructor captures the layout's views and schedules a first full pass. setViewModel and the
 * view model's property notifications each set bits in a shared dirty mask. executeBindings takes
 * and clears that mask, calls only the getters whose bits are set, and writes only the matching
 * views. A checked-change callback on the auto-renew switch sends user toggles back to the view
 * model, and the static inflate and bind factories build the binding.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnCheckedChangeListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Implementing the listener interface lets the OnCheckedChangeListener built in the constructor
 * route switch events back into _internalCallbackOnCheckedChanged on this instance.
 */
public class SeasonalDetailRenewSettingsSectionBinding extends ViewDataBinding implements OnCheckedChangeListener.Listener {

    /**
     * Both tables are null, so mapBindings finds every view through its binding tag alone, with no
     * included layouts and no views reached only by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Each private view's name ends in its slot in the bindings array from mapBindings; for
     * example, mboundView11 is bindings[11].
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView1;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView11;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView3;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView5;
    @NonNull
    private final android.support.v7.widget.CardView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView8;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView9;
    /**
     * These public views are also read from the bindings array, at slots 4, 12, 2 and 10, and
     * callers can reach them directly.
     */
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSSwitch switchRenewAutomatically;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSSwitch switchRenewNotifications;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewRenewAutomaticallyTitle;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewRenewNotificationsTitle;
    @Nullable
    private com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel mViewModel;
    /**
     * Bit mask of pending work, always read and written under synchronized(this). 0x1 means a new
     * view model, 0x2 through 0x1000 each stand for one observable property, and 0x2000 asks for a
     * full pass. The -1 start value is replaced by invalidateAll before the constructor returns.
     */
    private long mDirtyFlags = -1L;
    /**
     * Built once in the constructor. It is attached to the auto-renew switch only during a pass
     * that has the 0x2000 bit.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback15;

    public SeasonalDetailRenewSettingsSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot. Slot 0 holds the view model, which is the only
        // object this binding watches.
        super(bindingComponent, root, 1);
        // 13 is the number of view slots, 0 through 12. Each cast below relies on the view type
        // the layout puts at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each captured view's tag is set back to null once it has been stored in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView3 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.support.v7.widget.CardView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.switchRenewAutomatically = (com.sellalin.jmsenduserapp.common.view.components.JMSSwitch) bindings[4];
        this.switchRenewAutomatically.setTag(null);
        this.switchRenewNotifications = (com.sellalin.jmsenduserapp.common.view.components.JMSSwitch) bindings[12];
        this.switchRenewNotifications.setTag(null);
        this.textViewRenewAutomaticallyTitle = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[2];
        this.textViewRenewAutomaticallyTitle.setTag(null);
        this.textViewRenewNotificationsTitle = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[10];
        this.textViewRenewNotificationsTitle.setTag(null);
        // Links the root to this binding, so DataBindingUtil can later find the binding from the
        // view.
        setRootTag(root);
        // listeners
        mCallback15 = new OnCheckedChangeListener(this, 1);
        // This must come after mCallback15 is created, because the full pass it requests attaches
        // that listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is overwritten rather than ORed. That loses nothing: every mask tested
                // in executeBindings contains 0x2000, so every view is refreshed and the listener
                // is attached.
                mDirtyFlags = 0x2000L;
        }
        // Schedules executeBindings for later and does not run it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is pending, including the 0x2000 set during construction. There
            // are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only BR.viewModel is accepted. Any other id returns false so the caller knows it was
            // not handled. An object of the wrong type makes the cast throw.
            if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
                setViewModel((com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel viewModel) {
        // Registers this binding as an observer of the new view model in slot 0, replacing any
        // earlier registration there. Later property notifications from the view model arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Every per-view mask in executeBindings includes 0x1, so a new view model, or null,
            // refreshes every bound view.
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under the same id that setVariable accepts.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        // Requests a rebind, so the views are updated on the next pass rather than during this
        // call.
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot. Changes reported for any other slot are ignored and
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id to one dirty bit and returns true so a rebind follows. Unknown ids
     * return false and leave the mask as it is. For example, a renewAvailable change sets 0x2; the
     * next pass then matches only the 0x2003 mask and updates just the root's visibility.
     */
    private boolean onChangeViewModel(com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel ViewModel, int fieldId) {
        // A change to all properties is recorded like a new view model, with 0x1, which refreshes
        // every view.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.renewAvailable) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.titleLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.renewAutomaticallyTitleLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.renewAutomaticallyDetailsLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.autoRenewEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.renewAutomaticallyMessageLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.paymentMethodImageDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.paymentMethodInfoLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.paymentMethodExpirationLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.renewNotificationsTitleLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.renewNotificationsDetailsLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.renewNotificationsEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Every value read in this method comes from the view model captured at its start, and
        // every view write is guarded by the same mask as its read.
        long dirtyFlags = 0;
        // The mask is taken and cleared under the lock. A notification that arrives while the
        // views are being written sets fresh bits and leads to another pass, instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when the view model is null: null text, a null
        // drawable, unchecked switches, and GONE for both visibility values.
        java.lang.String ViewModelRenewAutomaticallyDetailsLabel = null;
        java.lang.String ViewModelRenewNotificationsTitleLabel = null;
        boolean ViewModelRenewNotificationsEnabled = false;
        java.lang.String ViewModelRenewNotificationsDetailsLabel = null;
        boolean ViewModelRenewAvailable = false;
        java.lang.String ViewModelRenewAutomaticallyMessageLabel = null;
        boolean ViewModelAutoRenewEnabled = false;
        java.lang.String ViewModelPaymentMethodInfoLabel = null;
        java.lang.String ViewModelPaymentMethodExpirationLabel = null;
        java.lang.String ViewModelTitleLabel = null;
        int ViewModelAutoRenewEnabledViewVISIBLEViewGONE = 0;
        java.lang.String ViewModelRenewAutomaticallyTitleLabel = null;
        int ViewModelRenewAvailableViewVISIBLEViewGONE = 0;
        // mViewModel is read once, so a setViewModel on another thread cannot swap the object
        // partway through a pass.
        com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel ViewModel = mViewModel;
        android.graphics.drawable.Drawable ViewModelPaymentMethodImageDrawable = null;

        // 0x3fff covers bits 0x1 through 0x2000, so any pending change or full-pass request enters
        // the reading phase.
        if ((dirtyFlags & 0x3fffL) != 0) {


                // Each mask is 0x2000 | 0x1 | one property bit. For example, 0x2011 matches a full
                // pass, a new view model, or a renewAutomaticallyDetailsLabel change.
                if ((dirtyFlags & 0x2011L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.renewAutomaticallyDetailsLabel
                            ViewModelRenewAutomaticallyDetailsLabel = ViewModel.getRenewAutomaticallyDetailsLabel();
                        }
                }
                if ((dirtyFlags & 0x2401L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.renewNotificationsTitleLabel
                            ViewModelRenewNotificationsTitleLabel = ViewModel.getRenewNotificationsTitleLabel();
                        }
                }
                if ((dirtyFlags & 0x3001L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.renewNotificationsEnabled
                            ViewModelRenewNotificationsEnabled = ViewModel.isRenewNotificationsEnabled();
                        }
                }
                if ((dirtyFlags & 0x2801L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.renewNotificationsDetailsLabel
                            ViewModelRenewNotificationsDetailsLabel = ViewModel.getRenewNotificationsDetailsLabel();
                        }
                }
                // renewAvailable becomes VISIBLE when true and GONE otherwise, which includes a
                // null view model. It is applied to the section's root layout, so the whole
                // section hides or shows with it.
                if ((dirtyFlags & 0x2003L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.renewAvailable
                            ViewModelRenewAvailable = ViewModel.isRenewAvailable();
                        }
                        if((dirtyFlags & 0x2003L) != 0) {
                            if(ViewModelRenewAvailable) {
                                    dirtyFlags |= 0x20000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000L;
                            }
                        }


                        // read ViewModel.renewAvailable ? View.VISIBLE : View.GONE
                        ViewModelRenewAvailableViewVISIBLEViewGONE = ((ViewModelRenewAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x2041L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.renewAutomaticallyMessageLabel
                            ViewModelRenewAutomaticallyMessageLabel = ViewModel.getRenewAutomaticallyMessageLabel();
                        }
                }
                // autoRenewEnabled drives two views: the visibility of the card at slot 6 and the
                // checked state of the auto-renew switch.
                if ((dirtyFlags & 0x2021L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.autoRenewEnabled
                            ViewModelAutoRenewEnabled = ViewModel.isAutoRenewEnabled();
                        }
                        if((dirtyFlags & 0x2021L) != 0) {
                            if(ViewModelAutoRenewEnabled) {
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000L;
                            }
                        }


                        // read ViewModel.autoRenewEnabled ? View.VISIBLE : View.GONE
                        ViewModelAutoRenewEnabledViewVISIBLEViewGONE = ((ViewModelAutoRenewEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x2101L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.paymentMethodInfoLabel
                            ViewModelPaymentMethodInfoLabel = ViewModel.getPaymentMethodInfoLabel();
                        }
                }
                if ((dirtyFlags & 0x2201L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.paymentMethodExpirationLabel
                            ViewModelPaymentMethodExpirationLabel = ViewModel.getPaymentMethodExpirationLabel();
                        }
                }
                if ((dirtyFlags & 0x2005L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.titleLabel
                            ViewModelTitleLabel = ViewModel.getTitleLabel();
                        }
                }
                if ((dirtyFlags & 0x2009L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.renewAutomaticallyTitleLabel
                            ViewModelRenewAutomaticallyTitleLabel = ViewModel.getRenewAutomaticallyTitleLabel();
                        }
                }
                // The drawable is passed to the ImageView as it stands. A null drawable, including
                // one from a null view model, clears the image.
                if ((dirtyFlags & 0x2081L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.paymentMethodImageDrawable
                            ViewModelPaymentMethodImageDrawable = ViewModel.getPaymentMethodImageDrawable();
                        }
                }
        }

        // The writing phase uses the same masks as the reading phase. So each view is written only
        // with a value read in this pass, never with a stale default.
        if ((dirtyFlags & 0x2003L) != 0) {

            // Hides or shows the entire section, because mboundView0 is the root LinearLayout.
            this.mboundView0.setVisibility(ViewModelRenewAvailableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2005L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ViewModelTitleLabel);
        }
        if ((dirtyFlags & 0x2801L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, ViewModelRenewNotificationsDetailsLabel);
        }
        if ((dirtyFlags & 0x2011L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ViewModelRenewAutomaticallyDetailsLabel);
        }
        if ((dirtyFlags & 0x2041L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, ViewModelRenewAutomaticallyMessageLabel);
        }
        if ((dirtyFlags & 0x2021L) != 0) {

            this.mboundView6.setVisibility(ViewModelAutoRenewEnabledViewVISIBLEViewGONE);
            // The library adapter changes the switch only when its checked state differs. The
            // callback then forwards isPressed(), which is normally false for a change made by
            // code.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchRenewAutomatically, ViewModelAutoRenewEnabled);
        }
        if ((dirtyFlags & 0x2081L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView7, ViewModelPaymentMethodImageDrawable);
        }
        if ((dirtyFlags & 0x2101L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, ViewModelPaymentMethodInfoLabel);
        }
        if ((dirtyFlags & 0x2201L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, ViewModelPaymentMethodExpirationLabel);
        }
        // Only 0x2000 attaches the listener, so it is set on the first pass and after any
        // invalidateAll. A null inverse listener means the checked state is not written back
        // through two-way binding. Toggles reach the view model only through mCallback15.
        if ((dirtyFlags & 0x2000L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchRenewAutomatically, mCallback15, (android.databinding.InverseBindingListener)null);
        }
        // The notifications switch only receives its checked state. No listener is attached to it
        // here, so toggling it sends nothing to the view model through this binding.
        if ((dirtyFlags & 0x3001L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchRenewNotifications, ViewModelRenewNotificationsEnabled);
        }
        if ((dirtyFlags & 0x2009L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewRenewAutomaticallyTitle, ViewModelRenewAutomaticallyTitleLabel);
        }
        if ((dirtyFlags & 0x2401L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewRenewNotificationsTitle, ViewModelRenewNotificationsTitleLabel);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        boolean ViewModelJavaLangObjectNull = false;
        // The view model is read once into a local. sourceId is not checked, because mCallback15,
        // with id 1, is the only callback this binding creates.
        com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel ViewModel = mViewModel;



        // Nothing happens when no view model is set or no button is supplied.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {
            if(callbackArg_0 != null) {

                // Passes whether the switch is being pressed, not the new checked value
                // callbackArg_1. A user tap therefore passes true, and a checked change made while
                // the switch is not pressed passes false.
                ViewModel.switchAutoRenewAbilitation(callbackArg_0.isPressed());
            }
        }
    }
    // Inflate
    @NonNull
    public static SeasonalDetailRenewSettingsSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which may be null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeasonalDetailRenewSettingsSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates the section layout under root, attaching it when
        // attachToRoot is true, and returns the binding created for that layout.
        return (SeasonalDetailRenewSettingsSectionBinding)DataBindingUtil.inflate(inflater, com.sellalin.jmsenduserapp.R.layout.seasonal_detail_renew_settings_section, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SeasonalDetailRenewSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the overload below with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeasonalDetailRenewSettingsSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the layout-tag
        // check in bind still applies.
        return bind(inflater.inflate(com.sellalin.jmsenduserapp.R.layout.seasonal_detail_renew_settings_section, null, false), bindingComponent);
    }
    @NonNull
    public static SeasonalDetailRenewSettingsSectionBinding bind(@NonNull View view) {
        // Delegates to the overload below with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeasonalDetailRenewSettingsSectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry this layout's root tag. Any other tag, or none, throws a
        // RuntimeException naming the tag that was found. A null tag fails because equals is
        // called on the string literal.
        if (!"layout/seasonal_detail_renew_settings_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SeasonalDetailRenewSettingsSectionBinding(bindingComponent, view);
    }
}
