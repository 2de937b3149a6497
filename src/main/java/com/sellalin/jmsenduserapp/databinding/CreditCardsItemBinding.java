/*
 * Shows one CreditCard in the credit_cards_item row: an icon resource, the text from fullSpan and
 * the expiration. setCreditCard or setVariable stores the card and marks bit 0x1; executeBindings
 * reads the card once per pass and writes all three views whenever 0x1 or 0x2 is set. Construction
 * maps the four tagged views, clears their tags and schedules a first full pass.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.model.business.CreditCard;

/**
 * Binds one CreditCard to credit_cards_item: the brand image, the masked number and the
 * expiration. CreditCard is not observable, so only a new card or a full invalidation rebinds.
 * Bits: 0x1 the card, 0x2 full invalidation.
 */
public class CreditCardsItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final JMSTextView mboundView2;
    @NonNull
    private final JMSTextView mboundView3;
    /**
     * All bits set until the constructor's invalidateAll narrows this to 0x2.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private CreditCard mCreditCard;

    public CreditCardsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots: nothing here is ever registered for change callbacks, which is
        // why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Four slots, all found by binding tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (JMSTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (JMSTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Requests the first pass so the row is filled, or blanked, before any card is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing rather than OR-ing loses nothing, since 0x2 alone passes the 0x3 mask.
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
        if (com.sellalin.jmsenduserapp.BR.creditCard == variableId) {
            // A non-CreditCard value throws ClassCastException on this cast.
            setCreditCard((CreditCard) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCreditCard(@Nullable CreditCard creditCard) {
        // No updateRegistration here, unlike the view-model bindings; a null card is allowed and
        // blanks the row.
        this.mCreditCard = creditCard;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.creditCard);
        // Schedules executeBindings rather than running it now; executePendingBindings forces it
        // immediately.
        super.requestRebind();
    }

    @Nullable
    public CreditCard getCreditCard() {
        return mCreditCard;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots were reserved, so no field change can reach this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int creditCardIcon = 0;
        java.lang.String creditCardFullSpan = null;
        java.lang.String creditCardExpiration = null;
        synchronized (this) {
            // Taken and cleared under the lock, so a setCreditCard during this pass sets 0x1 again
            // and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CreditCard creditCard = mCreditCard;

        // Example: a new card makes the flags 0x1 and a full invalidation makes them 0x2; both
        // give a nonzero result with 0x3, and the three views are rewritten together.
        if ((dirtyFlags & 0x3L) != 0) {

            if (creditCard != null) {
                // read creditCard.icon(), creditCard.fullSpan() and creditCard.expiration()
                creditCardIcon = creditCard.icon();
                // Each getter runs once per pass, and only with a non-null card.
                creditCardFullSpan = creditCard.fullSpan();
                creditCardExpiration = creditCard.expiration();
            }
            // With a null card the image is cleared (resource 0) and both texts are emptied.
            this.mboundView1.setImageResource(creditCardIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, creditCardFullSpan);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, creditCardExpiration);
        }
    }

    @NonNull
    public static CreditCardsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CreditCardsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CreditCardsItemBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.credit_cards_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CreditCardsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CreditCardsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Binds a freshly inflated row that has no parent; bind then checks its root tag.
        return bind(inflater.inflate(R.layout.credit_cards_item, null, false), bindingComponent);
    }

    @NonNull
    public static CreditCardsItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CreditCardsItemBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not mark it as the root of credit_cards_item.
        if (!"layout/credit_cards_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CreditCardsItemBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        // No view is looked up by id; all four come from binding tags.
        sViewsWithIds = null;
    }
}
