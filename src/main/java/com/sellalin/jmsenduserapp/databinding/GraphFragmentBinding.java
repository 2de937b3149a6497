/*
 * Connects the views of the graph_fragment layout to a GraphFragmentViewModel, copying its period
 * text, column texts, axis colour, click listener and visibility flags onto them. Setting a view
 * model or a reported property change sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits, reads only the properties those bits call for,
 * and writes only the views they affect. mDirtyFlags is the shared state between these calls and
 * is always read or changed under synchronized(this). The static inflate and bind methods create
 * instances, and bind first checks that the root view carries this layout's tag.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.statistics.viewmodel.GraphFragmentViewModel;
import com.github.mikephil.charting.charts.LineChart;

public class GraphFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array for views that are looked up by id but carry
     * no binding expression; their slots 15 to 23 follow slots 0 to 14, which hold the views with
     * expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.period_chooser, 15);
        sViewsWithIds.put(R.id.period_decrementer, 16);
        sViewsWithIds.put(R.id.period_incrementer, 17);
        sViewsWithIds.put(R.id.grid, 18);
        sViewsWithIds.put(R.id.statistics_swipe_refresh_layout, 19);
        sViewsWithIds.put(R.id.statistics, 20);
        sViewsWithIds.put(R.id.chart, 21);
        sViewsWithIds.put(R.id.sad_face_icon, 22);
        sViewsWithIds.put(R.id.error_message, 23);
    }
    @NonNull
    public final LineChart chart;
    @NonNull
    public final JMSTextView errorMessage;
    @NonNull
    public final LinearLayout grid;
    /**
     * Stays null until setViewModel is called; while null, executeBindings writes default values
     * (null text, colour 0, false flags) to the views.
     */
    @Nullable
    private GraphFragmentViewModel mViewModel;
    /**
     * Each mboundViewN holds a view that has a binding expression but no id, and N is its slot in
     * the bindings array.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final JMSTextView mboundView10;
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final JMSTextView mboundView12;
    @NonNull
    private final JMSTextView mboundView13;
    @NonNull
    private final View mboundView4;
    @NonNull
    private final View mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final JMSTextView mboundView7;
    @NonNull
    private final JMSTextView mboundView8;
    @NonNull
    private final JMSTextView mboundView9;
    @NonNull
    public final JMSTextView period;
    @NonNull
    public final LinearLayout periodChooser;
    @NonNull
    public final ImageView periodDecrementer;
    @NonNull
    public final ImageView periodIncrementer;
    @NonNull
    public final RelativeLayout sadFace;
    @NonNull
    public final ImageView sadFaceIcon;
    @NonNull
    public final LinearLayout statistics;
    @NonNull
    public final SwipeRefreshLayout statisticsSwipeRefreshLayout;
    @NonNull
    public final JMSTextView warningLabel;
    @NonNull
    public final LinearLayout xAxis;

    /**
     * Bit 0x1 marks a new or fully changed view model, bits 0x2 to 0x800 mark one property each as
     * set in onChangeViewModel, and 0x1000 marks invalidateAll. Starting at -1 sets every bit, so
     * hasPendingBindings reports true even before the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public GraphFragmentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 is the number of observed objects; local field id 0 is the view model, which
        // updateRegistration and onFieldChange both use.
        super(bindingComponent, root, 1);
        // mapBindings walks the inflated tree and fills 24 slots: tagged views land at indices 0
        // to 14 and id-only views at the indices given in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.chart = (LineChart) bindings[21];
        this.errorMessage = (JMSTextView) bindings[23];
        this.grid = (LinearLayout) bindings[18];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the marker tag the layout used to let mapBindings find this view, so the view's
        // tag is free again.
        this.mboundView0.setTag(null);
        this.mboundView10 = (JMSTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (JMSTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (JMSTextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (JMSTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (JMSTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (JMSTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.period = (JMSTextView) bindings[1];
        this.period.setTag(null);
        // Views found through sViewsWithIds keep their tags, since they were located by id rather
        // than by tag.
        this.periodChooser = (LinearLayout) bindings[15];
        this.periodDecrementer = (ImageView) bindings[16];
        this.periodIncrementer = (ImageView) bindings[17];
        this.sadFace = (RelativeLayout) bindings[14];
        this.sadFace.setTag(null);
        this.sadFaceIcon = (ImageView) bindings[22];
        this.statistics = (LinearLayout) bindings[20];
        this.statisticsSwipeRefreshLayout = (SwipeRefreshLayout) bindings[19];
        this.warningLabel = (JMSTextView) bindings[2];
        this.warningLabel.setTag(null);
        this.xAxis = (LinearLayout) bindings[3];
        this.xAxis.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x1000 is part of every mask tested in
                // executeBindings, so this single bit already updates every view.
                mDirtyFlags = 0x1000L;
        }
        // Only schedules executeBindings; the views are not updated during this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; executeBindings resets the flags to zero
            // when it starts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows it was ignored.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((GraphFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable GraphFragmentViewModel ViewModel) {
        // Moves the change listener from the previous view model to this one, so its property
        // notifications arrive at onFieldChange under local id 0; passing null only drops the old
        // listener.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 appears in every mask, so a new view model refreshes every bound view.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding object itself that its viewModel property changed,
        // before the rebind is requested.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public GraphFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered; returning false tells the caller the change needs no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((GraphFragmentViewModel) object, fieldId);
        }
        return false;
    }
    // Maps each changed view model property id to the dirty bit of the bindings that read it
    private boolean onChangeViewModel(GraphFragmentViewModel ViewModel, int fieldId) {
        // BR._all means every property may have changed, so it sets the same bit as a new view
        // model, which every view responds to.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.periodText) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.approximate) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.xAxisColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.countStatistics) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.averageColumnDescription) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.averageColumnValue) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.totalColumnDescription) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.totalColumnValue) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.maxColumnDescription) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.maxColumnValue) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.graphVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // Property ids with no bound view are ignored and report no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTotalColumnValue = null;
        android.view.View.OnClickListener viewModelShowApproximatedDialog = null;
        java.lang.String viewModelAverageColumnValue = null;
        int viewModelXAxisColor = 0;
        java.lang.String viewModelMaxColumnDescription = null;
        java.lang.String viewModelMaxColumnValue = null;
        java.lang.String viewModelAverageColumnDescription = null;
        java.lang.String viewModelTotalColumnDescription = null;
        boolean viewModelApproximate = false;
        java.lang.String viewModelPeriodText = null;
        int viewModelGraphVisibleViewVISIBLEViewGONE = 0;
        GraphFragmentViewModel viewModel = mViewModel;
        boolean viewModelGraphVisible = false;
        int viewModelApproximateViewVISIBLEViewGONE = 0;
        int viewModelIsCountStatisticsViewINVISIBLEViewVISIBLE = 0;
        boolean viewModelIsCountStatistics = false;

        // 0x1fff covers bits 0x1 through 0x1000, so the read phase is skipped when no known bit is
        // set.
        if ((dirtyFlags & 0x1fffL) != 0) {


                // Each mask is 0x1000, 0x1 and one property bit combined; for example 0x1041 fires
                // on invalidateAll, a new view model, or a change to averageColumnValue (0x40).
                if ((dirtyFlags & 0x1001L) != 0) {
                        // With a null view model the local keeps its default, so the matching view
                        // is written with null, 0 or false.
                        if (viewModel != null) {
                            // read viewModel.showApproximatedDialog
                            viewModelShowApproximatedDialog = viewModel.showApproximatedDialog;
                        }
                }
                if ((dirtyFlags & 0x1041L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getAverageColumnValue()
                            viewModelAverageColumnValue = viewModel.getAverageColumnValue();
                        }
                }
                if ((dirtyFlags & 0x1009L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getXAxisColor()
                            viewModelXAxisColor = viewModel.getXAxisColor();
                        }
                }
                if ((dirtyFlags & 0x1201L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getMaxColumnDescription()
                            viewModelMaxColumnDescription = viewModel.getMaxColumnDescription();
                        }
                }
                if ((dirtyFlags & 0x1401L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getMaxColumnValue()
                            viewModelMaxColumnValue = viewModel.getMaxColumnValue();
                        }
                }
                if ((dirtyFlags & 0x1021L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getAverageColumnDescription()
                            viewModelAverageColumnDescription = viewModel.getAverageColumnDescription();
                        }
                }
                if ((dirtyFlags & 0x1101L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getTotalColumnValue()
                            viewModelTotalColumnValue = viewModel.getTotalColumnValue();
                        }
                }
                // Approximate true makes the warning label VISIBLE and false makes it GONE, which
                // also removes its space from the layout.
                if ((dirtyFlags & 0x1005L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isApproximate()
                            viewModelApproximate = viewModel.isApproximate();
                        }
                    if((dirtyFlags & 0x1005L) != 0) {
                        if(viewModelApproximate) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }


                    // read viewModel.isApproximate() ? View.VISIBLE : View.GONE
                    viewModelApproximateViewVISIBLEViewGONE = (viewModelApproximate) ? View.VISIBLE : View.GONE;
                }
                // Mask 0x1003 combines periodText (0x2) with the full-refresh bits; the period
                // text view is the only view written from it.
                if ((dirtyFlags & 0x1003L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getPeriodText()
                            viewModelPeriodText = viewModel.getPeriodText();
                        }
                }
                if ((dirtyFlags & 0x1081L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getTotalColumnDescription()
                            viewModelTotalColumnDescription = viewModel.getTotalColumnDescription();
                        }
                }
                // Count statistics true makes the four views written in the matching block
                // INVISIBLE, keeping their layout space, and false makes them VISIBLE.
                if ((dirtyFlags & 0x1011L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isCountStatistics()
                            viewModelIsCountStatistics = viewModel.isCountStatistics();
                        }
                    if((dirtyFlags & 0x1011L) != 0) {
                        if(viewModelIsCountStatistics) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }


                    // read viewModel.isCountStatistics() ? View.INVISIBLE : View.VISIBLE
                    viewModelIsCountStatisticsViewINVISIBLEViewVISIBLE = (viewModelIsCountStatistics) ? View.INVISIBLE : View.VISIBLE;
                }
                // Despite the local variable's name, graphVisible true gives GONE and false gives
                // VISIBLE, so the sad face view shows only when the graph is not visible.
                if ((dirtyFlags & 0x1801L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isGraphVisible()
                            viewModelGraphVisible = viewModel.isGraphVisible();
                        }

                    if((dirtyFlags & 0x1801L) != 0) {
                        if(!viewModelGraphVisible) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                    // read viewModel.isGraphVisible() ? View.GONE : View.VISIBLE
                    viewModelGraphVisibleViewVISIBLEViewGONE = (viewModelGraphVisible) ? View.GONE : View.VISIBLE;
                }
        }
        // Write phase: each block repeats the mask of its read block, so a view is written only
        // when one of its own bits is dirty and with the value just read.
        if ((dirtyFlags & 0x1101L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView10, viewModelTotalColumnValue);
        }
        if ((dirtyFlags & 0x1011L) != 0) {

            // A single count-statistics flag drives all four of these views, so they always share
            // one visibility.
            this.mboundView11.setVisibility((viewModelIsCountStatisticsViewINVISIBLEViewVISIBLE));
            this.mboundView4.setVisibility((viewModelIsCountStatisticsViewINVISIBLEViewVISIBLE));
            this.mboundView5.setVisibility((viewModelIsCountStatisticsViewINVISIBLEViewVISIBLE));
            this.mboundView6.setVisibility((viewModelIsCountStatisticsViewINVISIBLEViewVISIBLE));
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView12, viewModelMaxColumnDescription);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView13, viewModelMaxColumnValue);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView7, viewModelAverageColumnDescription);
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView8, viewModelAverageColumnValue);
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView9, viewModelTotalColumnDescription);
        }
        if ((dirtyFlags & 0x1003L) != 0) {

            // With no view model this writes null, clearing the period text.
            TextViewBindingAdapter.setText(this.period, viewModelPeriodText);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            // Only sadFace is tied to graphVisible; the chart's own visibility is left untouched
            // here.
            this.sadFace.setVisibility((viewModelGraphVisibleViewVISIBLEViewGONE));
        }
        if ((dirtyFlags & 0x1001L) != 0) {

            // With no view model the listener is null, which removes any earlier listener from the
            // warning label.
            this.warningLabel.setOnClickListener(viewModelShowApproximatedDialog);
        }
        if ((dirtyFlags & 0x1005L) != 0) {

            // The click listener and the visibility of the warning label have separate masks, so a
            // change to approximate updates only its visibility.
            this.warningLabel.setVisibility((viewModelApproximateViewVISIBLEViewGONE));
        }
        if ((dirtyFlags & 0x1009L) != 0) {

            // The colour int is wrapped in a ColorDrawable and used as the axis background; with
            // no view model the colour is 0, which is fully transparent.
            ViewBindingAdapter.setBackground(this.xAxis, Converters.convertColorToDrawable(viewModelXAxisColor));
        }
    }

    @NonNull
    public static GraphFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the default DataBindingComponent set on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GraphFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates graph_fragment, optionally attaches it to root, and returns the
        // binding for its root view.
        return DataBindingUtil.<GraphFragmentBinding>inflate(inflater, R.layout.graph_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GraphFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GraphFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout parameters from XML are not applied,
        // then binds through the tag check in bind.
        return bind(inflater.inflate(R.layout.graph_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static GraphFragmentBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GraphFragmentBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The tag marks a view inflated from this layout; binding any other view would cast
        // unrelated views into the slot fields, so it fails fast instead.
        if (!"layout/graph_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps all views and requests the first full rebind before the binding is
        // returned.
        return new GraphFragmentBinding(bindingComponent, view);
    }
}
