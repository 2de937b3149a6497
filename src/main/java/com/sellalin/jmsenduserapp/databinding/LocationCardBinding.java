/*
 * Binds the location_card layout to a LocationCardViewModel, showing its name and distance strings
 * in two text views. setLocation registers the model in observer slot 0. The model's change
 * callbacks reach onChangeLocation, which sets one dirty bit per property and asks for a rebind.
 * executeBindings takes and clears the bits under the lock and rewrites only the matching text
 * views.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;

public class LocationCardBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; all three views come from layout tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.v7.widget.CardView cardView;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewDistance;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewParkName;
    // variables
    @Nullable
    private com.sellalin.jmsenduserapp.parking.viewmodel.LocationCardViewModel mLocation;

    public LocationCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Fills three slots: the card at index 0, the park name at 1 and the distance at 2. Each
        // tag is cleared once its view is captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.textViewDistance = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[2];
        this.textViewDistance.setTag(null);
        this.textViewParkName = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[1];
        this.textViewParkName.setTag(null);
        setRootTag(root);
        // invalidateAll sets only 0x8, which both text masks contain. The first pass therefore
        // writes both texts, as null while no location is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than location returns false; a value of the wrong type fails the cast.
        if (com.sellalin.jmsenduserapp.BR.location == variableId) {
            setLocation((com.sellalin.jmsenduserapp.parking.viewmodel.LocationCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 makes both name and distance refresh on the next pass, so passing null clears both
     * texts.
     */
    public void setLocation(@Nullable com.sellalin.jmsenduserapp.parking.viewmodel.LocationCardViewModel location) {
        // Replaces the listener on any earlier location, so only the current one can mark this
        // binding dirty.
        updateRegistration(0, location);
        this.mLocation = location;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.location);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.parking.viewmodel.LocationCardViewModel getLocation() {
        return mLocation;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLocation((com.sellalin.jmsenduserapp.parking.viewmodel.LocationCardViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps _all to 0x1, name to 0x2 and distance to 0x4. Other property ids return false and cause
     * no rebind.
     */
    private boolean onChangeLocation(com.sellalin.jmsenduserapp.parking.viewmodel.LocationCardViewModel location, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.distance) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and resetting the flags under the lock keeps any change that arrives during
            // this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String locationDistance = null;
        java.lang.String locationParkName = null;
        com.sellalin.jmsenduserapp.parking.viewmodel.LocationCardViewModel location = mLocation;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is the location, distance and invalidate-all bits (0x1|0x4|0x8). For a name-only
            // change, 0x2 & 0xd = 0, so the distance is neither read nor written.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (location != null) {
                        // read location.distance
                        locationDistance = location.getDistance();
                    }
            }
            // 0xb is the same set with name (0x2) in place of distance. The value read here feeds
            // textViewParkName.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (location != null) {
                        // read location.name
                        locationParkName = location.getName();
                    }
            }
        }
        // The writes reuse the read masks, so a text view keeps its old text while its bit is
        // clear.
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDistance, locationDistance);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewParkName, locationParkName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: location
        0x2L: location.name
        0x4L: location.distance
        0x8L: invalidate all
    */


    @NonNull
    public static LocationCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocationCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LocationCardBinding>inflate(inflater, R.layout.location_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LocationCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocationCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.location_card, null, false), bindingComponent);
    }
    @NonNull
    public static LocationCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocationCardBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged as this layout is accepted; any other view throws a RuntimeException.
        if (!"layout/location_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LocationCardBinding(bindingComponent, view);
    }
}
