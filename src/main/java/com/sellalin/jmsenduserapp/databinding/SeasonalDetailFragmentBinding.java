/*
 * Binds the seasonal detail fragment layout to three view models: a seasonal detail model, a
 * parking detail model and a parking populated-header model. It pushes their values into the root
 * views and into sixteen included layout bindings. The constructor maps the inflated view tree
 * into a 31-slot array and keeps the plain views and included bindings as fields. It then
 * invalidates everything so that the first pass binds all of them. Setters and observable change
 * callbacks only record bits in mDirtyFlags under a lock and request a rebind. executeBindings
 * later reads and clears those bits, recomputes only the affected values, re-registers nested
 * observable models and forwards the results to views and included bindings.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;

/**
 * One instance belongs to one inflated seasonal_detail_fragment view tree. Obtain it through
 * inflate or bind, because bind first checks the root's layout tag before it calls the
 * constructor.
 */
public class SeasonalDetailFragmentBinding extends ViewDataBinding {
  /**
   * Tells which included layouts sit inside which parent slot. Each setIncludes call gives the
   * parent's index in the bindings array, the include tags, the slots their bindings occupy and
   * their layout resources. For example, slot 2 (innerLayout) holds ten includes in slots 8–14 and
   * 17–19, and slot 3 (middleLayout) holds the timer and renew button in slots 15 and 16.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Lists views located by resource id rather than by binding tag, each mapped to its slot in the
   * bindings array. These views are exposed as fields but never receive data in executeBindings.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // 31 matches the size of the bindings array that mapBindings fills in the constructor. Slots
    // 0–7 are tagged views, 8–23 are included bindings and 24–30 are views found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(31);
    sIncludes.setIncludes(2, 
      new String[] {"pass_card_header_1", "pass_card_header_2", "pass_card_parking_section", "seasonal_multisite_section", "seasonal_info_section", "seasonal_media_types", "pass_synchronizing_section", "pass_card_info_section", "seasonal_detail_renew_settings_section", "pass_card_holostripe"},
      new int[] {8, 9, 10, 11, 12, 13, 14, 17, 18, 19},
      new int[] {R.layout.pass_card_header_1, R.layout.pass_card_header_2,
        R.layout.pass_card_parking_section, R.layout.seasonal_multisite_section,
        R.layout.seasonal_info_section, R.layout.seasonal_media_types, R.layout.pass_synchronizing_section,
        R.layout.pass_card_info_section, R.layout.seasonal_detail_renew_settings_section,
        R.layout.pass_card_holostripe});
    sIncludes.setIncludes(4, 
      new String[] {"jp_parking_sliding_section"},
      new int[] {21},
      new int[] {R.layout.jp_parking_sliding_section});
    // Slot 0 is the coordinator root, so both action-menu includes hang directly off it. Slot 6 in
    // the next call is bottomSheet, which holds the parking detail layout.
    sIncludes.setIncludes(0, 
      new String[] {"seasonal_details_actions_menu_layout", "parking_detail_actions_menu_layout"},
      new int[] {20, 23},
      new int[] {R.layout.seasonal_details_actions_menu_layout,
        R.layout.parking_detail_actions_menu_layout});
    sIncludes.setIncludes(6, 
      new String[] {"parking_detail_layout"},
      new int[] {22},
      new int[] {R.layout.parking_detail_layout});
    sIncludes.setIncludes(3, 
      new String[] {"pass_card_timer_and_cost_section", "seasonal_renew_button"},
      new int[] {15, 16},
      new int[] {R.layout.pass_card_timer_and_cost_section,
        R.layout.seasonal_renew_button});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.app_bar_layout, 24);
    sViewsWithIds.put(R.id.toolbar, 25);
    sViewsWithIds.put(R.id.toolbarImage, 26);
    sViewsWithIds.put(R.id.swipeContainer, 27);
    sViewsWithIds.put(R.id.scroll, 28);
    sViewsWithIds.put(R.id.merged_appbarlayout, 29);
    sViewsWithIds.put(R.id.background, 30);
  }
  @NonNull
  public final android.support.design.widget.AppBarLayout appBarLayout;
  @NonNull
  public final android.view.View background;
  @NonNull
  public final android.support.v4.widget.NestedScrollView bottomSheet;
  @NonNull
  public final com.sellalin.jmsenduserapp.common.view.components.NonTouchableCoordinatorLayout coordinator;
  @NonNull
  public final com.sellalin.jmsenduserapp.common.view.components.NonTouchableToolbar expandedToolbar;
  @NonNull
  public final android.widget.LinearLayout innerLayout;
  /**
   * The three bound variables change only through their setters. Each setter also moves a listener
   * onto the new value, in local slots 3, 6 and 0 respectively.
   */
  @Nullable
  private com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel mParkingPopulatedHeaderViewModel;
  @Nullable
  private com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailViewModel mViewModel;
  @Nullable
  private com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel mParkingDetailViewModel;

