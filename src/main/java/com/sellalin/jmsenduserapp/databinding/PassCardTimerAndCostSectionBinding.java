/*
 * Fills the timer and cost section of a pass card from a PassCardViewModel: a timer label and
 * value, a price label and value, and the visibility of two containers. It uses the same dirty-bit
 * scheme as the parking section, with a different bit layout. Bit 0x1 means a new view model or
 * BR._all, bits 0x2 to 0x20 stand for timerLabel, timerValueLabel, costVisible, labelCost and
 * costValueLabel, and 0x40 is the full refresh from invalidateAll. executeBindings reads only the
 * properties whose masks match and then writes the matching views.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;

import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel;

public class PassCardTimerAndCostSectionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    public final JMSTextView textViewTimeCounter;
    @NonNull
    public final JMSTextView textViewTimeCounterLabel;
    @NonNull
    public final JMSTextView textViewTotalPrice;
    @NonNull
    public final JMSTextView textViewTotalPriceLabel;
    private long mDirtyFlags = -1L;
    @Nullable
    private PassCardViewModel mViewModel;

    public PassCardTimerAndCostSectionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                              @NonNull View root) {
        super(bindingComponent, root, 1);
        // Slots: 0 is the root, 1 the timer label, 2 the timer value, 3 a LinearLayout, 4 the
        // price label and 5 the price value.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.textViewTimeCounter = (JMSTextView) bindings[2];
        this.textViewTimeCounter.setTag(null);
        this.textViewTimeCounterLabel = (JMSTextView) bindings[1];
        this.textViewTimeCounterLabel.setTag(null);
        this.textViewTotalPrice = (JMSTextView) bindings[5];
        this.textViewTotalPrice.setTag(null);
        this.textViewTotalPriceLabel = (JMSTextView) bindings[4];
        this.textViewTotalPriceLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone forces a full rewrite, because every mask tested in executeBindings
            // contains it.
            mDirtyFlags = 0x40L;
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
        // viewModel is a different variable from the one the parking section uses.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            // This binding answers only to BR.viewModel; an instance given the parking section's
            // variable id returns false and binds nothing.
            setViewModel((PassCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PassCardViewModel ViewModel) {
        // Moves listening in slot 0 to the new view model, so its property notices reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is in every mask, so replacing the view model rereads and rewrites every
            // view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public PassCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeViewModel = false;
        // Only slot 0 is observed; other slots return false and schedule nothing.
        switch (localFieldId) {
            case 0:
                onChangeViewModel = onChangeViewModel((PassCardViewModel) object, fieldId);
                return onChangeViewModel;
        }
        return false;
    }

    // Maps the generated field ids of the view model's properties to dirty flag bits.
    private boolean onChangeViewModel(PassCardViewModel ViewModel, int fieldId) {
        // There is no bit for headerColor here, so a notice naming only that property returns
        // false and schedules no rebind.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.timerLabel) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.timerValueLabel) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.costVisible) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.labelCost) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.costValueLabel) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock keeps a change made during binding for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpannableStringBuilder ViewModelCostValueLabel = null;
        int ViewModelVisibleCostAndTimerSectionViewVISIBLEViewGONE = 0;
        int ViewModelLabelCostViewVISIBLEViewGONE = 0;
        SpannableStringBuilder ViewModelTimerValueLabel = null;
        java.lang.String ViewModelLabelCost = null;
        int ViewModelHeaderColor = 0;
        boolean ViewModelVisibleCostAndTimerSection = false;
        java.lang.String ViewModelTimerLabel = null;
        boolean ViewModelLabelCostJavaLangObjectNull = false;
        com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel ViewModel = mViewModel;

        // 0x7f covers bits 0x1 to 0x40; when none are set, nothing is read or written.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x49 is 0x40 | 0x8 | 0x1. When costVisible is false, or there is no view model, the
            // LinearLayout in slot 3 becomes GONE.
            if ((dirtyFlags & 0x49L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.costVisible
                    ViewModelVisibleCostAndTimerSection = ViewModel.isCostVisible();
                }
                if ((dirtyFlags & 0x49L) != 0) {
                    if (ViewModelVisibleCostAndTimerSection) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

                // read ViewModel.costVisible ? View.VISIBLE : View.GONE
                ViewModelVisibleCostAndTimerSectionViewVISIBLEViewGONE = ViewModelVisibleCostAndTimerSection ? View.VISIBLE : View.GONE;
            }
            // 0x61 is the costValueLabel bit 0x20 plus the refresh and view model bits. The value
            // is a SpannableStringBuilder, so any styling it carries reaches the price view.
            if ((dirtyFlags & 0x61L) != 0) {


                if (ViewModel != null) {
                    // read ViewModel.costValueLabel
                    ViewModelCostValueLabel = ViewModel.getCostValueLabel();
                }
            }
            if ((dirtyFlags & 0x43L) != 0) {


                if (ViewModel != null) {
                    // read ViewModel.timerLabel
                    ViewModelTimerLabel = ViewModel.getTimerLabel();
                }
            }
            // 0x51 covers labelCost (bit 0x10). The null test below runs even when there is no
            // view model, and then sees null.
            if ((dirtyFlags & 0x51L) != 0) {


                if (ViewModel != null) {
                    // read ViewModel.labelCost
                    ViewModelLabelCost = ViewModel.getLabelCost();
                }


                // Only a null label hides the price label; an empty string still leaves it
                // VISIBLE.
                ViewModelLabelCostJavaLangObjectNull = (ViewModelLabelCost) == (null);
                if ((dirtyFlags & 0x51L) != 0) {
                    if (ViewModelLabelCostJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // read ViewModel.labelCost == null ? View.GONE : View.VISIBLE
                ViewModelLabelCostViewVISIBLEViewGONE = ViewModelLabelCostJavaLangObjectNull ? View.GONE : View.VISIBLE;
            }
            // 0x41 has no property bit, so headerColor is reread only on a full refresh, a new
            // view model, or a BR._all notice.
            if ((dirtyFlags & 0x41L) != 0) {


                if (ViewModel != null) {
                    // read ViewModel.headerColor
                    ViewModelHeaderColor = ViewModel.getHeaderColor();
                }
            }
            // 0x45 covers timerValueLabel (bit 0x4); the value is a spannable, like the cost
            // value.
            if ((dirtyFlags & 0x45L) != 0) {


                if (ViewModel != null) {
                    // read ViewModel.timerValueLabel
                    ViewModelTimerValueLabel = ViewModel.getTimerValueLabel();
                }
            }
        }
        if ((dirtyFlags & 0x49L) != 0) {
            this.mboundView3.setVisibility(ViewModelVisibleCostAndTimerSectionViewVISIBLEViewGONE);
        }
        // With no view model, the timer value and label are set to null text.
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.textViewTimeCounter, ViewModelTimerValueLabel);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            TextViewBindingAdapter.setText(this.textViewTimeCounterLabel, ViewModelTimerLabel);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.textViewTotalPrice, ViewModelCostValueLabel);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // The same color is used for the price and its label, so they always change together.
            this.textViewTotalPrice.setTextColor(ViewModelHeaderColor);
            this.textViewTotalPriceLabel.setTextColor(ViewModelHeaderColor);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // Text and visibility are written under one mask, so the price label is hidden
            // whenever labelCost is null.
            TextViewBindingAdapter.setText(this.textViewTotalPriceLabel, ViewModelLabelCost);
            this.textViewTotalPriceLabel.setVisibility(ViewModelLabelCostViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static PassCardTimerAndCostSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardTimerAndCostSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, attaching to root only when attachToRoot is true.
        return DataBindingUtil.<PassCardTimerAndCostSectionBinding>inflate(inflater, com.sellalin.jmsenduserapp.R.layout.pass_card_timer_and_cost_section, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PassCardTimerAndCostSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardTimerAndCostSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates unattached and then calls bind, so the root tag check still runs.
        return bind(inflater.inflate(com.sellalin.jmsenduserapp.R.layout.pass_card_timer_and_cost_section, null, false), bindingComponent);
    }

    @NonNull
    public static PassCardTimerAndCostSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardTimerAndCostSectionBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws a RuntimeException instead of being bound into
        // the wrong slots.
        if (!"layout/pass_card_timer_and_cost_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PassCardTimerAndCostSectionBinding(bindingComponent, view);
    }
}
