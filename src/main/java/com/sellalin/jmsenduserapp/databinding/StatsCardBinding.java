/*
 * Keeps a stats card's views in step with a StatsCardViewModel. Calling setViewModel, or a
 * property change reported by the model, sets bits in a dirty mask, and requestRebind schedules a
 * pass. executeBindings then calls only the model getters whose bits are set and writes the values
 * into the label, number, message, circle icon, card background and warning label. The mask is
 * guarded by locking on the binding. It uses 0x1 for a new model or an all-fields change, 0x2
 * through 0x40 for cardColor, circleIcon, numberText, labelText, approximate and messageText, and
 * 0x80 for a full refresh.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.statistics.view.StatsCard;
import com.sellalin.jmsenduserapp.statistics.viewmodel.StatsCardViewModel;

public class StatsCardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the curve background and underline views to slots 7 and 8 of the bindings
     * array, so mapBindings finds these two views by id rather than by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final StatsCard cardView;
    @NonNull
    public final JMSTextView label;
    @NonNull
    public final JMSTextView number;
    @NonNull
    public final ImageView statCurveBg;
    @NonNull
    public final View underline;
    @NonNull
    public final JMSTextView warningLabel;
    @NonNull
    private final RelativeLayout cardBackground;
    @NonNull
    private final ImageView circleIcon;
    @NonNull
    private final JMSTextView messageText;
    // Variables
    @Nullable
    private StatsCardViewModel mViewModel;
    // Values
    private long mDirtyFlags = -1;

    /**
     * Expects the root of an inflated stats_card layout; the 1 passed to the superclass is the
     * number of observed objects, matching the single slot 0 that setViewModel registers.
     */
    public StatsCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings fills a 9-entry array with each view at a fixed index, and the casts below
        // rely on those indices matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.cardView = (StatsCard) bindings[0];
        // Views found through their binding tags have the tag cleared once captured; statCurveBg
        // and underline are found by id, so their tags are left as they are.
        this.cardView.setTag(null);
        this.label = (JMSTextView) bindings[4];
        this.label.setTag(null);
        this.cardBackground = (RelativeLayout) bindings[1];
        this.cardBackground.setTag(null);
        this.circleIcon = (ImageView) bindings[2];
        this.circleIcon.setTag(null);
        this.messageText = (JMSTextView) bindings[6];
        this.messageText.setTag(null);
        this.number = (JMSTextView) bindings[3];
        this.number.setTag(null);
        this.statCurveBg = (ImageView) bindings[7];
        this.underline = (View) bindings[8];
        this.warningLabel = (JMSTextView) bindings[5];
        this.warningLabel.setTag(null);
        setRootTag(root);
        // Makes the first binding pass write every bound view, even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the initial -1 the field holds before the
        // constructor calls invalidateAll.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this variable id is accepted. Any other id leaves the binding unchanged and returns
        // false.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((StatsCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registers the model in observer slot 0, replacing any earlier one, before storing it. It
     * then marks 0x1, which every read mask includes, so all views are refreshed. With null, the
     * texts become null, the color 0, the icon and click listener null, and the warning label
     * GONE.
     */
    public void setViewModel(@Nullable StatsCardViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public StatsCardViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Only slot 0, the view model, is observed; a change from any other slot returns false and
     * schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((StatsCardViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Turns a model property id into its dirty bit and returns true so a rebind is scheduled;
     * unknown ids return false and leave the mask unchanged. For example, a cardColor change sets
     * 0x2.
     */
    private boolean onChangeViewModel(StatsCardViewModel object, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.cardColor) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.circleIcon) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.numberText) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.labelText) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.approximate) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.messageText) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the mask in one locked step, so changes that arrive while views are
        // being written set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelShowApproximatedDialog = null;
        int viewModelCardColor = 0;
        boolean viewModelIsApproximate = false;
        Drawable viewModelCircleIcon = null;
        java.lang.String viewModelLabelText = null;
        java.lang.String viewModelNumberText = null;
        int viewModelIsApproximateViewVISIBLEViewGONE = 0;
        java.lang.String viewModelMessageText = null;
        // Each model read below is guarded by a null check, so without a model the default values
        // declared above are bound.
        com.sellalin.jmsenduserapp.statistics.viewmodel.StatsCardViewModel viewModel = mViewModel;

        // 0xff covers all eight dirty bits; if none is set, no getter is called and no view is
        // written.
        if ((dirtyFlags & 0xffL) != 0) {


                // The click listener has no property id of its own, so it is reread only on 0x1 or
                // 0x80, that is, a new model or a full refresh.
                if ((dirtyFlags & 0x81L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showApproximatedDialog
                            viewModelShowApproximatedDialog = viewModel.showApproximatedDialog;
                        }
                }
                // Worked example: after only a cardColor change the mask is 0x2. 0x2 & 0x83 is
                // nonzero, so the color is reread, while 0x2 & 0x81 is zero, so the listener is
                // left alone.
                if ((dirtyFlags & 0x83L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.cardColor
                            viewModelCardColor = viewModel.getCardColor();
                        }
                }
                if ((dirtyFlags & 0x85L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.circleIcon
                            viewModelCircleIcon = viewModel.getCircleIcon();
                        }
                }
                // An approximate value makes the warning label VISIBLE; otherwise it is GONE and
                // takes no layout space. A null model leaves the flag false, which hides the
                // label.
                if ((dirtyFlags & 0xa1L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isApproximate
                            viewModelIsApproximate = viewModel.isApproximate();
                        }
                    if((dirtyFlags & 0xa1L) != 0) {
                        if(viewModelIsApproximate) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                        // read viewModel.isApproximate ? View.VISIBLE : View.GONE
                        viewModelIsApproximateViewVISIBLEViewGONE = ((viewModelIsApproximate) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x91L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.labelText
                            viewModelLabelText = viewModel.getLabelText();
                        }
                }
                if ((dirtyFlags & 0x89L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.numberText
                            viewModelNumberText = viewModel.getNumberText();
                        }
                }
                if ((dirtyFlags & 0xc1L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.messageText
                            viewModelMessageText = viewModel.getMessageText();
                        }
                }
        }
        // Each view is written under the same mask that guarded its read, so only freshly read
        // values reach the views.
        if ((dirtyFlags & 0x91L) != 0) {

            TextViewBindingAdapter.setText(this.label, viewModelLabelText);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            // The int color is wrapped in a drawable for the background; without a model this is
            // color 0.
            ViewBindingAdapter.setBackground(this.cardBackground, Converters.convertColorToDrawable(viewModelCardColor));
        }
        if ((dirtyFlags & 0x85L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.circleIcon, viewModelCircleIcon);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.messageText, viewModelMessageText);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            TextViewBindingAdapter.setText(this.number, viewModelNumberText);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            this.warningLabel.setOnClickListener(viewModelShowApproximatedDialog);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            this.warningLabel.setVisibility(viewModelIsApproximateViewVISIBLEViewGONE);
        }
    }
    // Inflate
    @NonNull
    public static StatsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StatsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates the layout so the parent's layout params apply
        // and the view can be attached when attachToRoot is true.
        return DataBindingUtil.<StatsCardBinding>inflate(inflater, R.layout.stats_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static StatsCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StatsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.stats_card, null, false), bindingComponent);
    }
    // /Inflate

    // Bind
    @NonNull
    public static StatsCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StatsCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of stats_card, carrying this layout tag, is accepted; any other view,
        // including one with no tag, throws with the tag it found in the message.
        if (!"layout/stats_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StatsCardBinding(bindingComponent, view);
    }
    // /Bind

    static {
        // Filled once when the class loads, before any constructor calls mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stat_curve_bg, 7);
        sViewsWithIds.put(R.id.underline, 8);
    }
}