  /**
   * Bit set of pending work, read and cleared in executeBindings and touched only under this
   * object's lock. Bits: 0x1 parking detail model, 0x2 the seasonal model's actions model, 0x4 the
   * parking actions model, 0x8 populated header model, 0x10 renew model, 0x20 info-section model,
   * 0x40 seasonal model, 0x80 parking, 0x100 park name, 0x200 info visibility, 0x400 everything.
   * It starts with all bits set until the constructor's invalidateAll replaces it with 0x400.
   */
  private long mDirtyFlags = -1L;
  /**
   * Included-layout bindings are private and get values only from executeBindings. Every pass also
   * flushes each of them through executeBindingsOn.
   */
  @Nullable
  private final com.sellalin.jmsenduserapp.databinding.SeasonalDetailsActionsMenuLayoutBinding seasonalDetailsActionsMenuLayout;
  @Nullable
  private final com.sellalin.jmsenduserapp.databinding.ParkingDetailActionsMenuLayoutBinding parkingDetailActionsMenuLayout;
  @NonNull
  private final android.widget.RelativeLayout topLayout;
  @Nullable
  private final com.sellalin.jmsenduserapp.databinding.PassCardHeader1Binding passCardHeader1;
  @Nullable
  private final com.sellalin.jmsenduserapp.databinding.PassCardHeader2Binding passCardHeader2;
  @Nullable
  private final com.sellalin.jmsenduserapp.databinding.PassCardParkingSectionBinding passCardParkingSection;
  @Nullable
  private final com.sellalin.jmsenduserapp.databinding.SeasonalMultisiteSectionBinding seasonalMultisiteSection;
  @Nullable
  private final com.sellalin.jmsenduserapp.databinding.SeasonalInfoSectionBinding seasonalInfoSection;
  @Nullable
  private final com.sellalin.jmsenduserapp.databinding.SeasonalMediaTypesBinding seasonalMediaTypes;
  @Nullable
  private final com.sellalin.jmsenduserapp.databinding.PassSynchronizingSectionBinding passSynchronizingSection;
  @Nullable
  private final com.sellalin.jmsenduserapp.databinding.PassCardInfoSectionBinding passCardInfoSection;
  @Nullable
  private final com.sellalin.jmsenduserapp.databinding.SeasonalDetailRenewSettingsSectionBinding seasonalDetailRenewSettingsSection;
  @Nullable
  private final com.sellalin.jmsenduserapp.databinding.PassCardHolostripeBinding passCardHolostripe;
  @NonNull
  private final android.widget.RelativeLayout middleLayout;
  @Nullable
  private final com.sellalin.jmsenduserapp.databinding.PassCardTimerAndCostSectionBinding passCardTimerAndCostSection;
  @Nullable
  private final com.sellalin.jmsenduserapp.databinding.SeasonalRenewButtonBinding seasonalRenewButton;
  @NonNull
  private final android.widget.LinearLayout bottomLayout;
  @Nullable
  private final com.sellalin.jmsenduserapp.databinding.JpParkingSlidingSectionBinding jpParkingSlidingSection;
  /**
   * Filled by the static loadCompany helper with the parking object, not by a variable setter.
   */
  @NonNull
  private final com.sellalin.jmsenduserapp.parking.view.ParkingRoundedTextView companyText;
  @Nullable
  private final com.sellalin.jmsenduserapp.databinding.ParkingDetailLayoutBinding parkingDetailLayout;
  @NonNull
  public final android.support.design.widget.AppBarLayout mergedAppbarlayout;
  @NonNull
  public final com.github.ksoichiro.android.observablescrollview.ObservableScrollView scroll;
  @NonNull
  public final android.support.v4.widget.SwipeRefreshLayout swipeContainer;
  @NonNull
  public final android.support.v7.widget.Toolbar toolbar;
  @NonNull
  public final android.widget.ImageView toolbarImage;

