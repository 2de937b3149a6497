/*
 * Connects the passes actions menu layout to a PassesActionsMenuViewModel, so that visibility,
 * enabled state and colors follow the view model and the scan button reports clicks to it. The
 * constructor takes the layout's views from the array filled by mapBindings and keeps them in
 * fields. Property changes reach onFieldChange, which sets one bit in mDirtyFlags for each
 * property. A rebind request later runs executeBindings, which takes and clears those bits under
 * the lock and updates only the views whose inputs changed. Bit 0x80 forces a full refresh, and
 * bit 0x1 marks a new view model.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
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
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel;
import com.sellalin.jmsenduserapp.ticket.view.PassesActionsMenu;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassesActionsMenuViewModel;
import com.sellalin.jmsenduserapp.tutorial.view.TutorialUntouchableView;

public class PassesActionsMenuBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only views that have an id but no binding expression are listed here. Each value is that
        // view's index in the bindings array, after the tagged views at indexes 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.overlay_view, 4);
        sViewsWithIds.put(R.id.layout_buttons_container, 5);
        sViewsWithIds.put(R.id.label_scan, 6);
    }

    public final PassesActionsMenu actionsMenu;
    public final FloatingActionButton fab;
    public final FloatingActionButton fabScan;
    public final JMSTextView labelScan;
    public final LinearLayout layoutButtonsContainer;
    @NonNull
    private final android.widget.RelativeLayout containerView;
    public final TutorialUntouchableView overlayView;
    @Nullable
    private final View.OnClickListener callback;
    @Nullable
    private PassesActionsMenuViewModel mViewModel;
    /**
     * Starting with every bit set makes hasPendingBindings report true until the first pass has
     * run, even before invalidateAll narrows the flags to 0x80.
     */
    private long mDirtyFlags = -1L;

    public PassesActionsMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of view slots, indexes 0 to 6, that the constructor below reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PassesActionsMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects: the view model, which is local field 0 in
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        actionsMenu = (PassesActionsMenu) bindings[0];
        // Clearing the tag removes the marker that let mapBindings find this view; the id-only
        // views keep their tags.
        actionsMenu.setTag(null);
        fab = (FloatingActionButton) bindings[3];
        fab.setTag(null);
        fabScan = (FloatingActionButton) bindings[2];
        fabScan.setTag(null);
        labelScan = (JMSTextView) bindings[6];
        layoutButtonsContainer = (LinearLayout) bindings[5];
        containerView = (RelativeLayout) bindings[1];
        containerView.setTag(null);
        overlayView = (TutorialUntouchableView) bindings[4];
        setRootTag(root);
        // The id 1 comes back as sourceId in _internalCallbackOnClick, which ignores it because
        // this is the only callback.
        callback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask tested in executeBindings, so a full invalidation updates
            // every view and also attaches the click listener again.
            mDirtyFlags = 0x80L;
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
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((PassesActionsMenuViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PassesActionsMenuViewModel ViewModel) {
        // Moves the property listener from the previous view model to this one under local field
        // 0, so its changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is in every view-model mask, so swapping models refreshes all views; it
            // leaves out only the click listener, which 0x80 alone guards.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public PassesActionsMenuViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Returning true tells the base class that a bound property changed, so it
                // requests a rebind.
                return onChangeViewModel((PassesActionsMenuViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(PassesActionsMenuViewModel ViewModel, int fieldId) {
        // Each property owns one bit, and that bit appears only in the masks of the views that
        // read the property. _all reuses the new-model bit 0x1, which reaches every mask.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.available) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.scanAvailable) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.defaultButtonColor) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.defaultButtonPressedColor) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.enabled) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.fabButtonColor) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Properties this layout does not read return false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking the flags and zeroing them in one locked step means a change that arrives
            // during this pass sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model is null: flags false, which means GONE, and
        // colors 0.
        int viewModelDefaultButtonColor = 0;
        boolean viewModelEnabled = false;
        boolean viewModelScanAvailable = false;
        int viewModelDefaultButtonPressedColor = 0;
        boolean viewModelAvailable = false;
        int viewModelFabButtonColor = 0;
        int viewModelIsScanAvailableViewVISIBLEViewGONE = 0;
        PassesActionsMenuViewModel viewModel = mViewModel;
        int viewModelIsAvailableViewVISIBLEViewGONE = 0;

        // 0xff covers every input bit from 0x1 to 0x80, so nothing is read from the view model
        // when only unrelated bits are set.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0x85L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isScanAvailable
                    viewModelScanAvailable = viewModel.isScanAvailable();
                }
                if ((dirtyFlags & 0x85L) != 0) {
                    if (viewModelScanAvailable) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // read viewModel.isScanAvailable ? View.VISIBLE : View.GONE
                viewModelIsScanAvailableViewVISIBLEViewGONE = ((viewModelScanAvailable) ? (View.VISIBLE) : (View.GONE));
            }
            // Each getter runs only for a new model, a full refresh, or a change to its own
            // property; otherwise the value stays at its default and the view is not touched.
            if ((dirtyFlags & 0x89L) != 0 && viewModel != null) {
                // read viewModel.defaultButtonColor
                viewModelDefaultButtonColor = viewModel.getDefaultButtonColor();
            }
            if ((dirtyFlags & 0x91L) != 0 && viewModel != null) {
                // read viewModel.defaultButtonPressedColor
                viewModelDefaultButtonPressedColor = viewModel.getDefaultButtonPressedColor();
            }
            if ((dirtyFlags & 0x83L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isAvailable
                    viewModelAvailable = viewModel.isAvailable();
                }
                if ((dirtyFlags & 0x83L) != 0) {
                    if (viewModelAvailable) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // read viewModel.isAvailable ? View.VISIBLE : View.GONE
                viewModelIsAvailableViewVISIBLEViewGONE = ((viewModelAvailable) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xa1L) != 0 && viewModel != null) {
                // read viewModel.enabled
                viewModelEnabled = viewModel.isEnabled();
            }
            if ((dirtyFlags & 0xc1L) != 0 && viewModel != null) {
                // read viewModel.fabButtonColor
                viewModelFabButtonColor = viewModel.getFabButtonColor();
            }
        }
        // Worked case: a change to available sets 0x2, and 0x2 & 0x83 is nonzero while every other
        // mask gives 0, so only actionsMenu's visibility is written.
        if ((dirtyFlags & 0x83L) != 0) {
            this.actionsMenu.setVisibility(viewModelIsAvailableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            this.fab.setEnabled(viewModelEnabled);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // Applies fabButtonColor to the main button through a static helper on
            // ParkingDetailsActionsViewModel.
            ParkingDetailsActionsViewModel.setFabBackgroundTint(this.fab, viewModelFabButtonColor);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Attached only on a full refresh, not on a model swap, because the callback looks up
            // mViewModel at click time.
            this.fabScan.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            ParkingDetailsActionsViewModel.setFabBackgroundTint(this.fabScan, viewModelDefaultButtonColor);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            this.fabScan.setRippleColor(viewModelDefaultButtonPressedColor);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            // The scan container's visibility follows scanAvailable, while actionsMenu follows
            // available.
            this.containerView.setVisibility(viewModelIsScanAvailableViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        // Reading the field at click time means a later setViewModel takes effect without
        // attaching the listener again; with no model, the click is ignored.
        PassesActionsMenuViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onScanButtonClicked();
        }
    }
    @NonNull
    public static PassesActionsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PassesActionsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding for it, attaching it to
        // root only when attachToRoot is true.
        return DataBindingUtil.<PassesActionsMenuBinding>inflate(inflater, R.layout.passes_actions_menu, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PassesActionsMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PassesActionsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent, then binds the resulting root view.
        return bind(inflater.inflate(R.layout.passes_actions_menu, null, false), bindingComponent);
    }
    @NonNull
    public static PassesActionsMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PassesActionsMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of passes_actions_menu carries this tag; any other view makes bind throw
        // instead of mapping the wrong views.
        if (!"layout/passes_actions_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PassesActionsMenuBinding(bindingComponent, view);
    }
}
