/*
 * Binds a PaymentDetailViewModel's observable properties to the views of the payment_detail_dialog
 * layout, showing or hiding rows and filling their text, colors and one image. A caller gets an
 * instance through the static inflate or bind methods, then hands over the model with setViewModel
 * or setVariable. setViewModel registers the binding as a listener on the model, and onFieldChange
 * and onChangeViewModel turn each reported property change into one bit of mDirtyFlags before
 * asking for a rebind. executeBindings later takes and clears those bits under the object's lock,
 * re-reads only the properties whose bits are set, and pushes the results into the matching views.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.settings.viewmodel.PaymentDetailViewModel;

/**
 * Holds one final reference per layout view, indexed 0 to 19 in the order mapBindings returns
 * them, plus the single observed model in mViewModel and the pending-change bits in mDirtyFlags,
 * which start with every bit set.
 */
public class PaymentDetailDialogBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout includes no other binding layout, so mapBindings has no included
     * layouts to wire up.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view is looked up by id; every view captured in the constructor comes from
     * the index-based array that mapBindings fills from tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Visibility follows paymentIdVisible; the payment id text itself is written to mboundView2.
     */
    @NonNull
    private final android.widget.TableRow mboundView1;
    /**
     * Receives serviceText, and serviceColor twice: as its text color and as the argument to
     * setColorFilterToDrawable.
     */
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.RoundedTextView mboundView10;
    /**
     * Visibility follows dateAndTimeVisible; the date and time text is written to mboundView12.
     */
    @NonNull
    private final android.widget.TableRow mboundView11;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView12;
    /**
     * Visibility follows accountVisible; the payment method drawable goes to mboundView14 and the
     * account text to mboundView15.
     */
    @NonNull
    private final android.widget.TableRow mboundView13;
    @NonNull
    private final android.widget.ImageView mboundView14;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView15;
    /**
     * Visibility follows amountVisible; mboundView17 receives both amountText and amountTextColor.
     */
    @NonNull
    private final android.widget.TableRow mboundView16;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView17;
    /**
     * Visibility follows statusVisible; mboundView19 receives statusText, while statusColor
     * reaches it only through setColorFilterToDrawable and never as a text color.
     */
    @NonNull
    private final android.widget.TableRow mboundView18;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.RoundedTextView mboundView19;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView2;
    /**
     * Shown when parkingNameVisible or parkingAddressVisible is true, while mboundView4 and
     * mboundView5 inside the same group also follow their own flag each.
     */
    @NonNull
    private final android.widget.TableRow mboundView3;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView4;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView5;
    /**
     * Shown when organizationNameVisible or organizationAddressVisible is true; mboundView7 and
     * mboundView8 also follow their own flag each.
     */
    @NonNull
    private final android.widget.TableRow mboundView6;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView7;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView8;
    /**
     * Visibility follows serviceVisible, independently of the service text and color written to
     * mboundView10.
     */
    @NonNull
    private final android.widget.TableRow mboundView9;
    // variables
    @Nullable
    private PaymentDetailViewModel mViewModel;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The root passed here must come from this layout, as bind checks, because the casts below
     * assume each index holds the view type the layout declares there.
     */
    public PaymentDetailDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves a single observed local field, index 0, which setViewModel later fills
        // with the model and onFieldChange reports on.
        super(bindingComponent, root, 1);
        // Asks for exactly 20 views, indices 0 to 19, matching the mboundView fields; a layout
        // with a different view at an index would fail the cast on the following lines with
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The tag on each captured view only served to locate it during mapBindings, so it is
        // cleared once the reference is stored.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TableRow) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.sellalin.jmsenduserapp.common.view.components.RoundedTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TableRow) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TableRow) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TableRow) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TableRow) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (com.sellalin.jmsenduserapp.common.view.components.RoundedTextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TableRow) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TableRow) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TableRow) bindings[9];
        this.mboundView9.setTag(null);
        // Marks the root as belonging to this binding after all children are captured.
        setRootTag(root);
        // Starts the first pass: invalidateAll sets the 0x2000000L bit, so every view is written
        // even before a model is set, and with no model the texts become null, colors 0 and every
        // grouped row GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x2000000L is part of every mask
                // executeBindings tests, so a pass with only this bit set refreshes every view;
                // for example the parkingName mask 0x2000021L matches through 0x2000000L alone.
                mDirtyFlags = 0x2000000L;
        }
        // Called after the lock is released; only the flag write needs the monitor that
        // executeBindings also takes when it reads and clears the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed a change; since mDirtyFlags
            // starts with all bits set, this is true from construction until the first pass clears
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an id this layout does not declare, so callers can tell the variable was
     * ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and the value is cast to PaymentDetailViewModel, so an
        // object of another type under that id throws ClassCastException instead of returning
        // false.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((PaymentDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PaymentDetailViewModel ViewModel) {
        // Registration comes first so the new model is already observed at local field 0 before
        // any of its values are read; a property change that fires between here and the bind pass
        // still sets its bit and is picked up.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1L is contained in every mask executeBindings tests, so replacing the model,
            // including with null, refreshes all views; a null model leaves every local at its
            // default and hides every row that visibility controls.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that its viewModel variable changed, then schedules
        // executeBindings through the base class.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public PaymentDetailViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, the model registered by setViewModel; a true
        // result tells the base class a rebind is needed, while false, for any other field id,
        // lets the change pass without one.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PaymentDetailViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id the model reports to one dirty bit from 0x2L to 0x1000000L, matching
     * the flag mapping at the end of the class; BR._all sets 0x1L, which every executeBindings
     * mask contains, so a whole-object notification refreshes all views.
     */
    private boolean onChangeViewModel(PaymentDetailViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            // Every write to mDirtyFlags happens under the same lock executeBindings uses to read
            // and zero it, so a bit set here is never lost between that read and the zeroing.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.paymentIdVisible) {
            // Example: a paymentIdVisible change sets 0x2L; in executeBindings only the mask
            // 0x2000003L contains bit 1, so only mboundView1's visibility is recomputed while the
            // paymentId text, masked by 0x2000005L, is left alone.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.paymentId) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.parkingNameVisible) {
            // The two parking visibility bits 0x8L and 0x10L both sit in mask 0x2000019L, so a
            // change to either recomputes the parking group mboundView3 as well as its own view.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.parkingAddressVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.parkingName) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.parkingAddress) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.organizationNameVisible) {
            // The organization visibility bits 0x80L and 0x100L both sit in mask 0x2000181L, so a
            // change to either recomputes the organization group mboundView6 as well as its own
            // view.
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.organizationAddressVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.organizationName) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.organizationAddress) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.serviceVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.serviceText) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.serviceColor) {
            // A serviceColor change sets 0x2000L, matched by mask 0x2002001L, which updates both
            // the text color and the drawable filter of mboundView10 without touching the service
            // text.
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.dateAndTimeVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.dateAndTimeText) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.accountVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.paymentMethodImageDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.accountText) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.amountVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.amountText) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.amountTextColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.statusVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.statusText) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.statusColor) {
            // statusColor uses bit 24, so its mask is 0x3000001L: bit 24 plus the invalidate bit
            // 0x2000000L and the model bit 0x1L.
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        // An id not listed here, for a property this layout does not bind, sets no bit and returns
        // false, so the base class skips the rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a property change arriving while views are
        // being updated sets fresh bits and causes another pass instead of being wiped by this
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what reach the views when the model is null: null text, color 0, no
        // drawable, and GONE, since false maps to View.GONE; a local that is not re-read in a pass
        // is normally not pushed either, because each view update uses the same mask as the read
        // that feeds it.
        java.lang.String viewModelParkingName = null;
        int viewModelStatusColor = 0;
        java.lang.String viewModelAmountText = null;
        android.graphics.drawable.Drawable viewModelPaymentMethodImageDrawable = null;
        boolean viewModelParkingAddressVisible = false;
        int viewModelServiceColor = 0;
        boolean viewModelStatusVisible = false;
        int viewModelAmountVisibilityInt = 0;
        boolean viewModelDateAndTimeVisible = false;
        int viewModelAccountVisibilityInt = 0;
        java.lang.String viewModelOrganizationName = null;
        int viewModelParkingAddressVisibilityInt = 0;
        boolean viewModelAccountVisible = false;
        java.lang.String viewModelPaymentId = null;
        boolean viewModelServiceVisible = false;
        boolean viewModelParkingNameVisible = false;
        boolean viewModelOrganizationNameVisible = false;
        int viewModelAmountTextColor = 0;
        boolean viewModelAmountVisible = false;
        int viewModelParkingNameVisibilityInt = 0;
        java.lang.String viewModelAccountText = null;
        java.lang.String viewModelServiceText = null;
        java.lang.String viewModelParkingAddress = null;
        int viewModelDateAndTimeVisibilityInt = 0;
        boolean viewModelOrganizationAddressVisible = false;
        int viewModelServiceVisibilityInt = 0;
        boolean viewModelPaymentIdVisible = false;
        java.lang.String viewModelDateAndTimeText = null;
        int viewModelOrganizationAddressVisibilityInt = 0;
        int organizationRowVisibilityInt = 0;
        java.lang.String viewModelOrganizationAddress = null;
        int parkingRowVisibilityInt = 0;
        int viewModelStatusVisibilityInt = 0;
        java.lang.String viewModelStatusText = null;
        int viewModelOrganizationNameVisibilityInt = 0;
        int viewModelPaymentIdVisibilityInt = 0;
        // The model is read once into a local, so every property read in this pass comes from the
        // same object even if setViewModel swaps the field meanwhile.
        PaymentDetailViewModel viewModel = mViewModel;

        // Mask 0x3ffffffL covers bits 0 through 25, the model bit, every property bit and the
        // invalidate bit; bits above 25 are only ever set on the local copy during this pass.
        if ((dirtyFlags & 0x3ffffffL) != 0) {
            if ((dirtyFlags & 0x2000021L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.parkingName
                        viewModelParkingName = viewModel.getParkingName();
                    }
            }
            if ((dirtyFlags & 0x2000011L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.parkingAddressVisible
                        viewModelParkingAddressVisible = viewModel.isParkingAddressVisible();
                    }
                // The high bits set here record the true or false outcome of a visibility read;
                // within this pass only two of them are tested later, the false outcomes of
                // parkingNameVisible (0x10000000000000L) and organizationNameVisible
                // (0x1000000000000L).
                if((dirtyFlags & 0x2000011L) != 0) {
                    if(viewModelParkingAddressVisible) {
                            dirtyFlags |= 0x8000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000000L;
                    }
                }
                    // read viewModel.parkingAddressVisible ? View.VISIBLE : View.GONE
                    viewModelParkingAddressVisibilityInt = ((viewModelParkingAddressVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x2001001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.serviceText
                        viewModelServiceText = viewModel.getServiceText();
                    }
            }
            if ((dirtyFlags & 0x2100001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.amountText
                        viewModelAmountText = viewModel.getAmountText();
                    }
            }
            if ((dirtyFlags & 0x2004001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.dateAndTimeVisible
                        viewModelDateAndTimeVisible = viewModel.isDateAndTimeVisible();
                    }
                if((dirtyFlags & 0x2004001L) != 0) {
                    if(viewModelDateAndTimeVisible) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                    // read viewModel.dateAndTimeVisible ? View.VISIBLE : View.GONE
                    viewModelDateAndTimeVisibilityInt = ((viewModelDateAndTimeVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x2010001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.accountVisible
                        viewModelAccountVisible = viewModel.isAccountVisible();
                    }
                if((dirtyFlags & 0x2010001L) != 0) {
                    if(viewModelAccountVisible) {
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }
                    // read viewModel.accountVisible ? View.VISIBLE : View.GONE
                    viewModelAccountVisibilityInt = ((viewModelAccountVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Read under 0x2000181L rather than 0x2000081L so that a change to
            // organizationAddressVisible alone still yields the name flag needed for the
            // organization group; the name's own View value is only recomputed under 0x2000081L.
            if ((dirtyFlags & 0x2000181L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.organizationNameVisible
                        viewModelOrganizationNameVisible = viewModel.isOrganizationNameVisible();
                    }
                if((dirtyFlags & 0x2000081L) != 0) {
                    if(viewModelOrganizationNameVisible) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }
                // When the name is hidden, 0x1000000000000L is set so the check after this block
                // reads organizationAddressVisible, which then alone decides the organization
                // group.
                if((dirtyFlags & 0x2000181L) != 0) {
                    if(viewModelOrganizationNameVisible) {
                            dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000000L;
                    }
                }
                // Guarded separately so that an address-only change does not push a value to
                // mboundView7, whose visibility update uses the same 0x2000081L mask.
                if((dirtyFlags & 0x2000081L) != 0) {
                        // read viewModel.organizationNameVisible ? View.VISIBLE : View.GONE
                        viewModelOrganizationNameVisibilityInt = ((viewModelOrganizationNameVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            if ((dirtyFlags & 0x2400001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.statusVisible
                        viewModelStatusVisible = viewModel.isStatusVisible();
                    }
                if((dirtyFlags & 0x2400001L) != 0) {
                    if(viewModelStatusVisible) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }
                    // read viewModel.statusVisible ? View.VISIBLE : View.GONE
                    viewModelStatusVisibilityInt = ((viewModelStatusVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x2002001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.serviceColor
                        viewModelServiceColor = viewModel.getServiceColor();
                    }
            }
            if ((dirtyFlags & 0x2000101L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.organizationAddressVisible
                        viewModelOrganizationAddressVisible = viewModel.isOrganizationAddressVisible();
                    }
                if((dirtyFlags & 0x2000101L) != 0) {
                    if(viewModelOrganizationAddressVisible) {
                            dirtyFlags |= 0x800000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000L;
                    }
                }
                    // read viewModel.organizationAddressVisible ? View.VISIBLE : View.GONE
                    viewModelOrganizationAddressVisibilityInt = ((viewModelOrganizationAddressVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x2040001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.accountText
                        viewModelAccountText = viewModel.getAccountText();
                    }
            }
            // Same pattern as the organization flags: read under 0x2000019L for the parking group,
            // with the name's own View value computed only under 0x2000009L.
            if ((dirtyFlags & 0x2000019L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.parkingNameVisible
                        viewModelParkingNameVisible = viewModel.isParkingNameVisible();
                    }
                if((dirtyFlags & 0x2000009L) != 0) {
                    if(viewModelParkingNameVisible) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
                // When the parking name is hidden, 0x10000000000000L is set so the check after
                // this block reads parkingAddressVisible for the parking group.
                if((dirtyFlags & 0x2000019L) != 0) {
                    if(viewModelParkingNameVisible) {
                            dirtyFlags |= 0x20000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000000L;
                    }
                }
                if((dirtyFlags & 0x2000009L) != 0) {
                        // read viewModel.parkingNameVisible ? View.VISIBLE : View.GONE
                        viewModelParkingNameVisibilityInt = ((viewModelParkingNameVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            if ((dirtyFlags & 0x2800001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.statusText
                        viewModelStatusText = viewModel.getStatusText();
                    }
            }
            if ((dirtyFlags & 0x2008001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.dateAndTimeText
                        viewModelDateAndTimeText = viewModel.getDateAndTimeText();
                    }
            }
            if ((dirtyFlags & 0x2000003L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.paymentIdVisible
                        viewModelPaymentIdVisible = viewModel.isPaymentIdVisible();
                    }
                if((dirtyFlags & 0x2000003L) != 0) {
                    if(viewModelPaymentIdVisible) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                    // read viewModel.paymentIdVisible ? View.VISIBLE : View.GONE
                    viewModelPaymentIdVisibilityInt = ((viewModelPaymentIdVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x2000005L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.paymentId
                        viewModelPaymentId = viewModel.getPaymentId();
                    }
            }
            if ((dirtyFlags & 0x2080001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.amountVisible
                        viewModelAmountVisible = viewModel.isAmountVisible();
                    }
                if((dirtyFlags & 0x2080001L) != 0) {
                    if(viewModelAmountVisible) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
                    // read viewModel.amountVisible ? View.VISIBLE : View.GONE
                    viewModelAmountVisibilityInt = ((viewModelAmountVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // statusColor is a color int, so with a null model it stays 0 and
            // setColorFilterToDrawable receives 0.
            if ((dirtyFlags & 0x3000001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.statusColor
                        viewModelStatusColor = viewModel.getStatusColor();
                    }
            }
            if ((dirtyFlags & 0x2000201L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.organizationName
                        viewModelOrganizationName = viewModel.getOrganizationName();
                    }
            }
            if ((dirtyFlags & 0x2200001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.amountTextColor
                        viewModelAmountTextColor = viewModel.getAmountTextColor();
                    }
            }
            if ((dirtyFlags & 0x2000401L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.organizationAddress
                        viewModelOrganizationAddress = viewModel.getOrganizationAddress();
                    }
            }
            if ((dirtyFlags & 0x2000801L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.serviceVisible
                        viewModelServiceVisible = viewModel.isServiceVisible();
                    }
                if((dirtyFlags & 0x2000801L) != 0) {
                    if(viewModelServiceVisible) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                    // read viewModel.serviceVisible ? View.VISIBLE : View.GONE
                    viewModelServiceVisibilityInt = ((viewModelServiceVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x2000041L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.parkingAddress
                        viewModelParkingAddress = viewModel.getParkingAddress();
                    }
            }
            // Stays null with a null model, so setImageDrawable later clears mboundView14's image.
            if ((dirtyFlags & 0x2020001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.paymentMethodImageDrawable
                        viewModelPaymentMethodImageDrawable = viewModel.getPaymentMethodImageDrawable();
                    }
            }
        }

        // Covers a change of parkingNameVisible alone (0x8L): the earlier parkingAddressVisible
        // block, masked by 0x2000011L, did not run, so without this re-read the address flag would
        // still be false and the parking group would hide even when the address is visible.
        if ((dirtyFlags & 0x10000000000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.parkingAddressVisible
                    viewModelParkingAddressVisible = viewModel.isParkingAddressVisible();
                }
            if((dirtyFlags & 0x2000011L) != 0) {
                if(viewModelParkingAddressVisible) {
                        dirtyFlags |= 0x8000000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000000L;
                }
            }
        }
        // Covers a change of organizationNameVisible alone (0x80L) in the same way: the address
        // flag is needed only when the name is hidden, since the group's OR is already true
        // otherwise.
        if ((dirtyFlags & 0x1000000000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.organizationAddressVisible
                    viewModelOrganizationAddressVisible = viewModel.isOrganizationAddressVisible();
                }
            if((dirtyFlags & 0x2000101L) != 0) {
                if(viewModelOrganizationAddressVisible) {
                        dirtyFlags |= 0x800000000000L;
                }
                else {
                        dirtyFlags |= 0x400000000000L;
                }
            }
        }
        // Example: name hidden and address visible gives true, so mboundView6 becomes VISIBLE;
        // both hidden gives false and GONE; the result is recomputed whenever either flag, the
        // model or the invalidate bit changed.
        if ((dirtyFlags & 0x2000181L) != 0) {

                // read viewModel.organizationNameVisible || viewModel.organizationAddressVisible
                boolean organizationRowVisible = ((viewModelOrganizationNameVisible) || (viewModelOrganizationAddressVisible));
            if((dirtyFlags & 0x2000181L) != 0) {
                if(organizationRowVisible) {
                        dirtyFlags |= 0x20000000000L;
                }
                else {
                        dirtyFlags |= 0x10000000000L;
                }
            }
                // read organization row visible ? View.VISIBLE : View.GONE
                organizationRowVisibilityInt = ((organizationRowVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: parking name visible and address hidden gives true and VISIBLE for mboundView3;
        // with a null model both flags are false and the group is GONE.
        if ((dirtyFlags & 0x2000019L) != 0) {

                // read viewModel.parkingNameVisible || viewModel.parkingAddressVisible
                boolean parkingRowVisible = ((viewModelParkingNameVisible) || (viewModelParkingAddressVisible));
            if((dirtyFlags & 0x2000019L) != 0) {
                if(parkingRowVisible) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
                // read parking row visible ? View.VISIBLE : View.GONE
                parkingRowVisibilityInt = ((parkingRowVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // From here each view write is gated by the same mask as the read feeding it, so a view is
        // touched only when its property, the model or the invalidate bit changed.
        if ((dirtyFlags & 0x2000003L) != 0) {

            this.mboundView1.setVisibility(viewModelPaymentIdVisibilityInt);
        }
        if ((dirtyFlags & 0x2001001L) != 0) {

            this.mboundView10.setText(viewModelServiceText);
        }
        if ((dirtyFlags & 0x2002001L) != 0) {

            // The service color is applied twice, as the text color and through
            // setColorFilterToDrawable on the same view, and both share the serviceColor bit
            // 0x2000L.
            this.mboundView10.setTextColor(viewModelServiceColor);
            com.sellalin.jmsenduserapp.common.view.components.RoundedTextView.setColorFilterToDrawable(this.mboundView10, viewModelServiceColor);
        }
        if ((dirtyFlags & 0x2004001L) != 0) {

            this.mboundView11.setVisibility(viewModelDateAndTimeVisibilityInt);
        }
        if ((dirtyFlags & 0x2008001L) != 0) {

            // Text for the JMSTextView views goes through TextViewBindingAdapter.setText, while
            // the two RoundedTextView views receive setText directly.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelDateAndTimeText);
        }
        if ((dirtyFlags & 0x2010001L) != 0) {

            this.mboundView13.setVisibility(viewModelAccountVisibilityInt);
        }
        if ((dirtyFlags & 0x2020001L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView14, viewModelPaymentMethodImageDrawable);
        }
        if ((dirtyFlags & 0x2040001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, viewModelAccountText);
        }
        if ((dirtyFlags & 0x2080001L) != 0) {

            this.mboundView16.setVisibility(viewModelAmountVisibilityInt);
        }
        if ((dirtyFlags & 0x2100001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, viewModelAmountText);
        }
        if ((dirtyFlags & 0x2200001L) != 0) {

            // The amount color is only a text color; with a null model it is 0, so the amount text
            // is drawn with a fully transparent color.
            this.mboundView17.setTextColor(viewModelAmountTextColor);
        }
        if ((dirtyFlags & 0x2400001L) != 0) {

            this.mboundView18.setVisibility(viewModelStatusVisibilityInt);
        }
        if ((dirtyFlags & 0x2800001L) != 0) {

            this.mboundView19.setText(viewModelStatusText);
        }
        if ((dirtyFlags & 0x3000001L) != 0) {

            // Unlike the service view, the status view gets no setTextColor call, so statusColor
            // changes only what setColorFilterToDrawable applies.
            com.sellalin.jmsenduserapp.common.view.components.RoundedTextView.setColorFilterToDrawable(this.mboundView19, viewModelStatusColor);
        }
        if ((dirtyFlags & 0x2000005L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelPaymentId);
        }
        if ((dirtyFlags & 0x2000019L) != 0) {

            // The parking group's visibility comes from the OR computed above, not from either
            // parking flag directly.
            this.mboundView3.setVisibility(parkingRowVisibilityInt);
        }
        if ((dirtyFlags & 0x2000021L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelParkingName);
        }
        // Text and visibility of mboundView4 have separate masks, 0x2000021L and 0x2000009L, so a
        // text change leaves visibility untouched and the reverse.
        if ((dirtyFlags & 0x2000009L) != 0) {

            this.mboundView4.setVisibility(viewModelParkingNameVisibilityInt);
        }
        if ((dirtyFlags & 0x2000041L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelParkingAddress);
        }
        if ((dirtyFlags & 0x2000011L) != 0) {

            this.mboundView5.setVisibility(viewModelParkingAddressVisibilityInt);
        }
        if ((dirtyFlags & 0x2000181L) != 0) {

            // The organization group's visibility comes from the OR of the name and address flags
            // computed above.
            this.mboundView6.setVisibility(organizationRowVisibilityInt);
        }
        if ((dirtyFlags & 0x2000201L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelOrganizationName);
        }
        if ((dirtyFlags & 0x2000081L) != 0) {

            this.mboundView7.setVisibility(viewModelOrganizationNameVisibilityInt);
        }
        if ((dirtyFlags & 0x2000401L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelOrganizationAddress);
        }
        if ((dirtyFlags & 0x2000101L) != 0) {

            this.mboundView8.setVisibility(viewModelOrganizationAddressVisibilityInt);
        }
        if ((dirtyFlags & 0x2000801L) != 0) {

            this.mboundView9.setVisibility(viewModelServiceVisibilityInt);
        }
    }
    @NonNull
    public static PaymentDetailDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil currently holds, which the four-argument
        // overload accepts as null.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PaymentDetailDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates the layout into root, attaching it only when
        // attachToRoot is true, and returns the binding for the resulting view.
        return android.databinding.DataBindingUtil.<PaymentDetailDialogBinding>inflate(inflater, R.layout.payment_detail_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PaymentDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PaymentDetailDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind so the root tag check
        // still applies to the new view.
        return bind(inflater.inflate(R.layout.payment_detail_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static PaymentDetailDialogBinding bind(@NonNull View view) {
        // For a view inflated elsewhere; the view must still carry this layout's root tag or bind
        // throws.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PaymentDetailDialogBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/payment_detail_dialog_0 that marks a view of this
        // layout; any other view, including one with a null tag, throws RuntimeException instead
        // of producing a binding whose casts would fail.
        if (!"layout/payment_detail_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding for the view, which replaces the root tag through
        // setRootTag and then starts a full first pass.
        return new PaymentDetailDialogBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.paymentIdVisible
        flag 2 (0x4L): viewModel.paymentId
        flag 3 (0x8L): viewModel.parkingNameVisible
        flag 4 (0x10L): viewModel.parkingAddressVisible
        flag 5 (0x20L): viewModel.parkingName
        flag 6 (0x40L): viewModel.parkingAddress
        flag 7 (0x80L): viewModel.organizationNameVisible
        flag 8 (0x100L): viewModel.organizationAddressVisible
        flag 9 (0x200L): viewModel.organizationName
        flag 10 (0x400L): viewModel.organizationAddress
        flag 11 (0x800L): viewModel.serviceVisible
        flag 12 (0x1000L): viewModel.serviceText
        flag 13 (0x2000L): viewModel.serviceColor
        flag 14 (0x4000L): viewModel.dateAndTimeVisible
        flag 15 (0x8000L): viewModel.dateAndTimeText
        flag 16 (0x10000L): viewModel.accountVisible
        flag 17 (0x20000L): viewModel.paymentMethodImageDrawable
        flag 18 (0x40000L): viewModel.accountText
        flag 19 (0x80000L): viewModel.amountVisible
        flag 20 (0x100000L): viewModel.amountText
        flag 21 (0x200000L): viewModel.amountTextColor
        flag 22 (0x400000L): viewModel.statusVisible
        flag 23 (0x800000L): viewModel.statusText
        flag 24 (0x1000000L): viewModel.statusColor
        flag 25 (0x2000000L): null
    flag mapping end*/
}
