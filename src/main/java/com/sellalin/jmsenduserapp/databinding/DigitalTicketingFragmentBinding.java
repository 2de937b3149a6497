/*
 * Wraps the views of the digital ticketing fragment layout. The constructor pulls each indexed
 * view out of one mapBindings array and keeps the two included layouts as child bindings,
 * passButton and statusCard. executeBindings does no view work of its own: it clears the dirty
 * bits and then runs the children's pending bindings, so everything bound on screen comes from the
 * included layouts. The dirty bitmask mDirtyFlags, guarded by synchronized(this), is the state
 * that the change callbacks, invalidateAll and executeBindings share. Instances come from the
 * static inflate and bind helpers, and bind refuses a view whose root tag names another layout.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;

public class DigitalTicketingFragmentBinding extends android.databinding.ViewDataBinding  {

    /**
     * Describes the included layouts, read by mapBindings. The view at index 2 (containerCards)
     * hosts status_card, whose binding lands at index 5. The view at index 1 hosts
     * digital_ticketing_button, whose binding lands at index 4. The capacity 14 matches the slots
     * 0..13 that the constructor asks for.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(2, new String[] {"status_card"}, new int[] {5}, new int[] {R.layout.status_card});
        sIncludes.setIncludes(1, new String[] {"digital_ticketing_button"}, new int[] {4}, new int[] {R.layout.digital_ticketing_button});
        // Maps view ids to bindings-array slots for views that carry an id but no binding
        // expression, so mapBindings can find them by id. A new entry needs a free index, and the
        // size 14 passed to mapBindings must grow to cover it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stats_card, 3);
        sViewsWithIds.put(R.id.blurred_view, 6);
        sViewsWithIds.put(R.id.layout_cards, 7);
        sViewsWithIds.put(R.id.fake_container_button_abort, 8);
        sViewsWithIds.put(R.id.button_abort_not_visible, 9);
        sViewsWithIds.put(R.id.container_button_abort, 10);
        sViewsWithIds.put(R.id.button_abort, 11);
        sViewsWithIds.put(R.id.labelButtonAbort, 12);
        sViewsWithIds.put(R.id.fab, 13);
    }
    @NonNull
    public final android.widget.RelativeLayout blurredView;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.morphing.MorphingButton buttonAbort;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.morphing.MorphingButton buttonAbortNotVisible;
    @NonNull
    public final android.widget.RelativeLayout containerButtonAbort;
    @NonNull
    public final android.widget.RelativeLayout containerCards;
    @NonNull
    public final android.support.design.widget.FloatingActionButton fab;
    @NonNull
    public final android.widget.RelativeLayout fakeContainerButtonAbort;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView labelButtonAbort;
    @NonNull
    public final android.widget.RelativeLayout layoutCards;
    /**
     * Root of the layout, slot 0; it holds no bound attributes here.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Child binding for the included digital_ticketing_button layout, taken from slot 4. This
     * binding invalidates it, polls it and executes it alongside its own work.
     */
    @Nullable
    public final com.sellalin.jmsenduserapp.databinding.DigitalTicketingButtonBinding passButton;
    /**
     * Plain View found by id at slot 3, not a binding, even though a status card binding also
     * exists at slot 5.
     */
    @Nullable
    public final android.view.View statsCard;
    @Nullable
    public final com.sellalin.jmsenduserapp.databinding.StatusCardBinding statusCard;
    /**
     * Kept only for getViewModel; executeBindings never reads it.
     */
    @Nullable
    private com.sellalin.jmsenduserapp.digitalticketing.viewmodel.DigitalTicketingViewModel mViewModel;

    public DigitalTicketingFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 reserves observable slots 0..2, the same ids that onFieldChange switches on.
        super(bindingComponent, root, 3);
        // Slots 0 to 2 are views tagged for binding, slots 4 and 5 come from sIncludes, and slots
        // 3 and 6 to 13 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.blurredView = (android.widget.RelativeLayout) bindings[6];
        this.buttonAbort = (com.sellalin.jmsenduserapp.common.view.components.morphing.MorphingButton) bindings[11];
        this.buttonAbortNotVisible = (com.sellalin.jmsenduserapp.common.view.components.morphing.MorphingButton) bindings[9];
        this.containerButtonAbort = (android.widget.RelativeLayout) bindings[10];
        this.containerCards = (android.widget.RelativeLayout) bindings[2];
        // Clearing the tags that marked these views for binding hands the tag back to app code;
        // setRootTag below then links the root view to this binding.
        this.containerCards.setTag(null);
        this.fab = (android.support.design.widget.FloatingActionButton) bindings[13];
        this.fakeContainerButtonAbort = (android.widget.RelativeLayout) bindings[8];
        this.labelButtonAbort = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[12];
        this.layoutCards = (android.widget.RelativeLayout) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.passButton = (com.sellalin.jmsenduserapp.databinding.DigitalTicketingButtonBinding) bindings[4];
        // Registers the included binding as contained in this one, and does the same for
        // statusCard below.
        setContainedBinding(this.passButton);
        this.statsCard = (android.view.View) bindings[3];
        this.statusCard = (com.sellalin.jmsenduserapp.databinding.StatusCardBinding) bindings[5];
        setContainedBinding(this.statusCard);
        setRootTag(root);
        // Marks everything dirty, so the first pass binds this layout and both children.
        invalidateAll();
    }

    /**
     * Assigns the mask rather than OR-ing into it, so the all-ones start value becomes 0x8 (flag
     * 3). It then invalidates both children so their views rebind in the same pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        passButton.invalidateAll();
        statusCard.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this mask or either child has any, so a caller polling this binding
     * also sees the included layouts' state.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (passButton.hasPendingBindings()) {
            return true;
        }
        if (statusCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only when the id was accepted, so a generic caller can try setVariable on
        // bindings of unknown type.
        boolean variableSet = true;
            // This is the only variable id accepted. Any other id returns false and leaves the view
            // model untouched.
            if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
                setViewModel((com.sellalin.jmsenduserapp.digitalticketing.viewmodel.DigitalTicketingViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Only stores the reference: it registers no observer and sets no dirty bit, so this call by
     * itself schedules no rebind.
     */
    public void setViewModel(@Nullable com.sellalin.jmsenduserapp.digitalticketing.viewmodel.DigitalTicketingViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Nullable
    public com.sellalin.jmsenduserapp.digitalticketing.viewmodel.DigitalTicketingViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Routes a change from observable slot 0, 1 or 2 to its handler. Any other slot returns false,
     * which means no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePassButton((com.sellalin.jmsenduserapp.databinding.DigitalTicketingButtonBinding) object, fieldId);
            case 1 :
                return onChangeStatusCard((com.sellalin.jmsenduserapp.databinding.StatusCardBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((com.sellalin.jmsenduserapp.digitalticketing.viewmodel.DigitalTicketingViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification, meaning every property, sets a bit here; a single-property id
     * returns false. Example: BR._all from slot 0 ORs 0x1 into the mask and returns true, so a
     * rebind is requested. The two handlers below follow the same rule with 0x2 and 0x4.
     */
    private boolean onChangePassButton(com.sellalin.jmsenduserapp.databinding.DigitalTicketingButtonBinding PassButton, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusCard(com.sellalin.jmsenduserapp.databinding.StatusCardBinding StatusCard, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.sellalin.jmsenduserapp.digitalticketing.viewmodel.DigitalTicketingViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the mask under the lock. Any bit set during the pass is therefore kept for
     * the next pass instead of being wiped. The children then run their own pending bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(passButton);
        executeBindingsOn(statusCard);
    }

    /**
     * The overloads without a component use DataBindingUtil's default DataBindingComponent.
     */
    @NonNull
    public static DigitalTicketingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DigitalTicketingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DigitalTicketingFragmentBinding>inflate(inflater, R.layout.digital_ticketing_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DigitalTicketingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DigitalTicketingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // to a container itself.
        return bind(inflater.inflate(R.layout.digital_ticketing_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static DigitalTicketingFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Checks the tag written on this layout's root. A view from another layout, or one without
     * that tag, throws RuntimeException showing the tag it found.
     */
    @NonNull
    public static DigitalTicketingFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/digital_ticketing_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DigitalTicketingFragmentBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): passButton
        flag 1 (0x2L): statusCard
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
