/*
 * Binds the marketing_experience_fragment layout, exposing its tab strip and view pager as fields.
 * It also switches a toolbar shadow view between visible and gone from
 * MarketingExperienceTabsViewModel.isShadowVisible. Setting the model or a notification from it
 * sets bits in mDirtyFlags and requests a rebind, and executeBindings reads the flag and sets the
 * visibility. The stored bits are 1 for a new or wholly changed model, 2 for shadowVisible and 4
 * for a full refresh.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.SlidingTabLayout;
import com.sellalin.jmsenduserapp.marketingexperience.viewmodel.MarketingExperienceTabsViewModel;

public class MarketingExperienceFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabs, 2);
        // tabs and view_pager are found by id at slots 2 and 3; slot 1, the shadow view, is filled
        // from its binding tag and its tag cleared in the constructor.
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    /**
     * Starts with every bit set, so nothing counts as clean until the first executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private MarketingExperienceTabsViewModel mViewModel;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final SlidingTabLayout tabs;
    @NonNull
    public final View toolbarShadowVouchers;
    @NonNull
    public final ViewPager viewPager;

    public MarketingExperienceFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the one observed slot, 0, used for the view model by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 1);
        // The array has 4 entries, indices 0 to 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabs = (SlidingTabLayout) bindings[2];
        this.toolbarShadowVouchers = (View) bindings[1];
        this.toolbarShadowVouchers.setTag(null);
        this.viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-refresh bit, which mask 7 in executeBindings matches.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z;
            if (this.mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (com.sellalin.jmsenduserapp.BR.viewModel != variableId) {
            return false;
        }
        setViewModel((MarketingExperienceTabsViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable MarketingExperienceTabsViewModel viewModel) {
        // Stops observing the previous model and starts observing this one, so its notifications
        // reach onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public MarketingExperienceTabsViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((MarketingExperienceTabsViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(MarketingExperienceTabsViewModel marketingExperienceTabsViewModel, int fieldId) {
        // Only the whole-model and shadowVisible ids set a bit; any other property returns false
        // and requests no rebind.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != com.sellalin.jmsenduserapp.BR.shadowVisible) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean mViewModelIsShadowVisible = false;
        int viewModelShadowVouchersIsVisible = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and clearing under the lock keeps a notification that arrives during the
            // view update for the next pass.
            this.mDirtyFlags = 0;
        }
        MarketingExperienceTabsViewModel viewModel = this.mViewModel;
        // Mask 7 is bits 1, 2 and 4, so a new model, a shadowVisible change or a full refresh all
        // recompute the visibility.
        if ((dirtyFlags & 7) != 0) {
            // With no model the flag stays false, so the shadow is hidden.
            if (viewModel != null) {
                mViewModelIsShadowVisible = viewModel.isShadowVisible();
            }
            if ((dirtyFlags & 7) != 0) {
                if (mViewModelIsShadowVisible) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE: isShadowVisible true gives 0 and the shadow
            // shows, false gives 8 and it takes no space.
            viewModelShadowVouchersIsVisible = mViewModelIsShadowVisible ? 0 : 8;
        }
        if ((7 & dirtyFlags) != 0) {
            // Visibility is only written on a dirty pass, so a clean rebind leaves whatever the
            // view already shows.
            this.toolbarShadowVouchers.setVisibility(viewModelShadowVouchersIsVisible);
        }
    }

    @NonNull
    public static MarketingExperienceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MarketingExperienceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MarketingExperienceFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.marketing_experience_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MarketingExperienceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MarketingExperienceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.marketing_experience_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static MarketingExperienceFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MarketingExperienceFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, otherwise a RuntimeException is thrown.
        if ("layout/marketing_experience_fragment_0".equals(view.getTag())) {
            return new MarketingExperienceFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
