/*
 * Keeps a seasonal multisite section in step with a SeasonalCardViewModel and a
 * SeasonalCardPresenter. It colors a line and the section background, shows the park address and
 * an upper-cased multisite label, and shows or hides the whole multisite block and the sites list.
 * It also loads the sites with the current installation code and wires the toggle button to the
 * presenter. Setters and observed model changes only set bits in mDirtyFlags and request a rebind;
 * executeBindings takes and clears the bits under the lock, reads only the model properties whose
 * bits are set and writes only the matching views. Only the view model is observed for property
 * changes; the presenter is read again only when it is replaced or everything is invalidated.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.seasonal.presenter.SeasonalCardPresenter;
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalSitesView;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.AccessIdentifierViewModel;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalCardViewModel;

import java.util.List;

public class SeasonalMultisiteSectionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final JMSTextView blueLine;
    @NonNull
    public final ImageButton buttonToggleSites;
    @NonNull
    public final SeasonalSitesView seasonalSitesView;
    @NonNull
    public final JMSTextView textViewMultisite;
    @NonNull
    public final JMSTextView textViewParkAddress;
    @NonNull
    private final LinearLayout multisiteContainer;
    @NonNull
    private final LinearLayout sectionContainer;
    /**
     * One listener object, created for the first non-null presenter and reused afterwards; only
     * the presenter it forwards to changes.
     */
    private OnClickListenerImpl mPresenterToggleSitesAndroidViewViewOnClickListener;
    private SeasonalCardPresenter mPresenter;
    private SeasonalCardViewModel mViewModel;
    /**
     * Bit meanings: 0x1 new view model or all properties changed, 0x2 new presenter, 0x4
     * multisite, 0x8 backgroundColor, 0x10 multisiteLabel, 0x20 toggleSitesButtonImage, 0x40
     * showingSites, 0x80 currentInParkingInstallationCode, 0x100 sites, 0x200 full invalidation.
     * The -1 start value is replaced by 0x200 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public SeasonalMultisiteSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Maps the seven views by index: 0 the outer multisite container, 1 the section container,
        // 2 the colored line, 3 the multisite label, 4 the toggle button, 5 the address text and 6
        // the sites view.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.blueLine = (JMSTextView) bindings[2];
        this.blueLine.setTag(null);
        this.buttonToggleSites = (ImageButton) bindings[4];
        this.buttonToggleSites.setTag(null);
        this.multisiteContainer = (LinearLayout) bindings[0];
        this.multisiteContainer.setTag(null);
        this.sectionContainer = (LinearLayout) bindings[1];
        this.sectionContainer.setTag(null);
        this.seasonalSitesView = (SeasonalSitesView) bindings[6];
        this.seasonalSitesView.setTag(null);
        this.textViewMultisite = (JMSTextView) bindings[3];
        this.textViewMultisite.setTag(null);
        this.textViewParkAddress = (JMSTextView) bindings[5];
        this.textViewParkAddress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is part of every update mask in executeBindings, so this single bit forces
            // every view to rebind, the click listener included.
            mDirtyFlags = 0x200L;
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
        // Any other id returns false. A value of the wrong type for either id fails its cast with
        // ClassCastException.
        if (com.sellalin.jmsenduserapp.BR.presenter == variableId) {
            setPresenter((SeasonalCardPresenter) variable);
        } else if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((SeasonalCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable SeasonalCardPresenter Presenter) {
        // Unlike setViewModel, nothing is registered here, so changes inside the presenter never
        // trigger a rebind; only calling this setter again does.
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.presenter);
        super.requestRebind();
    }

    @Nullable
    public SeasonalCardPresenter getPresenter() {
        return mPresenter;
    }

    public void setViewModel(@Nullable SeasonalCardViewModel ViewModel) {
        // Moves the property-change listener to the new model in slot 0, so its notifications
        // reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public SeasonalCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((SeasonalCardViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(SeasonalCardViewModel ViewModel, int fieldId) {
        // Each known property sets its own bit and returns true; unknown ids return false.
        // passColor and parkingAddress have no bit of their own, so those two views refresh only
        // when the model is replaced, _all fires or everything is invalidated.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.multisite) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.backgroundColor) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.multisiteLabel) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.toggleSitesButtonImage) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.showingSites) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.currentInParkingInstallationCode) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.sites) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step means a change arriving mid-update sets new
            // bits and causes another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowingSitesViewVISIBLEViewGONE = 0;
        com.sellalin.jmsenduserapp.seasonal.presenter.SeasonalCardPresenter presenter = mPresenter;
        java.lang.String viewModelMultisiteLabel = null;
        java.lang.String viewModelMultisiteLabelToUpperJava = null;
        int viewModelMultisiteViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener presenterToggleSitesAndroidViewViewOnClickListener = null;
        boolean viewModelMultisite = false;
        java.util.List<com.sellalin.jmsenduserapp.seasonal.viewmodel.AccessIdentifierViewModel> viewModelSites = null;
        boolean viewModelShowingSites = false;
        java.lang.String viewModelCurrentInParkingInstallationCode = null;
        android.graphics.drawable.Drawable viewModelToggleSitesButtonImage = null;
        int viewModelPassColor = 0;
        SeasonalCardViewModel viewModel = mViewModel;
        int viewModelBackgroundColor = 0;
        java.lang.String viewModelParkingAddress = null;

        // 0x202 covers a new presenter and full invalidation. With a null presenter the local
        // listener stays null, so the button's click listener is cleared further down.
        if ((dirtyFlags & 0x202L) != 0) {
            // read presenter::toggleSites
            if (presenter != null) {
                if (this.mPresenterToggleSitesAndroidViewViewOnClickListener == null) {
                    this.mPresenterToggleSitesAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the shared listener for a non-null presenter, so only its
                // target is swapped and no new object is made per rebind.
                presenterToggleSitesAndroidViewViewOnClickListener = this.mPresenterToggleSitesAndroidViewViewOnClickListener.setValue(presenter);
            }
        }
        // 0x3fd is every bit except the presenter bit, so a presenter-only change skips all model
        // reads.
        if ((dirtyFlags & 0x3fdL) != 0) {
            // 0x211 is 0x200|0x10|0x1. A null model or null label leaves the text null; otherwise,
            // for example, "Multisite" becomes "MULTISITE", using the default locale.
            if (((dirtyFlags & 0x211L) != 0)) {
                // read viewModel.multisiteLabel
                if (viewModel != null) {
                    viewModelMultisiteLabel = viewModel.getMultisiteLabel();
                }
                // read viewModel.multisiteLabel.toUpperCase()
                if (viewModelMultisiteLabel != null) {
                    viewModelMultisiteLabelToUpperJava = viewModelMultisiteLabel.toUpperCase();
                }
            }
            if (((dirtyFlags & 0x205L) != 0)) {
                // read viewModel.multisite
                if (viewModel != null) {
                    viewModelMultisite = viewModel.isMultisite();
                }
                if (((dirtyFlags & 0x205L) != 0)) {
                    if (viewModelMultisite) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // read viewModel.multisite ? View.VISIBLE : View.GONE
                viewModelMultisiteViewVISIBLEViewGONE = viewModelMultisite ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0x381 joins the sites and installation code bits, so a change to either reloads the
            // sites view with both current values.
            if (((dirtyFlags & 0x381L) != 0)) {
                // read viewModel.sites
                if (viewModel != null) {
                    viewModelSites = viewModel.getSites();
                }
                // read viewModel.currentInParkingInstallationCode
                if (viewModel != null) {
                    viewModelCurrentInParkingInstallationCode = viewModel.getCurrentInParkingInstallationCode();
                }
            }
            if (((dirtyFlags & 0x241L) != 0)) {
                // read viewModel.showingSites
                if (viewModel != null) {
                    viewModelShowingSites = viewModel.isShowingSites();
                }
                if (((dirtyFlags & 0x241L) != 0)) {
                    if (viewModelShowingSites) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // read viewModel.showingSites ? View.VISIBLE : View.GONE
                viewModelShowingSitesViewVISIBLEViewGONE = viewModelShowingSites ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if (((dirtyFlags & 0x221L) != 0)) {
                // read viewModel.toggleSitesButtonImage
                if (viewModel != null) {
                    viewModelToggleSitesButtonImage = viewModel.getToggleSitesButtonImage();
                }
            }
            // 0x201 has no property bit, so these two are read only for a new model, _all or full
            // invalidation.
            if (((dirtyFlags & 0x201L) != 0)) {
                // read viewModel.passColor
                if (viewModel != null) {
                    viewModelPassColor = viewModel.getPassColor();
                }
                // read viewModel.parkingAddress
                if (viewModel != null) {
                    viewModelParkingAddress = viewModel.getParkingAddress();
                }
            }
            // 0x209 is 0x200|0x8|0x1; a null model leaves the color at 0, still converted to a
            // drawable.
            if (((dirtyFlags & 0x209L) != 0)) {
                // read viewModel.backgroundColor
                if (viewModel != null) {
                    viewModelBackgroundColor = viewModel.getBackgroundColor();
                }
            }
        }
        if ((dirtyFlags & 0x201L) != 0) {
            // With a null model the line gets color 0 and the address text is set to null.
            ViewBindingAdapter.setBackground(this.blueLine, Converters.convertColorToDrawable(viewModelPassColor));
            TextViewBindingAdapter.setText(this.textViewParkAddress, viewModelParkingAddress);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            this.buttonToggleSites.setOnClickListener(presenterToggleSitesAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            // A null drawable from the model clears the button image.
            ImageViewBindingAdapter.setImageDrawable(this.buttonToggleSites, viewModelToggleSitesButtonImage);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            // Applied to the outer container, so the whole section, not just the label, disappears
            // when multisite is false.
            this.multisiteContainer.setVisibility(viewModelMultisiteViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            ViewBindingAdapter.setBackground(this.sectionContainer, Converters.convertColorToDrawable(viewModelBackgroundColor));
        }
        if ((dirtyFlags & 0x241L) != 0) {
            this.seasonalSitesView.setVisibility(viewModelShowingSitesViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x381L) != 0) {
            // Both values may be null when no model is set; loadSites receives them as they are.
            SeasonalSitesView.loadSites(this.seasonalSitesView, viewModelSites, viewModelCurrentInParkingInstallationCode);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            TextViewBindingAdapter.setText(this.textViewMultisite, viewModelMultisiteLabelToUpperJava);
        }
    }

    @NonNull
    public static SeasonalMultisiteSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalMultisiteSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SeasonalMultisiteSectionBinding>inflate(inflater, R.layout.seasonal_multisite_section, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SeasonalMultisiteSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalMultisiteSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.seasonal_multisite_section, null, false), bindingComponent);
    }

    @NonNull
    public static SeasonalMultisiteSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalMultisiteSectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, so a view inflated from another
        // layout cannot be bound.
        if (!"layout/seasonal_multisite_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SeasonalMultisiteSectionBinding(bindingComponent, view);
    }

    /**
     * Forwards clicks on the toggle button to SeasonalCardPresenter.toggleSites; setValue is what
     * points it at a presenter.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private SeasonalCardPresenter value;

        public OnClickListenerImpl setValue(SeasonalCardPresenter value) {
            this.value = value;
            // Returning null for a null presenter lets the caller set no listener at all instead
            // of one whose click would call toggleSites on null.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // toggleSites receives the clicked view, which is the toggle button this listener is
            // attached to.
            this.value.toggleSites(arg0);
        }
    }
}
