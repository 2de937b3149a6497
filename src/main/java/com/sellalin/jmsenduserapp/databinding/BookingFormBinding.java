/*
 * Binds a booking form layout of one root linear layout and four text views (area, places, entry
 * date, exit date) to a BookingFormViewModel. Each view-model property has one bit in a shared
 * dirty mask: a change notification sets its bit, and the next executeBindings pass takes a
 * snapshot of the mask, re-reads only the getters whose bits are set and pushes those values onto
 * the views. The mask is read and written under the object's lock. Rebinds are scheduled through
 * requestRebind. The static inflate and bind factories produce instances from a layout inflater or
 * from an already-inflated view.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.BookingFormViewModel;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;

/**
 * Bit layout of mDirtyFlags: 1 is the view model itself (or every property at once), 2 through
 * 4096 are the thirteen observed properties in the order onChangeViewModel tests them, and 8192 is
 * a full invalidation. Each mask in executeBindings is 8193 plus one property bit, so a new view
 * model or a full invalidation refreshes every view.
 */
public class BookingFormBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private BookingFormViewModel mViewModel;
    /**
     * Starts with every bit set so hasPendingBindings reports true even before the constructor's
     * first invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final JMSTextView textViewArea;
    @NonNull
    public final JMSTextView textViewEnterDate;
    @NonNull
    public final JMSTextView textViewExitDate;
    @NonNull
    public final JMSTextView textViewPlaces;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * The 1 passed to super reserves one observable slot, local field id 0, which setViewModel
     * fills with the view model.
     */
    public BookingFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Finds the five tagged views. Indices 0 to 4 are root, area, places, enter date and exit
        // date, and the assignments below rely on that order.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the layout tags once the views are captured so they are not bound a second time.
        this.rootLayout.setTag((Object)null);
        this.textViewArea = (JMSTextView)bindings[1];
        this.textViewArea.setTag((Object)null);
        this.textViewEnterDate = (JMSTextView)bindings[3];
        this.textViewEnterDate.setTag((Object)null);
        this.textViewExitDate = (JMSTextView)bindings[4];
        this.textViewExitDate.setTag((Object)null);
        this.textViewPlaces = (JMSTextView)bindings[2];
        this.textViewPlaces.setTag((Object)null);
        this.setRootTag(root);
        // Forces a first full pass so the views show the view model's state, or defaults while it
        // is null.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 8192 alone matches every mask in executeBindings, so any
            // bits set earlier would add nothing.
            this.mDirtyFlags = 8192L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only the viewModel variable id is accepted. The cast throws ClassCastException if a
     * different type arrives under that id, and any other id returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            this.setViewModel((BookingFormViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable BookingFormViewModel viewModel) {
        // Moves the observation in slot 0 to the new view model, so that its property
        // notifications arrive in onFieldChange with localFieldId 0.
        this.updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 1 appears in every mask, so swapping the view model re-reads every getter on the
            // next pass.
            this.mDirtyFlags |= 1L;
        }

        // Tells outside observers of this binding that its viewModel variable changed.
        this.notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public BookingFormViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Slot 0 is the only one in use. Returning false for other slots means no rebind is requested.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch(localFieldId) {
            case 0:
                changed = this.onChangeViewModel((BookingFormViewModel)object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    /**
     * Turns a property id into its dirty bit. For example, a change to areaText sets 8, and on the
     * next pass only masks containing 8 (8201) match, so only the area text is reloaded.
     */
    private boolean onChangeViewModel(BookingFormViewModel ViewModel, int fieldId) {
        boolean refreshRequired = true;
        // A notification for all properties marks the whole view model dirty, the same as
        // replacing it.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.drawableRightForArea) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.selectParkingArea) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.areaText) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.areasDropDownMenuVisible) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.selectNumberOfPlaces) {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.selectedNumberOfPlaces) {
            synchronized(this) {
                this.mDirtyFlags |= 64L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.entryDateClickable) {
            synchronized(this) {
                this.mDirtyFlags |= 128L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.drawableRightForEntryDate) {
            synchronized(this) {
                this.mDirtyFlags |= 256L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.selectEnterDateAndTime) {
            synchronized(this) {
                this.mDirtyFlags |= 512L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.formattedEntryDateAndTime) {
            synchronized(this) {
                this.mDirtyFlags |= 1024L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.selectExitDateAndTime) {
            synchronized(this) {
                this.mDirtyFlags |= 2048L;
            }
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.formattedExitDateAndTime) {
            synchronized(this) {
                this.mDirtyFlags |= 4096L;
            }
        } else {
            // Unknown property ids set no bit and report that no refresh is needed.
            refreshRequired = false;
        }

        return refreshRequired;
    }

    /**
     * Runs one binding pass. It builds default values, replaces them with getter results where the
     * relevant bits are set, and then applies each group of values to its view under the same
     * masks.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Takes a snapshot of the mask and clears it inside one lock, so a notification
            // arriving mid-pass sets bits for the next pass and is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        View.OnClickListener viewModelOnEntryDateClick = null;
        Drawable viewModelDrawableRightForArea = null;
        String viewModelSelectExitDateAndTime = null;
        String viewModelSelectedNumberOfPlaces = null;
        String viewModelAreaText = null;
        View.OnClickListener viewModelOnPlacesClick = null;
        View.OnClickListener viewModelOnExitDateClick = null;
        Drawable viewModelDrawableRightForEntryDate = null;
        int areasDropDownVisibility = 0;
        View.OnClickListener viewModelOnAreaClick = null;
        String viewModelFormattedEntryDateAndTime = null;
        String viewModelSelectNumberOfPlaces = null;
        boolean viewModelAreasDropDownMenuVisible = false;
        String viewModelSelectParkingArea = null;
        String viewModelSelectEnterDateAndTime = null;
        String viewModelFormattedExitDateAndTime = null;
        boolean viewModelEntryDateClickable = false;
        BookingFormViewModel ViewModel = this.mViewModel;
        // 16383 covers bits 1 through 8192, so any pending change enters the getter stage.
        if ((16383L & dirtyFlags) != 0L) {
            // When the view model is null the defaults stay in place. The views then receive null
            // text, hints, drawables and listeners, and the entry date is not clickable.
            if ((8321L & dirtyFlags) != 0L && ViewModel != null) {
                viewModelOnEntryDateClick = ViewModel.getOnEntryDateClick();
                viewModelEntryDateClickable = ViewModel.isEntryDateClickable();
            }

            if ((8195L & dirtyFlags) != 0L && ViewModel != null) {
                viewModelDrawableRightForArea = ViewModel.getDrawableRightForArea();
            }

            if ((10241L & dirtyFlags) != 0L && ViewModel != null) {
                viewModelSelectExitDateAndTime = ViewModel.getSelectExitDateAndTime();
            }

            if ((8257L & dirtyFlags) != 0L && ViewModel != null) {
                viewModelSelectedNumberOfPlaces = ViewModel.getSelectedNumberOfPlaces();
            }

            if ((8201L & dirtyFlags) != 0L && ViewModel != null) {
                viewModelAreaText = ViewModel.getAreaText();
            }

            // The area, exit date and places listeners have no property bit, so they are reloaded
            // only when the view model is replaced or everything is invalidated.
            if ((8193L & dirtyFlags) != 0L && ViewModel != null) {
                viewModelOnPlacesClick = ViewModel.getOnPlacesClick();
                viewModelOnExitDateClick = ViewModel.getOnExitDateClick();
                viewModelOnAreaClick = ViewModel.getOnAreaClick();
            }

            if ((8449L & dirtyFlags) != 0L && ViewModel != null) {
                viewModelDrawableRightForEntryDate = ViewModel.getDrawableRightForEntryDate();
            }

            if ((9217L & dirtyFlags) != 0L && ViewModel != null) {
                viewModelFormattedEntryDateAndTime = ViewModel.getFormattedEntryDateAndTime();
            }

            if ((8225L & dirtyFlags) != 0L && ViewModel != null) {
                viewModelSelectNumberOfPlaces = ViewModel.getSelectNumberOfPlaces();
            }

            // The visibility is computed even when the view model is null, so the default false
            // takes the GONE branch below.
            if ((8209L & dirtyFlags) != 0L) {
                if (ViewModel != null) {
                    viewModelAreasDropDownMenuVisible = ViewModel.isAreasDropDownMenuVisible();
                }

                if ((8209L & dirtyFlags) != 0L) {
                    if (viewModelAreasDropDownMenuVisible) {
                        dirtyFlags |= 32768L;
                    } else {
                        dirtyFlags |= 16384L;
                    }
                }

                // Maps the flag to View.VISIBLE (0) or View.GONE (8). For example,
                // isAreasDropDownMenuVisible returning false hides the area text view.
                if (viewModelAreasDropDownMenuVisible) {
                    areasDropDownVisibility = 0;
                } else {
                    areasDropDownVisibility = 8;
                }
            }

            if ((8197L & dirtyFlags) != 0L && ViewModel != null) {
                viewModelSelectParkingArea = ViewModel.getSelectParkingArea();
            }

            if ((8705L & dirtyFlags) != 0L && ViewModel != null) {
                viewModelSelectEnterDateAndTime = ViewModel.getSelectEnterDateAndTime();
            }

            if ((12289L & dirtyFlags) != 0L && ViewModel != null) {
                viewModelFormattedExitDateAndTime = ViewModel.getFormattedExitDateAndTime();
            }
        }

        if ((8195L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setDrawableEnd(this.textViewArea, viewModelDrawableRightForArea);
        }

        if ((8197L & dirtyFlags) != 0L) {
            this.textViewArea.setHint(viewModelSelectParkingArea);
        }

        // Writing a null listener, from a null view model, removes any listener set earlier.
        if ((8193L & dirtyFlags) != 0L) {
            this.textViewArea.setOnClickListener(viewModelOnAreaClick);
            this.textViewExitDate.setOnClickListener(viewModelOnExitDateClick);
            this.textViewPlaces.setOnClickListener(viewModelOnPlacesClick);
        }

        if ((8201L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewArea, viewModelAreaText);
        }

        if ((8209L & dirtyFlags) != 0L) {
            this.textViewArea.setVisibility(areasDropDownVisibility);
        }

        if ((8449L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setDrawableRight(this.textViewEnterDate, viewModelDrawableRightForEntryDate);
        }

        if ((8705L & dirtyFlags) != 0L) {
            this.textViewEnterDate.setHint(viewModelSelectEnterDateAndTime);
        }

        if ((9217L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewEnterDate, viewModelFormattedEntryDateAndTime);
        }

        if ((8321L & dirtyFlags) != 0L) {
            // Unlike the other three views, the entry date passes its clickable flag together with
            // its listener. Bit 128 (entryDateClickable) therefore reloads both values.
            ViewBindingAdapter.setOnClick(this.textViewEnterDate, viewModelOnEntryDateClick, viewModelEntryDateClickable);
        }

        if ((10241L & dirtyFlags) != 0L) {
            this.textViewExitDate.setHint(viewModelSelectExitDateAndTime);
        }

        if ((12289L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewExitDate, viewModelFormattedExitDateAndTime);
        }

        if ((8225L & dirtyFlags) != 0L) {
            this.textViewPlaces.setHint(viewModelSelectNumberOfPlaces);
        }

        if ((8257L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewPlaces, viewModelSelectedNumberOfPlaces);
        }

    }

    /**
     * Uses the default binding component. When attachToParent is true, root becomes the new view's
     * parent.
     */
    @NonNull
    public static BookingFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BookingFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (BookingFormBinding)DataBindingUtil.inflate(inflater, R.layout.booking_form, root, attachToParent, bindingComponent);
    }

    @NonNull
    public static BookingFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BookingFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent and then binds it directly, so bind's tag check
        // applies here too.
        return bind(inflater.inflate(R.layout.booking_form, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static BookingFormBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BookingFormBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry the layout's tag. Any other view, or one whose tag was already
        // cleared by an earlier binding, fails here with a RuntimeException.
        if (!"layout/booking_form_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new BookingFormBinding(bindingComponent, view);
        }
    }
}
