/*
 * Binds a parking-detail actions menu to a ParkingDetailsActionsViewModel. It finds the menu's
 * views once and watches the view model for property changes. It copies labels, click listeners,
 * tint and ripple colours and row visibility onto six floating action buttons and their text
 * labels. setViewModel and onChangeViewModel only record what changed, as bits in mDirtyFlags, and
 * ask for a rebind. executeBindings later takes and clears those bits under the object's lock and
 * updates only the views whose inputs changed. The static inflate and bind methods build an
 * instance from the layout or from a view already inflated from it.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.parking.view.ParkingDetailActionsMenu;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel;

public class ParkingDetailActionsMenuLayoutBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included binding layouts, so mapBindings has no extra layouts
     * to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of three views that have an id but no bound expression (overlay, buttons
     * container, main fab) to slots 16, 17 and 18 of the array mapBindings returns.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final ParkingDetailActionsMenu actionsMenu;
    /**
     * Found by id only; no view-model value is bound to it, so nothing in executeBindings touches
     * it.
     */
    public final FloatingActionButton fab;
    public final FloatingActionButton fabBooking;
    public final FloatingActionButton fabBuySeasonal;
    public final FloatingActionButton fabEvents;
    public final FloatingActionButton fabFavorite;
    public final FloatingActionButton fabNavigate;
    public final FloatingActionButton fabShare;
    public final JMSTextView labelBooking;
    public final JMSTextView labelBuySeasonal;
    public final JMSTextView labelEvents;
    public final JMSTextView labelFavourite;
    public final JMSTextView labelNavigate;
    public final JMSTextView labelShare;
    public final LinearLayout layoutButtonsContainer;
    /**
     * The only bound variable and may be null; then executeBindings applies its defaults: null
     * text and listeners, colour 0 and GONE rows.
     */
    @Nullable
    private ParkingDetailsActionsViewModel mViewModel;
    /**
     * Pending changes, guarded by synchronized(this): 0x1 is the view model as a whole, 0x2 to
     * 0x80000 one property each in the order tested in onChangeViewModel, 0x100000 a full refresh;
     * zero means the views are up to date.
     */
    private long mDirtyFlags;
    /**
     * Row whose visibility follows seasonalEnabled.
     */
    @NonNull
    private final RelativeLayout mboundView1;
    /**
     * mboundView4 and mboundView7 both follow bookingEnabled and always get the same visibility.
     */
    @NonNull
    private final RelativeLayout mboundView4;
    @NonNull
    private final RelativeLayout mboundView7;
    /**
     * Found by id only and never changed by this binding.
     */
    public final View overlayView;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.overlay_view, 16);
        sViewsWithIds.put(R.id.layout_buttons_container, 17);
        sViewsWithIds.put(R.id.fab, 18);
    }

    public ParkingDetailActionsMenuLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable objects this binding tracks; the view model is
        // registered as local field 0 in setViewModel and reported back under that id in
        // onFieldChange.
        super(bindingComponent, root, 1);
        // Starts with every bit set; invalidateAll at the end of the constructor replaces this
        // with the single full-refresh bit.
        this.mDirtyFlags = -1;

        // Walks the view tree once and places each view in a 19-slot array: slots 0 to 15 come
        // from the layout's binding tags, 16 to 18 from sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.actionsMenu = (ParkingDetailActionsMenu) bindings[0];
        // Each view found through a binding tag has that tag cleared once it is stored; fab,
        // layoutButtonsContainer and overlayView were found by id and are left as they are.
        this.actionsMenu.setTag(null);
        this.fab = (FloatingActionButton) bindings[18];
        this.fabBooking = (FloatingActionButton) bindings[9];
        this.fabBooking.setTag(null);
        this.fabBuySeasonal = (FloatingActionButton) bindings[3];
        this.fabBuySeasonal.setTag(null);
        this.fabEvents = (FloatingActionButton) bindings[6];
        this.fabEvents.setTag(null);
        this.fabFavorite = (FloatingActionButton) bindings[15];
        this.fabFavorite.setTag(null);
        this.fabNavigate = (FloatingActionButton) bindings[11];
        this.fabNavigate.setTag(null);
        this.fabShare = (FloatingActionButton) bindings[13];
        this.fabShare.setTag(null);
        this.labelBooking = (JMSTextView) bindings[8];
        this.labelBooking.setTag(null);
        this.labelBuySeasonal = (JMSTextView) bindings[2];
        this.labelBuySeasonal.setTag(null);
        this.labelEvents = (JMSTextView) bindings[5];
        this.labelEvents.setTag(null);
        this.labelFavourite = (JMSTextView) bindings[14];
        this.labelFavourite.setTag(null);
        this.labelNavigate = (JMSTextView) bindings[10];
        this.labelNavigate.setTag(null);
        this.labelShare = (JMSTextView) bindings[12];
        this.labelShare.setTag(null);
        this.layoutButtonsContainer = (LinearLayout) bindings[17];
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.overlayView = (View) bindings[16];
        // Stores this binding on the root view so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Schedules the first full pass; until executeBindings runs, the views show no view-model
        // data.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x100000, which is part of every mask in executeBindings, so the
     * next pass calls every getter and every setter.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100000L;
        }
        requestRebind();
    }

    /**
     * True while a change has been recorded but not yet applied; executeBindings clears the flags
     * at its start.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A value of another type under the viewModel id fails the cast with ClassCastException
     * instead of returning false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding unchanged.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((ParkingDetailsActionsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ParkingDetailsActionsViewModel ViewModel) {
        // Moves the change listener from the previous view model to this one under local field 0,
        // so later property notifications reach onFieldChange; null only removes the old
        // registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is in every mask in executeBindings, so a new view model, or null, refreshes
            // all views.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel property changed, then schedules the
        // binding pass.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ParkingDetailsActionsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Called when a registered observable reports a change; slot 0 is the view model. A true
     * result makes the base class schedule a rebind, false drops the notification.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ParkingDetailsActionsViewModel) object, fieldId);
        }
        return false;
    }

    // Maps observable field ids of the view model to dirty flag bits
    private boolean onChangeViewModel(ParkingDetailsActionsViewModel ViewModel, int fieldId) {
        // BR._all means any property may have changed, so it sets the same bit as assigning a new
        // view model.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.seasonalEnabled) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.buySeasonalButtonLabel) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.seasonalButtonColor) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.seasonalButtonPressedColor) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.bookingEnabled) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.eventsButtonLabel) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.bookingButtonColor) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.bookingButtonPressedColor) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.bookingButtonLabel) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.navigateButtonLabel) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.onNavigateClickListener) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.defaultButtonColor) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.defaultButtonPressedColor) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.shareButtonLabel) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.onShareClickListener) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.favouriteButtonLabel) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.onFavouriteOnClickListener) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.favouriteButtonColor) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.favouriteButtonPressedColor) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        // Other properties, including the booking, events and buy-seasonal click listeners, return
        // false; those listeners are read again only on a new view model, _all or a full refresh.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step; a change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the view model is null or a value is not re-read in
        // this pass.
        android.view.View.OnClickListener viewModelOnFavouriteOnClickListener = null;
        java.lang.String viewModelEventsButtonLabel = null;
        android.view.View.OnClickListener viewModelOnBuySeasonalButtonClickListener = null;
        android.view.View.OnClickListener viewModelOnEventsButtonClickListener = null;
        int viewModelDefaultButtonColor = 0;
        boolean viewModelSeasonalButtonEnabled = false;
        int viewModelDefaultButtonPressedColor = 0;
        int viewModelBookingButtonEnabledViewVISIBLEViewGONE = 0;
        int viewModelSeasonalButtonPressedColor = 0;
        java.lang.String viewModelShareButtonLabel = null;
        android.view.View.OnClickListener viewModelOnNavigateClickListener = null;
        int viewModelSeasonalButtonColor = 0;
        java.lang.String viewModelBuySeasonalButtonLabel = null;
        android.view.View.OnClickListener viewModelOnBookingButtonClickListener = null;
        java.lang.String viewModelNavigateButtonLabel = null;
        int viewModelSeasonalButtonEnabledViewVISIBLEViewGONE = 0;
        boolean viewModelBookingButtonEnabled = false;
        android.view.View.OnClickListener viewModelOnShareClickListener = null;
        java.lang.String viewModelBookingButtonLabel = null;
        java.lang.String viewModelFavouriteButtonLabel = null;
        int viewModelBookingButtonColor = 0;
        int viewModelBookingButtonPressedColor = 0;
        int viewModelFavouriteButtonColor = 0;
        int viewModelFavouriteButtonPressedColor = 0;
        // Reads the field once so the whole pass works with one view model even if setViewModel
        // runs meanwhile.
        com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel viewModel = mViewModel;

        // 0x1fffff covers every bit from 0x1 to 0x100000; if none is set, no getter is called.
        if ((dirtyFlags & 0x1fffffL) != 0) {


            // Each mask is the full-refresh bit 0x100000 plus the view model bit 0x1 plus the
            // property's own bit, here 0x20000. A lone favouriteButtonLabel change gives 0x10000 &
            // 0x120001 == 0, so this listener is skipped while the 0x110001 check further down
            // passes.
            if ((dirtyFlags & 0x120001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onFavouriteOnClickListener
                        viewModelOnFavouriteOnClickListener = viewModel.getOnFavouriteOnClickListener();
                    }
            }
            if ((dirtyFlags & 0x100041L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.eventsButtonLabel
                        viewModelEventsButtonLabel = viewModel.getEventsButtonLabel();
                    }
            }
            // Mask 0x100001 has no property bit, so these three listeners are picked up only when
            // the view model is replaced, reports _all, or a full refresh runs.
            if ((dirtyFlags & 0x100001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onBuySeasonalButtonClickListener
                        viewModelOnBuySeasonalButtonClickListener = viewModel.getOnBuySeasonalButtonClickListener();
                        // read viewModel.onEventsButtonClickListener
                        viewModelOnEventsButtonClickListener = viewModel.getOnEventsButtonClickListener();
                        // read viewModel.onBookingButtonClickListener
                        viewModelOnBookingButtonClickListener = viewModel.getOnBookingButtonClickListener();
                    }
            }
            if ((dirtyFlags & 0x101001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.defaultButtonColor
                        viewModelDefaultButtonColor = viewModel.getDefaultButtonColor();
                    }
            }
            // Reached through the seasonalEnabled bit 0x2 or the view model bit; with a null view
            // model the flag stays false, so the seasonal row becomes GONE.
            if ((dirtyFlags & 0x100003L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.seasonalEnabled
                        viewModelSeasonalButtonEnabled = viewModel.isSeasonalEnabled();
                    }
                // Sets one of two bits above 0x100000 on the local copy according to the branch
                // taken; mDirtyFlags is not touched, and none of the masks in this method include
                // these bits.
                if((dirtyFlags & 0x100003L) != 0) {
                    if(viewModelSeasonalButtonEnabled) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                    // read viewModel.seasonalEnabled ? View.VISIBLE : View.GONE
                    viewModelSeasonalButtonEnabledViewVISIBLEViewGONE = viewModelSeasonalButtonEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x102001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.defaultButtonPressedColor
                        viewModelDefaultButtonPressedColor = viewModel.getDefaultButtonPressedColor();
                    }
            }
            if ((dirtyFlags & 0x100011L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.seasonalButtonPressedColor
                        viewModelSeasonalButtonPressedColor = viewModel.getSeasonalButtonPressedColor();
                    }
            }
            if ((dirtyFlags & 0x104001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shareButtonLabel
                        viewModelShareButtonLabel = viewModel.getShareButtonLabel();
                    }
            }
            if ((dirtyFlags & 0x100801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onNavigateClickListener
                        viewModelOnNavigateClickListener = viewModel.getOnNavigateClickListener();
                    }
            }
            if ((dirtyFlags & 0x100009L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.seasonalButtonColor
                        viewModelSeasonalButtonColor = viewModel.getSeasonalButtonColor();
                    }
            }
            if ((dirtyFlags & 0x100005L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buySeasonalButtonLabel
                        viewModelBuySeasonalButtonLabel = viewModel.getBuySeasonalButtonLabel();
                    }
            }
            if ((dirtyFlags & 0x100401L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.navigateButtonLabel
                        viewModelNavigateButtonLabel = viewModel.getNavigateButtonLabel();
                    }
            }
            // Same pattern as seasonalEnabled: false, including the null view model case, hides
            // both rows at mboundView4 and mboundView7.
            if ((dirtyFlags & 0x100021L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bookingEnabled
                        viewModelBookingButtonEnabled = viewModel.isBookingEnabled();
                    }
                if((dirtyFlags & 0x100021L) != 0) {
                    if(viewModelBookingButtonEnabled) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                    // read viewModel.bookingEnabled ? View.VISIBLE : View.GONE
                    viewModelBookingButtonEnabledViewVISIBLEViewGONE = viewModelBookingButtonEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x100201L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bookingButtonLabel
                        viewModelBookingButtonLabel = viewModel.getBookingButtonLabel();
                    }
            }
            if ((dirtyFlags & 0x108001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onShareClickListener
                        viewModelOnShareClickListener = viewModel.getOnShareClickListener();
                    }
            }
            if ((dirtyFlags & 0x110001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.favouriteButtonLabel
                        viewModelFavouriteButtonLabel = viewModel.getFavouriteButtonLabel();
                    }
            }
            if ((dirtyFlags & 0x100081L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bookingButtonColor
                        viewModelBookingButtonColor = viewModel.getBookingButtonColor();
                    }
            }
            if ((dirtyFlags & 0x140001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.favouriteButtonColor
                        viewModelFavouriteButtonColor = viewModel.getFavouriteButtonColor();
                    }
            }
            if ((dirtyFlags & 0x100101L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bookingButtonPressedColor
                        viewModelBookingButtonPressedColor = viewModel.getBookingButtonPressedColor();
                    }
            }
            if ((dirtyFlags & 0x180001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.favouriteButtonPressedColor
                        viewModelFavouriteButtonPressedColor = viewModel.getFavouriteButtonPressedColor();
                    }
            }
        }
        // View updates use the same masks as the reads, so a setter runs only when its value was
        // just read; otherwise the local would still hold its default and overwrite the view with
        // it.
        if ((dirtyFlags & 0x100001L) != 0) {

            this.fabBooking.setOnClickListener(viewModelOnBookingButtonClickListener);
            this.fabBuySeasonal.setOnClickListener(viewModelOnBuySeasonalButtonClickListener);
            this.fabEvents.setOnClickListener(viewModelOnEventsButtonClickListener);
        }
        // bookingButtonColor tints both fabBooking and fabEvents, so the two buttons always share
        // a colour; setFabBackgroundTint is a static method of the view model class.
        if ((dirtyFlags & 0x100081L) != 0) {

            com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel.setFabBackgroundTint(this.fabBooking, viewModelBookingButtonColor);
            com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel.setFabBackgroundTint(this.fabEvents, viewModelBookingButtonColor);
        }
        // bookingButtonPressedColor likewise sets the ripple of both the booking and events
        // buttons.
        if ((dirtyFlags & 0x100101L) != 0) {

            this.fabBooking.setRippleColor(viewModelBookingButtonPressedColor);
            this.fabEvents.setRippleColor(viewModelBookingButtonPressedColor);
        }
        // The buy-seasonal button has its own tint and ripple properties, bits 0x8 and 0x10.
        if ((dirtyFlags & 0x100009L) != 0) {

            com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel.setFabBackgroundTint(this.fabBuySeasonal, viewModelSeasonalButtonColor);
        }
        if ((dirtyFlags & 0x100011L) != 0) {

            this.fabBuySeasonal.setRippleColor(viewModelSeasonalButtonPressedColor);
        }
        // The favourite button's listener, tint and ripple each have a separate bit: 0x20000,
        // 0x40000 and 0x80000.
        if ((dirtyFlags & 0x120001L) != 0) {

            this.fabFavorite.setOnClickListener(viewModelOnFavouriteOnClickListener);
        }
        if ((dirtyFlags & 0x140001L) != 0) {

            com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel.setFabBackgroundTint(this.fabFavorite, viewModelFavouriteButtonColor);
        }
        if ((dirtyFlags & 0x180001L) != 0) {

            this.fabFavorite.setRippleColor(viewModelFavouriteButtonPressedColor);
        }
        if ((dirtyFlags & 0x100801L) != 0) {

            this.fabNavigate.setOnClickListener(viewModelOnNavigateClickListener);
        }
        // defaultButtonColor and defaultButtonPressedColor are shared by fabNavigate and fabShare.
        if ((dirtyFlags & 0x101001L) != 0) {

            com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel.setFabBackgroundTint(this.fabNavigate, viewModelDefaultButtonColor);
            com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel.setFabBackgroundTint(this.fabShare, viewModelDefaultButtonColor);
        }
        if ((dirtyFlags & 0x102001L) != 0) {

            this.fabNavigate.setRippleColor(viewModelDefaultButtonPressedColor);
            this.fabShare.setRippleColor(viewModelDefaultButtonPressedColor);
        }
        if ((dirtyFlags & 0x108001L) != 0) {

            this.fabShare.setOnClickListener(viewModelOnShareClickListener);
        }
        // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
        // current one.
        if ((dirtyFlags & 0x100201L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelBooking, viewModelBookingButtonLabel);
        }
        if ((dirtyFlags & 0x100005L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelBuySeasonal, viewModelBuySeasonalButtonLabel);
        }
        if ((dirtyFlags & 0x100041L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelEvents, viewModelEventsButtonLabel);
        }
        if ((dirtyFlags & 0x110001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelFavourite, viewModelFavouriteButtonLabel);
        }
        if ((dirtyFlags & 0x100401L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelNavigate, viewModelNavigateButtonLabel);
        }
        if ((dirtyFlags & 0x104001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelShare, viewModelShareButtonLabel);
        }
        // Seasonal row visibility follows seasonalEnabled; GONE also removes the space the row
        // takes in the layout.
        if ((dirtyFlags & 0x100003L) != 0) {

            this.mboundView1.setVisibility(viewModelSeasonalButtonEnabledViewVISIBLEViewGONE);
        }
        // Both rows take the same value, so they are shown or hidden together.
        if ((dirtyFlags & 0x100021L) != 0) {

            this.mboundView4.setVisibility(viewModelBookingButtonEnabledViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(viewModelBookingButtonEnabledViewVISIBLEViewGONE);
        }
    }
    @NonNull
    public static ParkingDetailActionsMenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the app-wide default DataBindingComponent,
        // which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ParkingDetailActionsMenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding; with attachToRoot false the
        // root only supplies layout parameters.
        return DataBindingUtil.<ParkingDetailActionsMenuLayoutBinding>inflate(inflater, com.sellalin.jmsenduserapp.R.layout.parking_detail_actions_menu_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ParkingDetailActionsMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ParkingDetailActionsMenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout parameters from a container, then
        // binds the new view directly.
        return bind(inflater.inflate(com.sellalin.jmsenduserapp.R.layout.parking_detail_actions_menu_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ParkingDetailActionsMenuLayoutBinding bind(@NonNull View view) {
        // Delegates with the app-wide default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ParkingDetailActionsMenuLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the top view of this layout carries this tag; any other view, including one with a
        // null tag, is refused with a RuntimeException.
        if (!"layout/parking_detail_actions_menu_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor looks up all views and schedules the first binding pass.
        return new ParkingDetailActionsMenuLayoutBinding(bindingComponent, view);
    }
}