  public SeasonalDetailFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the number of observable slots this binding listens on. The indices 0–6 passed to
    // updateRegistration must match the cases handled in onFieldChange.
    super(bindingComponent, root, 7);
    // Walks the root view tree once and places each tagged view, id-matched view and included
    // binding into its slot. The casts below depend on the slot numbers agreeing with sIncludes
    // and sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
    this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[24];
    this.background = (android.view.View) bindings[30];
    this.bottomSheet = (android.support.v4.widget.NestedScrollView) bindings[6];
    // Clears the tag that mapping relied on, so the view's tag is free again after this point.
    this.bottomSheet.setTag(null);
    this.coordinator = (com.sellalin.jmsenduserapp.common.view.components.NonTouchableCoordinatorLayout) bindings[0];
    this.coordinator.setTag(null);
    this.expandedToolbar = (com.sellalin.jmsenduserapp.common.view.components.NonTouchableToolbar) bindings[7];
    this.expandedToolbar.setTag(null);
    this.innerLayout = (android.widget.LinearLayout) bindings[2];
    this.innerLayout.setTag(null);
    this.seasonalDetailsActionsMenuLayout = (com.sellalin.jmsenduserapp.databinding.SeasonalDetailsActionsMenuLayoutBinding) bindings[20];
    // Registers the included binding as a child of this one, so that its lifecycle follows this
    // binding.
    setContainedBinding(this.seasonalDetailsActionsMenuLayout);
    this.parkingDetailActionsMenuLayout = (com.sellalin.jmsenduserapp.databinding.ParkingDetailActionsMenuLayoutBinding) bindings[23];
    setContainedBinding(this.parkingDetailActionsMenuLayout);
    this.topLayout = (android.widget.RelativeLayout) bindings[1];
    this.topLayout.setTag(null);
    this.passCardHeader1 = (com.sellalin.jmsenduserapp.databinding.PassCardHeader1Binding) bindings[8];
    setContainedBinding(this.passCardHeader1);
    this.passCardHeader2 = (com.sellalin.jmsenduserapp.databinding.PassCardHeader2Binding) bindings[9];
    setContainedBinding(this.passCardHeader2);
    this.passCardParkingSection = (com.sellalin.jmsenduserapp.databinding.PassCardParkingSectionBinding) bindings[10];
    setContainedBinding(this.passCardParkingSection);
    this.seasonalMultisiteSection = (com.sellalin.jmsenduserapp.databinding.SeasonalMultisiteSectionBinding) bindings[11];
    setContainedBinding(this.seasonalMultisiteSection);
    this.seasonalInfoSection = (com.sellalin.jmsenduserapp.databinding.SeasonalInfoSectionBinding) bindings[12];
    setContainedBinding(this.seasonalInfoSection);
    this.seasonalMediaTypes = (com.sellalin.jmsenduserapp.databinding.SeasonalMediaTypesBinding) bindings[13];
    setContainedBinding(this.seasonalMediaTypes);
    this.passSynchronizingSection = (com.sellalin.jmsenduserapp.databinding.PassSynchronizingSectionBinding) bindings[14];
    setContainedBinding(this.passSynchronizingSection);
    this.passCardInfoSection = (com.sellalin.jmsenduserapp.databinding.PassCardInfoSectionBinding) bindings[17];
    setContainedBinding(this.passCardInfoSection);
    this.seasonalDetailRenewSettingsSection = (com.sellalin.jmsenduserapp.databinding.SeasonalDetailRenewSettingsSectionBinding) bindings[18];
    setContainedBinding(this.seasonalDetailRenewSettingsSection);
    this.passCardHolostripe = (com.sellalin.jmsenduserapp.databinding.PassCardHolostripeBinding) bindings[19];
    setContainedBinding(this.passCardHolostripe);
    this.middleLayout = (android.widget.RelativeLayout) bindings[3];
    this.middleLayout.setTag(null);
    this.passCardTimerAndCostSection = (com.sellalin.jmsenduserapp.databinding.PassCardTimerAndCostSectionBinding) bindings[15];
    setContainedBinding(this.passCardTimerAndCostSection);
    this.seasonalRenewButton = (com.sellalin.jmsenduserapp.databinding.SeasonalRenewButtonBinding) bindings[16];
    setContainedBinding(this.seasonalRenewButton);
    this.bottomLayout = (android.widget.LinearLayout) bindings[4];
    this.bottomLayout.setTag(null);
    this.jpParkingSlidingSection = (com.sellalin.jmsenduserapp.databinding.JpParkingSlidingSectionBinding) bindings[21];
    setContainedBinding(this.jpParkingSlidingSection);
    this.companyText = (com.sellalin.jmsenduserapp.parking.view.ParkingRoundedTextView) bindings[5];
    this.companyText.setTag(null);
    this.parkingDetailLayout = (com.sellalin.jmsenduserapp.databinding.ParkingDetailLayoutBinding) bindings[22];
    setContainedBinding(this.parkingDetailLayout);
    // Views found by id carry no binding tag, so nothing is cleared for them.
    this.mergedAppbarlayout = (android.support.design.widget.AppBarLayout) bindings[29];
    this.scroll = (com.github.ksoichiro.android.observablescrollview.ObservableScrollView) bindings[28];
    this.swipeContainer = (android.support.v4.widget.SwipeRefreshLayout) bindings[27];
    this.toolbar = (android.support.v7.widget.Toolbar) bindings[25];
    this.toolbarImage = (android.widget.ImageView) bindings[26];
    // Stores this binding on the root view so that it can later be looked up from the view itself.
    setRootTag(root);
    // Forces a first full pass so every view and included binding receives its initial values.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses plain assignment rather than OR, because 0x400 alone is enough: every mask tested
        // in executeBindings contains it. For example, 0x501 & 0x400 is non-zero, so every value
        // is recomputed.
        mDirtyFlags = 0x400L;
    }
    // Included bindings are invalidated as well, so their own views refresh when executeBindingsOn
    // reaches them in the next pass.
    passCardHeader1.invalidateAll();
    passCardHeader2.invalidateAll();
    passCardParkingSection.invalidateAll();
    seasonalMultisiteSection.invalidateAll();
    seasonalInfoSection.invalidateAll();
    seasonalMediaTypes.invalidateAll();
    passSynchronizingSection.invalidateAll();
    passCardTimerAndCostSection.invalidateAll();
    seasonalRenewButton.invalidateAll();
    passCardInfoSection.invalidateAll();
    seasonalDetailRenewSettingsSection.invalidateAll();
    passCardHolostripe.invalidateAll();
    seasonalDetailsActionsMenuLayout.invalidateAll();
    jpParkingSlidingSection.invalidateAll();
    parkingDetailLayout.invalidateAll();
    parkingDetailActionsMenuLayout.invalidateAll();
    // Schedules executeBindings rather than running it immediately.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The lock covers only this binding's own flags. The children are queried after it is
    // released.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Any included binding with pending work counts as pending, so this stays true until the whole
    // tree has been bound. The checks stop at the first hit.
    if (passCardHeader1.hasPendingBindings()) {
        return true;
    }
    if (passCardHeader2.hasPendingBindings()) {
        return true;
    }
    if (passCardParkingSection.hasPendingBindings()) {
        return true;
    }
    if (seasonalMultisiteSection.hasPendingBindings()) {
        return true;
    }
    if (seasonalInfoSection.hasPendingBindings()) {
        return true;
    }
    if (seasonalMediaTypes.hasPendingBindings()) {
        return true;
    }
    if (passSynchronizingSection.hasPendingBindings()) {
        return true;
    }
    if (passCardTimerAndCostSection.hasPendingBindings()) {
        return true;
    }
    if (seasonalRenewButton.hasPendingBindings()) {
        return true;
    }
    if (passCardInfoSection.hasPendingBindings()) {
        return true;
    }
    if (seasonalDetailRenewSettingsSection.hasPendingBindings()) {
        return true;
    }
    if (passCardHolostripe.hasPendingBindings()) {
        return true;
    }
    if (seasonalDetailsActionsMenuLayout.hasPendingBindings()) {
        return true;
    }
    if (jpParkingSlidingSection.hasPendingBindings()) {
        return true;
    }
    if (parkingDetailLayout.hasPendingBindings()) {
        return true;
    }
    if (parkingDetailActionsMenuLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returning false for an id this layout does not use lets the caller know the variable was
    // ignored. A matching id with a value of the wrong type fails at the cast.
    boolean variableSet = true;
    if (com.sellalin.jmsenduserapp.BR.parkingPopulatedHeaderViewModel == variableId) {
      setParkingPopulatedHeaderViewModel((com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel) variable);
    }
    else if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
      setViewModel((com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailViewModel) variable);
    }
    else if (com.sellalin.jmsenduserapp.BR.parkingDetailViewModel == variableId) {
      setParkingDetailViewModel((com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  public void setParkingPopulatedHeaderViewModel(@Nullable com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel ParkingPopulatedHeaderViewModel) {
    // Moves listener slot 3 from the previous model to this one, so that the new model's later
    // changes reach onFieldChange case 3.
    updateRegistration(3, ParkingPopulatedHeaderViewModel);
    this.mParkingPopulatedHeaderViewModel = ParkingPopulatedHeaderViewModel;
    synchronized(this) {
      // Marks only 0x8, so the next pass reruns just the 0x408 step that hands this model to
      // parkingDetailLayout.
      mDirtyFlags |= 0x8L;
    }
    // Tells observers of this binding itself that the variable changed, separately from scheduling
    // the view update.
    notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.parkingPopulatedHeaderViewModel);
    super.requestRebind();
  }
  @Nullable
  public com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel getParkingPopulatedHeaderViewModel() {
    return mParkingPopulatedHeaderViewModel;
  }
  public void setViewModel(@Nullable com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailViewModel ViewModel) {
    // Slot 6 ties this model's property changes to onChangeViewModel.
    updateRegistration(6, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x40 appears in the masks 0x442, 0x450, 0x660, 0x440 and 0x460, so a new seasonal model
      // re-reads its actions, renew and info-section sub-models and re-registers them.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
    super.requestRebind();
  }
  @Nullable
  public com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailViewModel getViewModel() {
    return mViewModel;
  }
  public void setParkingDetailViewModel(@Nullable com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel ParkingDetailViewModel) {
    // Slot 0 ties this model's property changes to onChangeParkingDetailViewModel.
    updateRegistration(0, ParkingDetailViewModel);
    this.mParkingDetailViewModel = ParkingDetailViewModel;
    synchronized(this) {
      // 0x1 appears in the masks 0x501, 0x405, 0x481 and 0x401, so the title, actions model,
      // company text and parking sections are all refreshed.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.parkingDetailViewModel);
    super.requestRebind();
  }
  @Nullable
  public com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel getParkingDetailViewModel() {
    return mParkingDetailViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration. Returning true has the binding
    // scheduled for a rebind; returning false ignores the change.
    switch (localFieldId) {
      case 0 :
        return onChangeParkingDetailViewModel((com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel) object, fieldId);
      case 1 :
        return onChangeViewModelActionsViewModel((com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailsActionsMenuViewModel) object, fieldId);
      case 2 :
        return onChangeParkingDetailViewModelActionsViewModel((com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel) object, fieldId);
      case 3 :
        return onChangeParkingPopulatedHeaderViewModel((com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel) object, fieldId);
      case 4 :
        return onChangeViewModelRenewViewModel((com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel) object, fieldId);
      case 5 :
        return onChangeViewModelInfoSectionViewModel((com.sellalin.jmsenduserapp.ticket.viewmodel.PassInfoSectionViewModel) object, fieldId);
      case 6 :
        return onChangeViewModel((com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * A change to the whole model (_all) is treated like a new assignment. A change to one property
   * marks only that property's bit. For example, a parkName change sets 0x100, so only the toolbar
   * title is rebuilt.
   */
  private boolean onChangeParkingDetailViewModel(com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel ParkingDetailViewModel, int fieldId) {
    if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == com.sellalin.jmsenduserapp.BR.parking) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == com.sellalin.jmsenduserapp.BR.parkName) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      return true;
    }
    else if (fieldId == com.sellalin.jmsenduserapp.BR.actionsViewModel) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * This nested model reacts only to _all. Any other property id returns false and causes no
   * rebind from this binding; the same holds for the callbacks of slots 2, 3 and 4.
   */
  private boolean onChangeViewModelActionsViewModel(com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailsActionsMenuViewModel ViewModelActionsViewModel, int fieldId) {
    if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeParkingDetailViewModelActionsViewModel(com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel ParkingDetailViewModelActionsViewModel, int fieldId) {
    if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeParkingPopulatedHeaderViewModel(com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel ParkingPopulatedHeaderViewModel, int fieldId) {
    if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelRenewViewModel(com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel ViewModelRenewViewModel, int fieldId) {
    if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * visible has its own bit, 0x200, so a visibility change reruns the 0x660 step and
   * middleLayout's visibility without handing the info model to passCardInfoSection again.
   */
  private boolean onChangeViewModelInfoSectionViewModel(com.sellalin.jmsenduserapp.ticket.viewmodel.PassInfoSectionViewModel ViewModelInfoSectionViewModel, int fieldId) {
    if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == com.sellalin.jmsenduserapp.BR.visible) {
      synchronized(this) {
          mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  /**
   * Changes to the seasonal model's sub-model properties set the same bits as those sub-models'
   * own _all changes, so each one is re-read and re-registered once per pass.
   */
  private boolean onChangeViewModel(com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailViewModel ViewModel, int fieldId) {
    if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == com.sellalin.jmsenduserapp.BR.infoSectionViewModel) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == com.sellalin.jmsenduserapp.BR.renewViewModel) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == com.sellalin.jmsenduserapp.BR.actionsViewModel) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and cleared under the lock before any work starts. A change that arrives
    // mid-pass therefore sets fresh bits and leads to another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field component.parkingDetailViewModel.parkName followed by a space
    java.lang.String componentParkingDetailViewModelParkNameChar = null;
    // field component.viewModel.infoSectionViewModel.isVisible()
    boolean componentViewModelInfoSectionViewModelIsVisible = false;
    // field component.parkingDetailViewModel.parkName
    java.lang.String componentParkingDetailViewModelParkName = null;
    // field component.parkingDetailViewModel
    com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel componentParkingDetailViewModel = mParkingDetailViewModel;
    // Holds View.GONE or View.VISIBLE for middleLayout. It is written to the view only under the
    // same 0x660 mask that computes it.
    int componentViewModelInfoSectionViewModelIsVisibleViewGONEViewVISIBLE = 0;
    // field component.viewModel.actionsViewModel
    com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailsActionsMenuViewModel componentViewModelActionsViewModel = null;
    // field component.parkingDetailViewModel.actionsViewModel
    com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel componentParkingDetailViewModelActionsViewModel = null;
    // field component.parkingPopulatedHeaderViewModel
    com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel componentParkingPopulatedHeaderViewModel = mParkingPopulatedHeaderViewModel;
    // field component.viewModel.renewViewModel
    com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel componentViewModelRenewViewModel = null;
    // field component.parkingDetailViewModel.parking
    com.sellalin.jmsenduserapp.model.business.parking.Parking componentParkingDetailViewModelParking = null;
    // field component.viewModel.infoSectionViewModel
    com.sellalin.jmsenduserapp.ticket.viewmodel.PassInfoSectionViewModel componentViewModelInfoSectionViewModel = null;
    // field component.viewModel
    com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailViewModel componentViewModel = mViewModel;

    // The outer mask 0x585 is the OR of the three inner masks (0x501, 0x405 and 0x481), so a pass
    // with no parking-detail bit set skips the whole group.
    if ((dirtyFlags & 0x585L) != 0) {
        if ((dirtyFlags & 0x501L) != 0) {
                if (componentParkingDetailViewModel != null) {
                    componentParkingDetailViewModelParkName = componentParkingDetailViewModel.getParkName();
                }
                // The title is the park name followed by one space; a park name of "Central" gives
                // "Central ".
                componentParkingDetailViewModelParkNameChar = new StringBuilder().append(componentParkingDetailViewModelParkName).append(' ').toString();
        }
        if ((dirtyFlags & 0x405L) != 0) {
                if (componentParkingDetailViewModel != null) {
                    componentParkingDetailViewModelActionsViewModel = componentParkingDetailViewModel.getActionsViewModel();
                }
                // Runs even when the value is null, which drops the listener on the old actions
                // model. Any new model is then watched in slot 2.
                updateRegistration(2, componentParkingDetailViewModelActionsViewModel);
        }
        if ((dirtyFlags & 0x481L) != 0) {
                if (componentParkingDetailViewModel != null) {
                    componentParkingDetailViewModelParking = componentParkingDetailViewModel.getParking();
                }
        }
    }
    // 0x672 is the OR of 0x442, 0x450 and 0x660, which guard the three seasonal sub-model lookups.
    if ((dirtyFlags & 0x672L) != 0) {
        if ((dirtyFlags & 0x442L) != 0) {
                if (componentViewModel != null) {
                    componentViewModelActionsViewModel = componentViewModel.getActionsViewModel();
                }
                updateRegistration(1, componentViewModelActionsViewModel);
        }
        if ((dirtyFlags & 0x450L) != 0) {
                if (componentViewModel != null) {
                    componentViewModelRenewViewModel = componentViewModel.getRenewViewModel();
                }
                updateRegistration(4, componentViewModelRenewViewModel);
        }
        // Runs when the seasonal model, its info-section model or that model's visible flag
        // changed, and also on full invalidation.
        if ((dirtyFlags & 0x660L) != 0) {
                if (componentViewModel != null) {
                    componentViewModelInfoSectionViewModel = componentViewModel.getInfoSectionViewModel();
                }
                updateRegistration(5, componentViewModelInfoSectionViewModel);
                // When the info-section model is null, isVisible stays false, so the middle layout
                // will be shown.
                if (componentViewModelInfoSectionViewModel != null) {
                    componentViewModelInfoSectionViewModelIsVisible = componentViewModelInfoSectionViewModel.isVisible();
                }
            if((dirtyFlags & 0x660L) != 0) {
                if(componentViewModelInfoSectionViewModelIsVisible) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // the middle section is hidden while the info section is visible
                componentViewModelInfoSectionViewModelIsVisibleViewGONEViewVISIBLE = componentViewModelInfoSectionViewModelIsVisible ? View.GONE : View.VISIBLE;
        }
    }
    // Each of the following steps runs under a mask whose bits are all covered by the step that
    // computed its value. A value is therefore only written after it has been read again in this
    // pass.
    if ((dirtyFlags & 0x501L) != 0) {
        this.expandedToolbar.setTitle(componentParkingDetailViewModelParkNameChar);
    }
    if ((dirtyFlags & 0x442L) != 0) {
        this.seasonalDetailsActionsMenuLayout.setViewModel(componentViewModelActionsViewModel);
    }
    if ((dirtyFlags & 0x405L) != 0) {
        this.parkingDetailActionsMenuLayout.setViewModel(componentParkingDetailViewModelActionsViewModel);
    }
    // Ten section bindings read directly from the seasonal model. The multisite section receives
    // it both as presenter and as view model.
    if ((dirtyFlags & 0x440L) != 0) {
        this.passCardHeader1.setViewModelHeader(componentViewModel);
        this.passCardHeader2.setViewModelHeader(componentViewModel);
        this.passCardParkingSection.setViewModelParkingSection(componentViewModel);
        this.seasonalMultisiteSection.setPresenter(componentViewModel);
        this.seasonalMultisiteSection.setViewModel(componentViewModel);
        this.seasonalInfoSection.setViewModel(componentViewModel);
        this.seasonalMediaTypes.setViewModel(componentViewModel);
        this.passSynchronizingSection.setViewModelWarning(componentViewModel);
        this.passCardHolostripe.setViewModelHeader(componentViewModel);
        this.passCardTimerAndCostSection.setViewModel(componentViewModel);
    }
    if ((dirtyFlags & 0x460L) != 0) {
        // Runs on 0x460 but not on 0x200 alone, so a visibility-only change leaves this section's
        // variable as it is.
        this.passCardInfoSection.setViewModel(componentViewModelInfoSectionViewModel);
    }
    if ((dirtyFlags & 0x450L) != 0) {
        this.seasonalDetailRenewSettingsSection.setViewModel(componentViewModelRenewViewModel);
        this.seasonalRenewButton.setViewModel(componentViewModelRenewViewModel);
    }
    if ((dirtyFlags & 0x660L) != 0) {
            // With isVisible true, the middle layout becomes GONE; when it is false or the info
            // model is missing, the layout is VISIBLE.
            this.middleLayout.setVisibility(componentViewModelInfoSectionViewModelIsVisibleViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x401L) != 0) {
        // The parking detail model serves as both data and presenter for parkingDetailLayout, and
        // it also feeds the sliding section.
        this.jpParkingSlidingSection.setViewModelParkingSlidingSection(componentParkingDetailViewModel);
        this.parkingDetailLayout.setParkingDetailViewModel(componentParkingDetailViewModel);
        this.parkingDetailLayout.setPresenter(componentParkingDetailViewModel);
    }
    if ((dirtyFlags & 0x481L) != 0) {
        // The parking value passed here stays null when the parking detail model is null.
        com.sellalin.jmsenduserapp.parking.view.ParkingRoundedTextView.loadCompany(this.companyText, componentParkingDetailViewModelParking);
    }
    // The populated header model reaches the screen only through parkingDetailLayout.
    if ((dirtyFlags & 0x408L) != 0) {
        this.parkingDetailLayout.setParkingPopulatedHeaderViewModel(componentParkingPopulatedHeaderViewModel);
    }
    // Children run after every setter above, so they bind with the values assigned in this same
    // pass and clear any pending work of their own.
    executeBindingsOn(passCardHeader1);
    executeBindingsOn(passCardHeader2);
    executeBindingsOn(passCardParkingSection);
    executeBindingsOn(seasonalMultisiteSection);
    executeBindingsOn(seasonalInfoSection);
    executeBindingsOn(seasonalMediaTypes);
    executeBindingsOn(passSynchronizingSection);
    executeBindingsOn(passCardTimerAndCostSection);
    executeBindingsOn(seasonalRenewButton);
    executeBindingsOn(passCardInfoSection);
    executeBindingsOn(seasonalDetailRenewSettingsSection);
    executeBindingsOn(passCardHolostripe);
    executeBindingsOn(seasonalDetailsActionsMenuLayout);
    executeBindingsOn(jpParkingSlidingSection);
    executeBindingsOn(parkingDetailLayout);
    executeBindingsOn(parkingDetailActionsMenuLayout);
  }

  @NonNull
  public static SeasonalDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static SeasonalDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates through DataBindingUtil, so the parent's layout params apply and the view is
    // attached only when attachToRoot is true.
    return (SeasonalDetailFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.seasonal_detail_fragment, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static SeasonalDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static SeasonalDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent and never attaches, then binds the resulting root view.
    return bind(inflater.inflate(R.layout.seasonal_detail_fragment, null, false), bindingComponent);
  }
  @NonNull
  public static SeasonalDetailFragmentBinding bind(@NonNull View view) {
    // Uses the default binding component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static SeasonalDetailFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root of this layout carries the tag "layout/seasonal_detail_fragment_0". Any other view
    // is refused with a RuntimeException that reports the tag it actually found.
    if (!"layout/seasonal_detail_fragment_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    // Each call builds a new binding, which maps the tree again and invalidates everything.
    return new SeasonalDetailFragmentBinding(bindingComponent, view);
  }
}
