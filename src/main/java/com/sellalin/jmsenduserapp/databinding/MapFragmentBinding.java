/*
 * Binds the map_fragment layout, exposing its map, search, image, loader and toast views as fields
 * and passing a MapViewModel into an included pre_booking_map_form binding. The binding sets no
 * view attributes itself; executeBindings only hands the model to the child binding and then runs
 * the child's pending bindings, so shown data comes through PreBookingMapFormBinding. Bit 1 marks
 * a new or wholly changed model and bit 2 a full refresh. invalidateAll and hasPendingBindings
 * also reach into the child, so both bindings are refreshed and reported together.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.commons.MapViewModel;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.google.android.gms.maps.MapView;

public class MapFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(9);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Declares that the view in slot 1 holds an include named pre_booking_map_form whose
        // binding is stored at index 3 and built from R.layout.pre_booking_map_form.
        sIncludes.setIncludes(1, new String[]{"pre_booking_map_form"}, new int[]{3}, new int[]{R.layout.pre_booking_map_form});
        // These views are found by id at fixed slots 2 and 4 to 8, which the constructor casts by
        // index.
        sViewsWithIds.put(R.id.loader_view, 2);
        sViewsWithIds.put(R.id.image_view_map_how_to, 4);
        sViewsWithIds.put(R.id.mapview, 5);
        sViewsWithIds.put(R.id.toast_massage, 6);
        sViewsWithIds.put(R.id.layout_floating_search_view, 7);
        sViewsWithIds.put(R.id.floating_search_view, 8);
    }

    @NonNull
    public final FloatingSearchView floatingSearchView;
    @NonNull
    public final ImageView imageViewMapHowTo;
    @NonNull
    public final RelativeLayout layoutFloatingSearchView;
    @Nullable
    public final View loaderView;
    private long mDirtyFlags = -1;
    @NonNull
    public final MapView mapview;
    @Nullable
    private final PreBookingMapFormBinding preBookingMapForm;
    @Nullable
    private MapViewModel mViewModel;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final RelativeLayout contentLayout;
    @NonNull
    public final JMSTextView toastMassage;

    public MapFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The array has 9 entries, indices 0 to 8.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.floatingSearchView = (FloatingSearchView) bindings[8];
        this.imageViewMapHowTo = (ImageView) bindings[4];
        this.layoutFloatingSearchView = (RelativeLayout) bindings[7];
        this.loaderView = (View) bindings[2];
        this.mapview = (MapView) bindings[5];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.preBookingMapForm = (PreBookingMapFormBinding) bindings[3];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.preBookingMapForm);
        this.toastMassage = (JMSTextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-refresh bit, which mask 3 in executeBindings matches.
            this.mDirtyFlags = 2;
        }
        // The child keeps its own dirty flags, so it must be invalidated separately for a full
        // refresh to reach it.
        this.preBookingMapForm.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the included form has any.
        return this.preBookingMapForm.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (com.sellalin.jmsenduserapp.BR.viewModel != variableId) {
            return false;
        }
        setViewModel((MapViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable MapViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public MapViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((MapViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(MapViewModel viewModel, int fieldId) {
        // Only the whole-model notification marks this binding dirty; any single property id
        // returns false and requests no rebind here.
        if (fieldId != com.sellalin.jmsenduserapp.BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MapViewModel mapViewModel = this.mViewModel;
        // Mask 3 matches bit 1 or 2, so the child gets the model after setViewModel or
        // invalidateAll and otherwise keeps the one it has; a null model is passed on as null.
        if ((dirtyFlags & 3) != 0) {
            this.preBookingMapForm.setViewModel(mapViewModel);
        }
        // Runs on every pass, even when this binding had nothing dirty, so changes pending in the
        // child are still applied.
        executeBindingsOn(this.preBookingMapForm);
    }

    @NonNull
    public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MapFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.map_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.map_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static MapFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, otherwise a RuntimeException is thrown.
        if ("layout/map_fragment_0".equals(view.getTag())) {
            return new MapFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
