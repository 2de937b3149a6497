/*
 * Binds one card of the recurring_management_card layout to a RecurringManagementCardViewModel: it
 * keeps typed references to ten views, listens to the model, and copies the model's name, icon,
 * email, renewal cost, expiration, contract number and description type into them. Changes arrive
 * through setViewModel or onChangeViewModel, which only OR bits into mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits and re-reads only the properties whose
 * bits are set. Bit 0x1 means a new or wholly changed model, 0x2 to 0x10 one property each, and
 * 0x20 a full refresh; the static inflate and bind methods create instances.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.settings.viewmodel.RecurringManagementCardViewModel;

public class RecurringManagementCardBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final JMSTextView expireText;
    @NonNull
    public final ImageView paymentMethodImage;
    @NonNull
    public final JMSTextView textViewPayerAndCard;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final JMSTextView mboundView3;
    @NonNull
    private final JMSTextView mboundView5;
    @NonNull
    private final JMSTextView mboundView6;
    @NonNull
    private final JMSTextView mboundView7;
    @NonNull
    private final JMSTextView mboundView8;
    @NonNull
    private final JMSTextView mboundView9;
    /**
     * Pending-change bits, guarded by synchronized (this); the field starts at -1 (every bit set),
     * but the constructor's invalidateAll replaces that with 0x20.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private RecurringManagementCardViewModel mViewModel;

    public RecurringManagementCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // With sIncludes and sViewsWithIds both null, all ten views (indexes 0 to 9) are found
        // through the layout's binding markers, and the casts below rely on that index order.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.expireText = (JMSTextView) bindings[4];
        this.expireText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (JMSTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (JMSTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (JMSTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (JMSTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (JMSTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (JMSTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.paymentMethodImage = (ImageView) bindings[1];
        this.paymentMethodImage.setTag(null);
        this.textViewPayerAndCard = (JMSTextView) bindings[2];
        this.textViewPayerAndCard.setTag(null);
        setRootTag(root);
        // Schedules a first full pass, so the views get filled even if no model is ever set: all
        // texts become null, and the email and expiration views are hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x20 alone is enough: every mask tested in
            // executeBindings contains it.
            mDirtyFlags = 0x20L;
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
        // Only the viewModel variable is accepted; any other id returns false, and a value of
        // another type makes the cast throw ClassCastException.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((RecurringManagementCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RecurringManagementCardViewModel ViewModel) {
        // Moves the change listener in slot 0 to the new model, or drops it for null, so later
        // property changes of this model come back through onFieldChange with local id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x1 marks every view for refresh, since each mask in executeBindings includes it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public RecurringManagementCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered slot; any other local id returns false and marks
                // nothing dirty.
                return onChangeViewModel((RecurringManagementCardViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(RecurringManagementCardViewModel ViewModel, int fieldId) {
        // A whole-model notification (BR._all) is treated like a new model (0x1); each known
        // property gets its own bit, and an unknown field id returns false.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.renewalCost) {
            // renewal cost
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.expiration) {
            // expiration
            synchronized (this) {
                // For example, an expiration change sets only 0x4, which matches just the 0x25
                // mask, so only the expiration views are touched in the next pass.
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.contractNumber) {
            // contract number
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.descriptionType) {
            // description type
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelEmail = null;
        String viewModelContractNumber = null;
        SpannableStringBuilder viewModelRenewalCost = null;
        String viewModelDescriptionType = null;
        java.lang.String viewModelExpiration = null;
        boolean EmailNotEmpty = false;
        int viewModelEmailViewVISIBLEViewGONE = 0;
        boolean viewModelExpirationNotEmpty = false;
        int viewModelExpirationNotEmptyViewVISIBLEViewGONE = 0;
        java.lang.String viewModelName = null;
        android.graphics.drawable.Drawable viewModelIcon = null;
        synchronized (this) {
            // Takes and clears the bits under the lock before touching views, so a change arriving
            // during this pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one model even if setViewModel runs
        // meanwhile; a null model leaves every value at its null, 0 or false default.
        RecurringManagementCardViewModel ViewModel = mViewModel;

        // 0x3f covers bits 0x1 to 0x20; when none of them is set, no property is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Email, icon and name have no bits of their own, so they are re-read only for a new
            // model, a whole-model change or a full refresh (mask 0x21).
            if ((dirtyFlags & 0x21L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.Email
                    viewModelEmail = ViewModel.getEmail();
                    // read ViewModel.icon
                    viewModelIcon = ViewModel.getIcon();
                    // read ViewModel.name
                    viewModelName = ViewModel.getName();
                }


                // read (ViewModel.Email) != null
                EmailNotEmpty = (viewModelEmail) != (null);
                // Only null hides the email views; an empty string still yields View.VISIBLE.
                if ((dirtyFlags & 0x21L) != 0) {
                    if (EmailNotEmpty) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // read (ViewModel.Email) != null ? View.VISIBLE : View.GONE
                viewModelEmailViewVISIBLEViewGONE = ((EmailNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x29 is 0x1, 0x8 (contract number) and 0x20 combined.
            if ((dirtyFlags & 0x29L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.contractNumber
                    viewModelContractNumber = ViewModel.getContractNumber();
                }
            }


            if ((dirtyFlags & 0x23L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.renewalCost
                    viewModelRenewalCost = ViewModel.getRenewalCost();
                }


            }

            if ((dirtyFlags & 0x31L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.descriptionType
                    viewModelDescriptionType = ViewModel.getDescriptionType();
                }
            }

            // 0x25 is a new model, an expiration change or a full refresh; as with email, only a
            // null expiration hides its views, so an empty string leaves them visible and blank.
            if ((dirtyFlags & 0x25L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.expiration
                    viewModelExpiration = ViewModel.getExpiration();
                }


                // read (ViewModel.expiration) != null
                viewModelExpirationNotEmpty = (viewModelExpiration) != (null);
                if ((dirtyFlags & 0x25L) != 0) {
                    if (viewModelExpirationNotEmpty) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                // read (ViewModel.expiration) != null ? View.VISIBLE : View.GONE
                viewModelExpirationNotEmptyViewVISIBLEViewGONE = ((viewModelExpirationNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Views are written under the same masks as the reads, so each view is set only when its
        // value was just recomputed; e.g. with dirtyFlags 0x2, only mboundView3 is rewritten and
        // every other view keeps its content.
        if ((dirtyFlags & 0x25L) != 0) {

            // expireText and mboundView7 share one visibility value, so they appear or vanish
            // together.
            this.expireText.setVisibility(viewModelExpirationNotEmptyViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelExpiration);
            this.mboundView7.setVisibility(viewModelExpirationNotEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelRenewalCost);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // mboundView5 and mboundView8 likewise share the email-based visibility.
            this.mboundView5.setVisibility(viewModelEmailViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelEmail);
            this.mboundView8.setVisibility(viewModelEmailViewVISIBLEViewGONE);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.paymentMethodImage, viewModelIcon);
            this.textViewPayerAndCard.setText(viewModelName);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelContractNumber);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelDescriptionType);
        }
    }

    @NonNull
    public static RecurringManagementCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Without a component argument, the default DataBindingComponent is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecurringManagementCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil inflates the layout, attaches it as requested and
        // returns the binding for it.
        return (RecurringManagementCardBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.recurring_management_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecurringManagementCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecurringManagementCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root tag
        // check applies.
        return bind(inflater.inflate(R.layout.recurring_management_card, null, false), bindingComponent);
    }

    @NonNull
    public static RecurringManagementCardBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecurringManagementCardBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must be this layout's marker; a view of another layout, or one with no
        // tag, throws a RuntimeException rather than being bound to the wrong views.
        if (!"layout/recurring_management_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecurringManagementCardBinding(bindingComponent, view);
    }

    static {
        // There are no included layouts and no views found only by id.
        sIncludes = null;
        sViewsWithIds = null;
    }
}
