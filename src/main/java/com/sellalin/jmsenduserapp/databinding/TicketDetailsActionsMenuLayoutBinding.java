/*
 * Connects a three-action menu layout to a TicketDetailsActionsMenuViewModel. It looks up the
 * layout's views once, then keeps their visibility, label text, button colors and click handlers
 * in step with the view model. Changes arrive through setViewModel, or as property-change notices
 * that onFieldChange routes to onChangeViewModel; both only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits in one locked step and rereads only
 * the properties whose bits are set. Clicks on the three action buttons come back through
 * _internalCallbackOnClick, which forwards them to the view model, and the static inflate and bind
 * methods create an instance for a view.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sellalin.jmsenduserapp.R;

public class TicketDetailsActionsMenuLayoutBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression; each value is that view's slot in the array
     * mapBindings returns, placed after slots 0 to 9, which hold the bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.overlay_view_details, 10);
        sViewsWithIds.put(R.id.layout_buttons_container_details, 11);
        sViewsWithIds.put(R.id.fab_details, 12);
    }
    // views
    @NonNull
    public final com.sellalin.jmsenduserapp.ticket.view.TicketDetailActionsMenu actionsMenuDetails;
    @NonNull
    public final android.support.design.widget.FloatingActionButton fabDispose;
    @NonNull
    public final android.support.design.widget.FloatingActionButton fabEdit;
    @NonNull
    public final android.support.design.widget.FloatingActionButton fabHistory;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView labelDispose;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView labelHistory;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView labelEdit;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    @NonNull
    public final com.sellalin.jmsenduserapp.tutorial.view.TutorialUntouchableView overlayViewDetails;
    @NonNull
    public final android.widget.LinearLayout layoutButtonsContainerDetails;
    @NonNull
    public final android.support.design.widget.FloatingActionButton fabDetails;
    // variables
    @Nullable
    private com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailsActionsMenuViewModel mViewModel;
    /**
     * One bit per input waiting to be rebound: 0x1 view model replaced, 0x2 available, 0x4
     * editAvailable, 0x8 editButtonLabel, 0x10 defaultButtonColor, 0x20 defaultButtonPressedColor,
     * 0x40 historyAvailable, 0x80 historyButtonLabel, 0x100 disposeAvailable, 0x200
     * disposeButtonLabel, 0x400 rebind everything. It is read and written only inside
     * synchronized(this); the constructor's invalidateAll replaces this all-ones start value with
     * 0x400.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public TicketDetailsActionsMenuLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed objects: the view model is watched under local field id
        // 0, the id that setViewModel registers and onFieldChange switches on.
        super(bindingComponent, root, 1);
        // Thirteen slots: 0 is the root actionsMenuDetails, 1 to 3 the edit container, label and
        // button, 4 to 6 the same for history, 7 to 9 for dispose, and 10 to 12 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.actionsMenuDetails = (com.sellalin.jmsenduserapp.ticket.view.TicketDetailActionsMenu) bindings[0];
        // Bound views have their tags cleared after mapping; fabDetails,
        // layoutButtonsContainerDetails and overlayViewDetails are only looked up and keep theirs.
        this.actionsMenuDetails.setTag(null);
        this.fabDetails = (android.support.design.widget.FloatingActionButton) bindings[12];
        this.fabDispose = (android.support.design.widget.FloatingActionButton) bindings[9];
        this.fabDispose.setTag(null);
        this.fabEdit = (android.support.design.widget.FloatingActionButton) bindings[3];
        this.fabEdit.setTag(null);
        this.fabHistory = (android.support.design.widget.FloatingActionButton) bindings[6];
        this.fabHistory.setTag(null);
        this.labelDispose = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[8];
        this.labelDispose.setTag(null);
        this.labelEdit = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[2];
        this.labelEdit.setTag(null);
        this.labelHistory = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[5];
        this.labelHistory.setTag(null);
        this.layoutButtonsContainerDetails = (android.widget.LinearLayout) bindings[11];
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.overlayViewDetails = (com.sellalin.jmsenduserapp.tutorial.view.TutorialUntouchableView) bindings[10];
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind; no view-model value reaches the views until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x400 is part of every mask in executeBindings, so this
                // bit alone updates each view, and it is the only bit that attaches the click
                // listeners.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings hasn't consumed it yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is recognised; any other id returns false so the caller can
        // tell it was ignored. A value of another type fails at the cast.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailsActionsMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailsActionsMenuViewModel viewModel) {
        // Moves the property-change registration at local id 0 from the previous view model to
        // this one, so later notices from it reach onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is part of every view-model mask, so all values are reread. A null view
            // model leaves them at their defaults: menu and containers GONE, labels null, colors
            // 0.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel property changed.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailsActionsMenuViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the view model, is ever registered; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailsActionsMenuViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailsActionsMenuViewModel ViewModel, int fieldId) {
        // Each recognised property sets its own bit and returns true, which requests a rebind; an
        // unknown field id returns false and leaves the flags unchanged.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.available) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.editAvailable) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.editButtonLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.defaultButtonColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.defaultButtonPressedColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.historyAvailable) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.historyButtonLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.disposeAvailable) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.disposeButtonLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and clears them under one lock, so a change that arrives while binding
        // is in progress sets a fresh bit and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults that stay in place when the view model is null: colors 0, labels null,
        // availability false.
        int viewModelDefaultButtonColor = 0;
        int viewModelVisibilityEditContainerAndroidViewViewGONEViewVISIBLE = 0;
        int viewModelDefaultButtonPressedColor = 0;
        int viewModelVisibilityFabDetailsAndroidViewViewGONEViewVISIBLE = 0;
        com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailsActionsMenuViewModel viewModel = mViewModel;
        java.lang.String viewModelEditButtonLabel = null;
        boolean viewModelIsAvailable = false;
        boolean viewModelEditAvailable = false;
        int viewModelVisibilityDisposeContainerAndroidViewViewGONEViewVISIBLE = 0;
        int viewModelVisibilityHistoryContainerAndroidViewViewGONEViewVISIBLE = 0;
        java.lang.String viewModelHistoryButtonLabel = null;
        boolean viewModelHistoryAvailable = false;
        java.lang.String viewModelDisposeButtonLabel = null;
        boolean viewModelDisposeAvailable = false;

        // 0x7ff covers bits 0x1 through 0x400; if none is set, the view model isn't read at all.
        // Each inner mask is 0x400 | 0x1 | the property's own bit, for example 0x601 for
        // disposeButtonLabel (0x200).
        if ((dirtyFlags & 0x7ffL) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.disposeButtonLabel
                        viewModelDisposeButtonLabel = viewModel.getDisposeButtonLabel();
                    }
            }
            // Example: a change to editAvailable sets 0x4, and 0x4 & 0x405 is nonzero, so the
            // value is reread and mboundView1 becomes VISIBLE when true and GONE when false. Bits
            // 0x2000 and 0x4000 mark the branch taken in the local copy only.
            if ((dirtyFlags & 0x405L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editAvailable
                        viewModelEditAvailable = viewModel.isEditAvailable();
                    }
                if((dirtyFlags & 0x405L) != 0) {
                    if(viewModelEditAvailable) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.editAvailable ? View.VISIBLE : View.GONE
                    viewModelVisibilityEditContainerAndroidViewViewGONEViewVISIBLE = ((viewModelEditAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // History visibility uses mask 0x441 (0x40 | 0x1 | 0x400) and drives mboundView4 the
            // same way.
            if ((dirtyFlags & 0x441L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.historyAvailable
                        viewModelHistoryAvailable = viewModel.isHistoryAvailable();
                    }
                if((dirtyFlags & 0x441L) != 0) {
                    if(viewModelHistoryAvailable) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read viewModel.historyAvailable ? View.VISIBLE : View.GONE
                    viewModelVisibilityHistoryContainerAndroidViewViewGONEViewVISIBLE = ((viewModelHistoryAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The two color reads have separate bits (0x10 and 0x20), so a change to the pressed
            // color doesn't reapply the background tint.
            if ((dirtyFlags & 0x411L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.defaultButtonColor
                        viewModelDefaultButtonColor = viewModel.getDefaultButtonColor();
                    }
            }
            if ((dirtyFlags & 0x421L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.defaultButtonPressedColor
                        viewModelDefaultButtonPressedColor = viewModel.getDefaultButtonPressedColor();
                    }
            }
            if ((dirtyFlags & 0x409L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editButtonLabel
                        viewModelEditButtonLabel = viewModel.getEditButtonLabel();
                    }
            }
            // available controls the visibility of the root actionsMenuDetails view, which holds
            // the whole menu.
            if ((dirtyFlags & 0x403L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.available
                        viewModelIsAvailable = viewModel.isAvailable();
                    }
                if((dirtyFlags & 0x403L) != 0) {
                    if(viewModelIsAvailable) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.available ? View.VISIBLE : View.GONE
                    viewModelVisibilityFabDetailsAndroidViewViewGONEViewVISIBLE = ((viewModelIsAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Dispose visibility uses mask 0x501 (0x100 | 0x1 | 0x400) and drives mboundView7.
            if ((dirtyFlags & 0x501L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.disposeAvailable
                        viewModelDisposeAvailable = viewModel.isDisposeAvailable();
                    }
                if((dirtyFlags & 0x501L) != 0) {
                    if(viewModelDisposeAvailable) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read viewModel.disposeAvailable ? View.VISIBLE : View.GONE
                    viewModelVisibilityDisposeContainerAndroidViewViewGONEViewVISIBLE = ((viewModelDisposeAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x481L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.historyButtonLabel
                        viewModelHistoryButtonLabel = viewModel.getHistoryButtonLabel();
                    }
            }
        }
        // Each setter below runs under the same mask as its read above, so a view receives a value
        // only when that value was just read.
        if ((dirtyFlags & 0x403L) != 0) {

            this.actionsMenuDetails.setVisibility(viewModelVisibilityFabDetailsAndroidViewViewGONEViewVISIBLE);
        }
        // Only a full invalidate attaches the listeners. Replacing the view model doesn't require
        // it, because the listeners read mViewModel at click time.
        if ((dirtyFlags & 0x400L) != 0) {

            this.fabDispose.setOnClickListener(mCallback1);
            this.fabEdit.setOnClickListener(mCallback2);
            this.fabHistory.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            // All three action buttons get the same default color, each passed to the static
            // setFabBackgroundTint on ParkingDetailsActionsViewModel.
            com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel.setFabBackgroundTint(this.fabDispose, viewModelDefaultButtonColor);
            com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel.setFabBackgroundTint(this.fabEdit, viewModelDefaultButtonColor);
            com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel.setFabBackgroundTint(this.fabHistory, viewModelDefaultButtonColor);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            // The pressed color becomes the ripple color of all three buttons.
            this.fabDispose.setRippleColor(viewModelDefaultButtonPressedColor);
            this.fabEdit.setRippleColor(viewModelDefaultButtonPressedColor);
            this.fabHistory.setRippleColor(viewModelDefaultButtonPressedColor);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // Example: a change to disposeButtonLabel sets 0x200; 0x200 & 0x601 is nonzero, so
            // labelDispose gets the new text, while 0x200 & 0x501 is 0, so the dispose container's
            // visibility is left alone.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelDispose, viewModelDisposeButtonLabel);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelEdit, viewModelEditButtonLabel);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelHistory, viewModelHistoryButtonLabel);
        }
        if ((dirtyFlags & 0x405L) != 0) {

            // Edit container visibility follows editAvailable.
            this.mboundView1.setVisibility(viewModelVisibilityEditContainerAndroidViewViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            this.mboundView4.setVisibility(viewModelVisibilityHistoryContainerAndroidViewViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            this.mboundView7.setVisibility(viewModelVisibilityDisposeContainerAndroidViewViewGONEViewVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each listener in the constructor: 3 dispose, 1 edit, 2
        // history.
        switch(sourceId) {
            case 3: {
                com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailsActionsMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // mViewModel is read once into a local; if there is no view model, the click does
                // nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onDisposeButtonClicked();
                }
                break;
            }
            case 1: {
                com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailsActionsMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onEditButtonClicked();
                }
                break;
            }
            case 2: {
                com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailsActionsMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onHistoryButtonClicked();
                }
                break;
            }
        }
    }

    // Static methods
    @NonNull
    public static TicketDetailsActionsMenuLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the layout is inflated under root and attached only
        // if attachToRoot is true.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TicketDetailsActionsMenuLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates ticket_details_actions_menu_layout and builds this binding for
        // the new view.
        return android.databinding.DataBindingUtil.<TicketDetailsActionsMenuLayoutBinding>inflate(inflater, com.sellalin.jmsenduserapp.R.layout.ticket_details_actions_menu_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TicketDetailsActionsMenuLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TicketDetailsActionsMenuLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root through bind.
        return bind(inflater.inflate(com.sellalin.jmsenduserapp.R.layout.ticket_details_actions_menu_layout, null, false), bindingComponent);
    }
    @NonNull
    public static TicketDetailsActionsMenuLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TicketDetailsActionsMenuLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag isn't this layout's marker and throws a RuntimeException that
        // includes the tag it found.
        if (!"layout/ticket_details_actions_menu_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TicketDetailsActionsMenuLayoutBinding(bindingComponent, view);
    }
}
