/*
 * Binds the seasonal details actions menu layout to a SeasonalDetailsActionsMenuViewModel, copying
 * colors, labels and visibility from the view model onto the menu, two floating action buttons,
 * their labels and a container. Setting the view model or receiving a property notice from it sets
 * bits in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits and
 * refreshes only the views whose mask matches. Clicks on the two buttons come back through
 * _internalCallbackOnClick, which forwards them to whichever view model is set at that moment.
 * Instances are built through the static inflate and bind methods.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalDetailActionsMenu;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailsActionsMenuViewModel;
import com.sellalin.jmsenduserapp.tutorial.view.TutorialUntouchableView;

public class SeasonalDetailsActionsMenuLayoutBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Click handler for fabDispose; its id 2 selects the default-button branch of
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Click handler for fabHistorySubscriptions; its id 1 selects the history-button branch of
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Bit set of pending refreshes: 0x1 means the view model was replaced or all its properties
     * changed, 0x2 to 0x80 each mark one property, and 0x100 marks a full rebind. It holds all
     * ones until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final SeasonalDetailActionsMenu actionsMenuDetails;
    @NonNull
    public final FloatingActionButton fabDetails;
    @NonNull
    public final FloatingActionButton fabDispose;
    @NonNull
    public final FloatingActionButton fabHistorySubscriptions;
    @NonNull
    public final JMSTextView labelDispose;
    @NonNull
    public final JMSTextView labelHistorySubscriptions;
    /**
     * Has no public field; the binding uses it only to show or hide it from the defaultAvailable
     * flag.
     */
    @NonNull
    private final RelativeLayout mboundView3;
    @NonNull
    public final TutorialUntouchableView overlayViewDetails;
    @NonNull
    public final LinearLayout layoutButtonsContainerDetails;
    @Nullable
    private SeasonalDetailsActionsMenuViewModel mViewModel;

    static {
        sIncludes = null;
        // Views without binding tags are found by id, and the number is their slot in the array
        // mapBindings returns; for example, fab_details lands in slot 8.
        sViewsWithIds = new SparseIntArray();
        SeasonalDetailsActionsMenuLayoutBinding.sViewsWithIds.put(R.id.overlay_view_details, 6);
        SeasonalDetailsActionsMenuLayoutBinding.sViewsWithIds.put(R.id.layout_buttons_container_details, 7);
        SeasonalDetailsActionsMenuLayoutBinding.sViewsWithIds.put(R.id.fab_details, 8);
    }

    public SeasonalDetailsActionsMenuLayoutBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observable slot, local field id 0, is reserved for the view model.
        super(bindingComponent, root, 1);
        // Nine slots: indices 0 to 5 come from binding tags in the layout, and 6 to 8 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, SeasonalDetailsActionsMenuLayoutBinding.sIncludes, SeasonalDetailsActionsMenuLayoutBinding.sViewsWithIds);
        this.actionsMenuDetails = (SeasonalDetailActionsMenu) bindings[0];
        // Views found through binding tags have their tag cleared once mapped, while views looked
        // up by id (slots 6 to 8) keep theirs.
        this.actionsMenuDetails.setTag(null);
        this.fabDetails = (FloatingActionButton) bindings[8];
        this.fabDispose = (FloatingActionButton) bindings[5];
        this.fabDispose.setTag(null);
        this.fabHistorySubscriptions = (FloatingActionButton) bindings[2];
        this.fabHistorySubscriptions.setTag(null);
        this.labelDispose = (JMSTextView) bindings[4];
        this.labelDispose.setTag(null);
        this.labelHistorySubscriptions = (JMSTextView) bindings[1];
        this.labelHistorySubscriptions.setTag(null);
        this.layoutButtonsContainerDetails = (LinearLayout) bindings[7];
        this.mboundView3 = (RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.overlayViewDetails = (TutorialUntouchableView) bindings[6];
        this.setRootTag(root);
        // The integer becomes the sourceId passed back to _internalCallbackOnClick.
        this.mCallback2 = new OnClickListener(this, 2);
        this.mCallback1 = new OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings fills every view and attaches the
        // click listeners.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is part of every mask in executeBindings, so it forces every view to refresh.
            // It replaces the pending bits rather than adding to them.
            this.mDirtyFlags = 256L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Generic entry point keyed by BR id. The cast throws ClassCastException if the object passed
     * for the view-model id is of another type.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Any other id is reported as not set.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            this.setViewModel((SeasonalDetailsActionsMenuViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final SeasonalDetailsActionsMenuViewModel viewModel) {
        // Moves the change listener in slot 0 to this view model, so its property notices reach
        // onFieldChange; passing null leaves nothing registered.
        this.updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x1 appears in every refresh mask, so a new view model refreshes all bound
            // properties.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public SeasonalDetailsActionsMenuViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean onFieldChange = false;
        switch (localFieldId) {
            case 0: {
                onFieldChange = this.onChangeViewModel((SeasonalDetailsActionsMenuViewModel) object, fieldId);
                break;
            }
        }
        return onFieldChange;
    }

    /**
     * Maps a property id to its dirty bit. For example, BR.available sets 0x2, and only the 0x103
     * mask contains it, so only the menu's visibility is refreshed. Unknown property ids return
     * false and schedule nothing.
     */
    private boolean onChangeViewModel(final SeasonalDetailsActionsMenuViewModel viewModel, final int fieldId) {
        boolean onChangeViewModel = true;
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.available) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.historyButtonLabel) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.backgroundColorDark) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.defaultButtonPressedColor) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.defaultAvailable) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.defaultButtonLabel) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.defaultButtonColor) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
        } else {
            onChangeViewModel = false;
        }
        return onChangeViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock, so changes arriving during this pass stay
        // pending for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Defaults used when the view model is null: colors 0, labels null, and both booleans
        // false, so both visibility targets become GONE.
        int viewModelDefaultButtonPressedColor = 0;
        final SeasonalDetailsActionsMenuViewModel viewModel = this.mViewModel;
        boolean viewModelDefaultAvailableGet = false;
        int viewModelDefaultAvailableGetViewVISIBLEViewGONE = 0;
        int viewModelAvailableGetViewVISIBLEViewGONE = 0;
        int viewModelBackgroundColorDark = 0;
        boolean viewModelAvailableGet = false;
        int viewModelDefaultButtonColor = 0;
        String viewModelHistoryButtonLabel = null;
        String viewModelDefaultButtonLabel = null;
        // Each dirty bit marks a view model property whose bound views must be refreshed
        if ((dirtyFlags & 0x1FFL) != 0x0L) {
            // Each mask is the property's own bit plus 0x1 and 0x100; for example, 0x181 covers
            // defaultButtonColor (0x80).
            if ((dirtyFlags & 0x181L) != 0x0L && viewModel != null) {
                viewModelDefaultButtonColor = viewModel.getDefaultButtonColor();
            }
            if ((dirtyFlags & 0x111L) != 0x0L && viewModel != null) {
                viewModelDefaultButtonPressedColor = viewModel.getDefaultButtonPressedColor();
            }
            if ((dirtyFlags & 0x103L) != 0x0L) {
                if (viewModel != null) {
                    viewModelAvailableGet = viewModel.isAvailable();
                }
                if ((dirtyFlags & 0x103L) != 0x0L) {
                    if (viewModelAvailableGet) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE.
                viewModelAvailableGetViewVISIBLEViewGONE = (viewModelAvailableGet ? 0 : 8);
            }
            if ((dirtyFlags & 0x109L) != 0x0L && viewModel != null) {
                viewModelBackgroundColorDark = viewModel.getBackgroundColorDark();
            }
            if ((dirtyFlags & 0x141L) != 0x0L && viewModel != null) {
                viewModelDefaultButtonLabel = viewModel.getDefaultButtonLabel();
            }
            if ((dirtyFlags & 0x105L) != 0x0L && viewModel != null) {
                viewModelHistoryButtonLabel = viewModel.getHistoryButtonLabel();
            }
            if ((dirtyFlags & 0x121L) != 0x0L) {
                if (viewModel != null) {
                    viewModelDefaultAvailableGet = viewModel.isDefaultAvailable();
                }
                if ((dirtyFlags & 0x121L) != 0x0L) {
                    if (viewModelDefaultAvailableGet) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                viewModelDefaultAvailableGetViewVISIBLEViewGONE = (viewModelDefaultAvailableGet ? 0 : 8);
            }
        }
        if ((dirtyFlags & 0x103L) != 0x0L) {
            this.actionsMenuDetails.setVisibility(viewModelAvailableGetViewVISIBLEViewGONE);
        }
        // The listeners don't depend on the data, so they are attached only on a full rebind
        // (0x100), not when the view model is replaced.
        if ((dirtyFlags & 0x100L) != 0x0L) {
            this.fabDispose.setOnClickListener(this.mCallback2);
            this.fabHistorySubscriptions.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 0x181L) != 0x0L) {
            // Tint goes through a static helper on ParkingDetailsActionsViewModel. fabDispose
            // takes defaultButtonColor, while fabHistorySubscriptions below takes
            // backgroundColorDark.
            ParkingDetailsActionsViewModel.setFabBackgroundTint(this.fabDispose, viewModelDefaultButtonColor);
        }
        if ((dirtyFlags & 0x111L) != 0x0L) {
            // Both buttons share the same pressed ripple color.
            this.fabDispose.setRippleColor(viewModelDefaultButtonPressedColor);
            this.fabHistorySubscriptions.setRippleColor(viewModelDefaultButtonPressedColor);
        }
        if ((dirtyFlags & 0x109L) != 0x0L) {
            ParkingDetailsActionsViewModel.setFabBackgroundTint(this.fabHistorySubscriptions, viewModelBackgroundColorDark);
        }
        if ((dirtyFlags & 0x141L) != 0x0L) {
            // A null label from a missing view model is passed through unchanged.
            TextViewBindingAdapter.setText(this.labelDispose, viewModelDefaultButtonLabel);
        }
        if ((dirtyFlags & 0x105L) != 0x0L) {
            TextViewBindingAdapter.setText(this.labelHistorySubscriptions, viewModelHistoryButtonLabel);
        }
        if ((dirtyFlags & 0x121L) != 0x0L) {
            // Hides the container with GONE, so it also takes no layout space.
            this.mboundView3.setVisibility(viewModelDefaultAvailableGetViewVISIBLEViewGONE);
        }
    }

    /**
     * sourceId 1 is fabHistorySubscriptions and 2 is fabDispose. The view model is read at click
     * time, so a click with none set does nothing, and a replaced view model receives later
     * clicks.
     */
    public final void _internalCallbackOnClick(final int sourceId, final View view) {
        boolean viewModelNotNull = false;
        switch (sourceId) {
            case 1: {
                final SeasonalDetailsActionsMenuViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModelNotNull = true;
                }
                if (viewModelNotNull) {
                    viewModel.onHisoryButtonClicked();
                    break;
                }
                break;
            }
            case 2: {
                final SeasonalDetailsActionsMenuViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModelNotNull = true;
                }
                if (viewModelNotNull) {
                    viewModel.onDefaultButtonClicked();
                    break;
                }
                break;
            }
        }
    }

    @NonNull
    public static SeasonalDetailsActionsMenuLayoutBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalDetailsActionsMenuLayoutBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (SeasonalDetailsActionsMenuLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.seasonal_details_actions_menu_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SeasonalDetailsActionsMenuLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalDetailsActionsMenuLayoutBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes the view through the tag check in bind.
        return bind(inflater.inflate(R.layout.seasonal_details_actions_menu_layout, null, false), bindingComponent);
    }

    @NonNull
    public static SeasonalDetailsActionsMenuLayoutBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalDetailsActionsMenuLayoutBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag; any other view, including one with no tag,
        // makes this throw.
        if (!"layout/seasonal_details_actions_menu_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SeasonalDetailsActionsMenuLayoutBinding(bindingComponent, view);
    }
}
