/*
 * Translates between the app's layout resources and the generated binding classes, and between
 * small integer ids and names. getDataBinder takes an inflated view and a layout id and passes
 * both to the static bind of the matching binding class. getLayoutId turns a view tag of the form
 * "layout/<name>_0" into that same layout id, so a caller can go from a tag to an id to a binding.
 * convertBrIdToString reads a fixed name table held in a nested class, the only shared data here,
 * and it is static. An id, tag or index with no entry yields null or 0 instead of an exception.
 */
package android.databinding;

/**
 * Maps layout IDs and layout tags to the generated Data Binding classes.
 */
class DataBinderMapper {
  /**
   * A static final int with a constant initializer is a compile-time constant, so Java inlines the
   * value 19 into any class that reads it. Changing it here does not change code that was compiled
   * against the old value.
   */
  final static int TARGET_MIN_SDK = 19;
  /**
   * The class has no instance fields, so any two instances give the same answer for the same
   * input, and callers can keep one instance or create a new one as they like.
   */
  public DataBinderMapper() {
  }

  /**
   * Binds a view inflated from a single-root layout. The id selects one generated class, and that
   * class's static bind(view, bindingComponent) builds the binding. Nothing here checks that the
   * view was actually inflated from the layout the id names. Ids without a case, including 0, fall
   * through to return null.
   */
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent,
      android.view.View view, int layoutId) {
    // A switch on int needs constant labels, so each R.layout field used here must be a
    // compile-time constant. The cases are listed in layout-name order for reading only; a switch
    // matches by value, so reordering them changes nothing.
    switch(layoutId) {
      // Each case returns at once, so no break is needed and no case can fall into the next one.
      // The component is forwarded exactly as given; this method neither reads nor checks it, so a
      // null component reaches bind unchanged.
      case com.sellalin.jmsenduserapp.R.layout.add_license_plate:
        return com.sellalin.jmsenduserapp.databinding.AddLicensePlateBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.around_me_fragment:
        return com.sellalin.jmsenduserapp.databinding.AroundMeFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.booking_form:
        return com.sellalin.jmsenduserapp.databinding.BookingFormBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.booking_fragment:
        return com.sellalin.jmsenduserapp.databinding.BookingFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.buy_seasonal_card:
        return com.sellalin.jmsenduserapp.databinding.BuySeasonalCardBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.buy_seasonal_fragment:
        return com.sellalin.jmsenduserapp.databinding.BuySeasonalFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.congratulations_fragment:
        return com.sellalin.jmsenduserapp.databinding.CongratulationsFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.credit_cards_item:
        return com.sellalin.jmsenduserapp.databinding.CreditCardsItemBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.delete_account_fragment:
        return com.sellalin.jmsenduserapp.databinding.DeleteAccountFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.digital_ticketing_button:
        return com.sellalin.jmsenduserapp.databinding.DigitalTicketingButtonBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.digital_ticketing_fragment:
        return com.sellalin.jmsenduserapp.databinding.DigitalTicketingFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.edit_license_plate_card_item:
        return com.sellalin.jmsenduserapp.databinding.EditLicensePlateCardItemBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.edit_user_fragment:
        return com.sellalin.jmsenduserapp.databinding.EditUserFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.enter_email_fragment:
        return com.sellalin.jmsenduserapp.databinding.EnterEmailFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.event_booked_card:
        return com.sellalin.jmsenduserapp.databinding.EventBookedCardBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.event_detail_fragment:
        return com.sellalin.jmsenduserapp.databinding.EventDetailFragmentBinding.bind(view, bindingComponent);
      // event_detail_fragment and event_detail_layout are separate resources with separate
      // generated classes. Their shared prefix does not matter, because labels compare exact int
      // ids and never names.
      case com.sellalin.jmsenduserapp.R.layout.event_detail_layout:
        return com.sellalin.jmsenduserapp.databinding.EventDetailLayoutBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.event_detail_parking_available:
        return com.sellalin.jmsenduserapp.databinding.EventDetailParkingAvailableBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.event_details_sliding_section:
        return com.sellalin.jmsenduserapp.databinding.EventDetailsSlidingSectionBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.events_card:
        return com.sellalin.jmsenduserapp.databinding.EventsCardBinding.bind(view, bindingComponent);
      // events_card_second_layout is its own id with its own class, distinct from events_card
      // above. Binding a view from one under the other's id would hand it to the wrong generated
      // type.
      case com.sellalin.jmsenduserapp.R.layout.events_card_second_layout:
        return com.sellalin.jmsenduserapp.databinding.EventsCardSecondLayoutBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.events_fragment:
        return com.sellalin.jmsenduserapp.databinding.EventsFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.events_parking_fragment:
        return com.sellalin.jmsenduserapp.databinding.EventsParkingFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.favourites_fragment:
        return com.sellalin.jmsenduserapp.databinding.FavouritesFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.graph_fragment:
        return com.sellalin.jmsenduserapp.databinding.GraphFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.history_seasonal_card_fragment:
        return com.sellalin.jmsenduserapp.databinding.HistorySeasonalCardFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.history_seasonal_fragment:
        return com.sellalin.jmsenduserapp.databinding.HistorySeasonalFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.how_to_prebooking_fragment:
        return com.sellalin.jmsenduserapp.databinding.HowToPrebookingFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.insert_password_fragment:
        return com.sellalin.jmsenduserapp.databinding.InsertPasswordFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.jp_parking_sliding_section:
        return com.sellalin.jmsenduserapp.databinding.JpParkingSlidingSectionBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.license_plate_card_item:
        return com.sellalin.jmsenduserapp.databinding.LicensePlateCardItemBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.license_plate_header:
        return com.sellalin.jmsenduserapp.databinding.LicensePlateHeaderBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.license_plates_fragment:
        return com.sellalin.jmsenduserapp.databinding.LicensePlatesFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.loading_activity:
        return com.sellalin.jmsenduserapp.databinding.LoadingActivityBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.location_card:
        return com.sellalin.jmsenduserapp.databinding.LocationCardBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.location_suggestion_fragment:
        return com.sellalin.jmsenduserapp.databinding.LocationSuggestionFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.login_fragment:
        return com.sellalin.jmsenduserapp.databinding.LoginFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.manage_lost_ticket_fragment:
        return com.sellalin.jmsenduserapp.databinding.ManageLostTicketFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.map_fragment:
        return com.sellalin.jmsenduserapp.databinding.MapFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.marketing_experience_fragment:
        return com.sellalin.jmsenduserapp.databinding.MarketingExperienceFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.menu_item_highlighted_row:
        return com.sellalin.jmsenduserapp.databinding.MenuItemHighlightedRowBinding.bind(view, bindingComponent);
      // menu_item_row and menu_item_highlighted_row are two separate layouts, each with its own
      // binding class. A caller picks the variant by the id it passes, not by any flag on the
      // view.
      case com.sellalin.jmsenduserapp.R.layout.menu_item_row:
        return com.sellalin.jmsenduserapp.databinding.MenuItemRowBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.parking_card:
        return com.sellalin.jmsenduserapp.databinding.ParkingCardBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.parking_detail_actions_menu_layout:
        return com.sellalin.jmsenduserapp.databinding.ParkingDetailActionsMenuLayoutBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.parking_detail_layout:
        return com.sellalin.jmsenduserapp.databinding.ParkingDetailLayoutBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.parking_header_pending:
        return com.sellalin.jmsenduserapp.databinding.ParkingHeaderPendingBinding.bind(view, bindingComponent);
      // The digits in pass_card_header_1 and pass_card_header_2 carry over into the class names
      // PassCardHeader1Binding and PassCardHeader2Binding, so the two headers never share a
      // binding class.
      case com.sellalin.jmsenduserapp.R.layout.pass_card_header_1:
        return com.sellalin.jmsenduserapp.databinding.PassCardHeader1Binding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.pass_card_header_2:
        return com.sellalin.jmsenduserapp.databinding.PassCardHeader2Binding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.pass_card_holostripe:
        return com.sellalin.jmsenduserapp.databinding.PassCardHolostripeBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.pass_card_info_section:
        return com.sellalin.jmsenduserapp.databinding.PassCardInfoSectionBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.pass_card_parking_section:
        return com.sellalin.jmsenduserapp.databinding.PassCardParkingSectionBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.pass_card_timer_and_cost_section:
        return com.sellalin.jmsenduserapp.databinding.PassCardTimerAndCostSectionBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.pass_card_use_button:
        return com.sellalin.jmsenduserapp.databinding.PassCardUseButtonBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.pass_synchronizing_section:
        return com.sellalin.jmsenduserapp.databinding.PassSynchronizingSectionBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.passes_actions_menu:
        return com.sellalin.jmsenduserapp.databinding.PassesActionsMenuBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.passes_fragment:
        return com.sellalin.jmsenduserapp.databinding.PassesFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.payment_detail_dialog:
        return com.sellalin.jmsenduserapp.databinding.PaymentDetailDialogBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.pending_seasonal_card:
        return com.sellalin.jmsenduserapp.databinding.PendingSeasonalCardBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.pending_seasonal_fragment:
        return com.sellalin.jmsenduserapp.databinding.PendingSeasonalFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.populated_parking_header:
        return com.sellalin.jmsenduserapp.databinding.PopulatedParkingHeaderBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.pre_booking_events:
        return com.sellalin.jmsenduserapp.databinding.PreBookingEventsBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.pre_booking_events_show_more:
        return com.sellalin.jmsenduserapp.databinding.PreBookingEventsShowMoreBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.pre_booking_fragment:
        return com.sellalin.jmsenduserapp.databinding.PreBookingFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.pre_booking_map_form:
        return com.sellalin.jmsenduserapp.databinding.PreBookingMapFormBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.recurring_edit_card:
        return com.sellalin.jmsenduserapp.databinding.RecurringEditCardBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.recurring_edit_fragment:
        return com.sellalin.jmsenduserapp.databinding.RecurringEditFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.recurring_management_card:
        return com.sellalin.jmsenduserapp.databinding.RecurringManagementCardBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.recurring_management_fragment:
        return com.sellalin.jmsenduserapp.databinding.RecurringManagementFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.region_card_item:
        return com.sellalin.jmsenduserapp.databinding.RegionCardItemBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.region_fragment:
        return com.sellalin.jmsenduserapp.databinding.RegionFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.scan_pass_fragment:
        return com.sellalin.jmsenduserapp.databinding.ScanPassFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.seasonal_card:
        return com.sellalin.jmsenduserapp.databinding.SeasonalCardBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.seasonal_detail_fragment:
        return com.sellalin.jmsenduserapp.databinding.SeasonalDetailFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.seasonal_detail_renew_settings_section:
        return com.sellalin.jmsenduserapp.databinding.SeasonalDetailRenewSettingsSectionBinding.bind(view, bindingComponent);
      // seasonal_details_actions_menu_layout here and seasonals_actions_menu_layout further down
      // are two separate resources whose names differ by a single letter. Each has its own case
      // and its own class, so a mistyped id selects the other one silently rather than failing.
      case com.sellalin.jmsenduserapp.R.layout.seasonal_details_actions_menu_layout:
        return com.sellalin.jmsenduserapp.databinding.SeasonalDetailsActionsMenuLayoutBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.seasonal_error_parkings_list_fragment:
        return com.sellalin.jmsenduserapp.databinding.SeasonalErrorParkingsListFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.seasonal_fragment:
        return com.sellalin.jmsenduserapp.databinding.SeasonalFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.seasonal_import_from_email:
        return com.sellalin.jmsenduserapp.databinding.SeasonalImportFromEmailBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.seasonal_info_section:
        return com.sellalin.jmsenduserapp.databinding.SeasonalInfoSectionBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.seasonal_media_types:
        return com.sellalin.jmsenduserapp.databinding.SeasonalMediaTypesBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.seasonal_multisite_section:
        return com.sellalin.jmsenduserapp.databinding.SeasonalMultisiteSectionBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.seasonal_parking_card:
        return com.sellalin.jmsenduserapp.databinding.SeasonalParkingCardBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.seasonal_parkings_fragment:
        return com.sellalin.jmsenduserapp.databinding.SeasonalParkingsFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.seasonal_renew_button:
        return com.sellalin.jmsenduserapp.databinding.SeasonalRenewButtonBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.seasonal_site:
        return com.sellalin.jmsenduserapp.databinding.SeasonalSiteBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.seasonals_actions_menu_layout:
        return com.sellalin.jmsenduserapp.databinding.SeasonalsActionsMenuLayoutBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.setup_email_fragment:
        return com.sellalin.jmsenduserapp.databinding.SetupEmailFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.setup_password_fragment:
        return com.sellalin.jmsenduserapp.databinding.SetupPasswordFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.setup_phone_number_fragment:
        return com.sellalin.jmsenduserapp.databinding.SetupPhoneNumberFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.setup_pin_fragment:
        return com.sellalin.jmsenduserapp.databinding.SetupPinFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.setup_server_fragment:
        return com.sellalin.jmsenduserapp.databinding.SetupServerFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.stats_card:
        return com.sellalin.jmsenduserapp.databinding.StatsCardBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.status_card:
        return com.sellalin.jmsenduserapp.databinding.StatusCardBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.ticket_booking_section:
        return com.sellalin.jmsenduserapp.databinding.TicketBookingSectionBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.ticket_card:
        return com.sellalin.jmsenduserapp.databinding.TicketCardBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.ticket_card_booking_info:
        return com.sellalin.jmsenduserapp.databinding.TicketCardBookingInfoBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.ticket_detail_fragment:
        return com.sellalin.jmsenduserapp.databinding.TicketDetailFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.ticket_details_actions_menu_layout:
        return com.sellalin.jmsenduserapp.databinding.TicketDetailsActionsMenuLayoutBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.ticket_history_item:
        return com.sellalin.jmsenduserapp.databinding.TicketHistoryItemBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.ticket_pay_button:
        return com.sellalin.jmsenduserapp.databinding.TicketPayButtonBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.ticket_swappable_card:
        return com.sellalin.jmsenduserapp.databinding.TicketSwappableCardBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.verify_phone_number_fragment:
        return com.sellalin.jmsenduserapp.databinding.VerifyPhoneNumberFragmentBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.voucher_card:
        return com.sellalin.jmsenduserapp.databinding.VoucherCardBinding.bind(view, bindingComponent);
      case com.sellalin.jmsenduserapp.R.layout.voucher_swappable_card:
        return com.sellalin.jmsenduserapp.databinding.VoucherSwappableCardBinding.bind(view, bindingComponent);
      // This is the last case. A new layout with bindings needs a case in this switch and a
      // matching "layout/<name>_0" case in getLayoutId. If only one of the two exists, a tag
      // lookup returns 0 or a bind by id returns null for that layout.
      case com.sellalin.jmsenduserapp.R.layout.warning_not_logged_in:
        return com.sellalin.jmsenduserapp.databinding.WarningNotLoggedInBinding.bind(view, bindingComponent);
    }
    // Reached for any id without a case. That includes 0, which getLayoutId returns for an unknown
    // tag, so chaining the two methods on a bad tag produces null rather than an exception.
    return null;
  }

  /**
   * Overload for views with several roots. It has no cases, so it returns null for every id and
   * every array, including a null or empty array. The layouts bound above get no binding through
   * this path.
   */
  ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent,
      android.view.View[] views, int layoutId) {
    return null;
  }

  /**
   * Finds the layout id for a tag by switching on the tag's hash and then confirming with equals.
   * This costs one hash computation and at most one string comparison, instead of comparing
   * against each of the 105 tags in turn. For example, "layout/login_fragment_0" lands on the case
   * labelled -1400458020, passes equals and returns R.layout.login_fragment. Any string not
   * exactly equal to one of the literals returns 0.
   */
  int getLayoutId(String tag) {
    // Calling hashCode on a null tag would throw NullPointerException. Null is therefore answered
    // with 0, the same value used for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The Java platform fixes String.hashCode as the sum of s[i]*31^(n-1-i) computed in wrapping
    // int arithmetic. The value is therefore the same on every device and can be matched against
    // constant labels. The wrapping on overflow is why so many labels are negative.
    final int code = tag.hashCode();
    // Each label is the hash of the one string tested inside its case. The labels are all
    // distinct, as a switch requires, and run in ascending numeric order. If two tags ever had
    // equal hashes, they would have to share one case holding two equals checks.
    switch(code) {
      // This is the most negative label and opens the ascending run. Its position matters only to
      // a reader; matching goes by value.
      case -2099824099: {
        // Different strings can share a hash, so equals confirms the exact tag. A tag that only
        // collides with this label fails here.
        if(tag.equals("layout/parking_detail_layout_0")) {
          return com.sellalin.jmsenduserapp.R.layout.parking_detail_layout;
        }
        // The break ends this case so that a colliding tag leaves the switch and reaches the final
        // return 0. Without it, control would run on into the next case's check.
        break;
      }
      case -2093988499: {
        if(tag.equals("layout/passes_actions_menu_0")) {
          return com.sellalin.jmsenduserapp.R.layout.passes_actions_menu;
        }
        break;
      }
      // An activity layout is looked up exactly like the fragment, card and item layouts. The tag
      // scheme carries only the resource name and the "_0" suffix.
      case -1932570392: {
        if(tag.equals("layout/loading_activity_0")) {
          return com.sellalin.jmsenduserapp.R.layout.loading_activity;
        }
        break;
      }
      case -1919785754: {
        if(tag.equals("layout/ticket_card_booking_info_0")) {
          return com.sellalin.jmsenduserapp.R.layout.ticket_card_booking_info;
        }
        break;
      }
      case -1833653586: {
        if(tag.equals("layout/seasonal_detail_renew_settings_section_0")) {
          return com.sellalin.jmsenduserapp.R.layout.seasonal_detail_renew_settings_section;
        }
        break;
      }
      case -1796533344: {
        if(tag.equals("layout/booking_form_0")) {
          return com.sellalin.jmsenduserapp.R.layout.booking_form;
        }
        break;
      }
      // "layout/pass_card_header_1_0" and "layout/pass_card_header_2_0" differ in one character
      // with two characters after it. By the hash formula their labels therefore differ by ('2' -
      // '1') * 31^2 = 961, and -1793251113 minus -1793252074 is indeed 961.
      case -1793252074: {
        if(tag.equals("layout/pass_card_header_1_0")) {
          return com.sellalin.jmsenduserapp.R.layout.pass_card_header_1;
        }
        break;
      }
      // Only the exact "_2_0" spelling matches here. "layout/pass_card_header_2" without the
      // suffix equals none of the literals, so it ends at return 0 whichever label its hash
      // happens to hit.
      case -1793251113: {
        if(tag.equals("layout/pass_card_header_2_0")) {
          return com.sellalin.jmsenduserapp.R.layout.pass_card_header_2;
        }
        break;
      }
      case -1775429042: {
        if(tag.equals("layout/event_booked_card_0")) {
          return com.sellalin.jmsenduserapp.R.layout.event_booked_card;
        }
        break;
      }
      case -1701675729: {
        if(tag.equals("layout/ticket_card_0")) {
          return com.sellalin.jmsenduserapp.R.layout.ticket_card;
        }
        break;
      }
      case -1666696703: {
        if(tag.equals("layout/seasonal_renew_button_0")) {
          return com.sellalin.jmsenduserapp.R.layout.seasonal_renew_button;
        }
        break;
      }
      case -1590294992: {
        if(tag.equals("layout/congratulations_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.congratulations_fragment;
        }
        break;
      }
      case -1565753471: {
        if(tag.equals("layout/ticket_detail_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.ticket_detail_fragment;
        }
        break;
      }
      case -1520681025: {
        if(tag.equals("layout/event_detail_layout_0")) {
          return com.sellalin.jmsenduserapp.R.layout.event_detail_layout;
        }
        break;
      }
      case -1480031697: {
        if(tag.equals("layout/history_seasonal_card_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.history_seasonal_card_fragment;
        }
        break;
      }
      // "layout/pre_booking_events_0" is a prefix of neither nor extended by
      // "layout/pre_booking_events_show_more_0"; because equals compares whole strings, each tag
      // matches only its own case even though the names start alike.
      case -1455814767: {
        if(tag.equals("layout/pre_booking_events_0")) {
          return com.sellalin.jmsenduserapp.R.layout.pre_booking_events;
        }
        break;
      }
      case -1443822743: {
        if(tag.equals("layout/pre_booking_events_show_more_0")) {
          return com.sellalin.jmsenduserapp.R.layout.pre_booking_events_show_more;
        }
        break;
      }
      // This tag shares a long ending with "layout/seasonal_details_actions_menu_layout_0", yet
      // their labels are far apart. Every character enters the hash weighted by a power of 31, so
      // a difference near the start shifts the value a lot.
      case -1426548978: {
        if(tag.equals("layout/ticket_details_actions_menu_layout_0")) {
          return com.sellalin.jmsenduserapp.R.layout.ticket_details_actions_menu_layout;
        }
        break;
      }
      case -1400458020: {
        if(tag.equals("layout/login_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.login_fragment;
        }
        break;
      }
      case -1391033298: {
        if(tag.equals("layout/pass_card_holostripe_0")) {
          return com.sellalin.jmsenduserapp.R.layout.pass_card_holostripe;
        }
        break;
      }
      case -1319275045: {
        if(tag.equals("layout/around_me_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.around_me_fragment;
        }
        break;
      }
      case -1315388291: {
        if(tag.equals("layout/ticket_history_item_0")) {
          return com.sellalin.jmsenduserapp.R.layout.ticket_history_item;
        }
        break;
      }
      case -1300899967: {
        if(tag.equals("layout/credit_cards_item_0")) {
          return com.sellalin.jmsenduserapp.R.layout.credit_cards_item;
        }
        break;
      }
      case -1285892228: {
        if(tag.equals("layout/edit_license_plate_card_item_0")) {
          return com.sellalin.jmsenduserapp.R.layout.edit_license_plate_card_item;
        }
        break;
      }
      case -1100669198: {
        if(tag.equals("layout/scan_pass_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.scan_pass_fragment;
        }
        break;
      }
      case -1067342769: {
        if(tag.equals("layout/event_detail_parking_available_0")) {
          return com.sellalin.jmsenduserapp.R.layout.event_detail_parking_available;
        }
        break;
      }
      case -1016813168: {
        if(tag.equals("layout/enter_email_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.enter_email_fragment;
        }
        break;
      }
      case -997715428: {
        if(tag.equals("layout/passes_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.passes_fragment;
        }
        break;
      }
      case -983806271: {
        if(tag.equals("layout/pass_card_use_button_0")) {
          return com.sellalin.jmsenduserapp.R.layout.pass_card_use_button;
        }
        break;
      }
      case -953644778: {
        if(tag.equals("layout/digital_ticketing_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.digital_ticketing_fragment;
        }
        break;
      }
      case -946966200: {
        if(tag.equals("layout/pre_booking_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.pre_booking_fragment;
        }
        break;
      }
      case -916079015: {
        if(tag.equals("layout/seasonal_parkings_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.seasonal_parkings_fragment;
        }
        break;
      }
      case -884519159: {
        if(tag.equals("layout/payment_detail_dialog_0")) {
          return com.sellalin.jmsenduserapp.R.layout.payment_detail_dialog;
        }
        break;
      }
      case -874361609: {
        if(tag.equals("layout/parking_detail_actions_menu_layout_0")) {
          return com.sellalin.jmsenduserapp.R.layout.parking_detail_actions_menu_layout;
        }
        break;
      }
      case -839443995: {
        if(tag.equals("layout/verify_phone_number_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.verify_phone_number_fragment;
        }
        break;
      }
      case -819488463: {
        if(tag.equals("layout/seasonal_info_section_0")) {
          return com.sellalin.jmsenduserapp.R.layout.seasonal_info_section;
        }
        break;
      }
      case -766664945: {
        if(tag.equals("layout/recurring_edit_card_0")) {
          return com.sellalin.jmsenduserapp.R.layout.recurring_edit_card;
        }
        break;
      }
      case -704274368: {
        if(tag.equals("layout/license_plates_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.license_plates_fragment;
        }
        break;
      }
      case -703320914: {
        if(tag.equals("layout/manage_lost_ticket_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.manage_lost_ticket_fragment;
        }
        break;
      }
      case -520397402: {
        if(tag.equals("layout/location_card_0")) {
          return com.sellalin.jmsenduserapp.R.layout.location_card;
        }
        break;
      }
      // This label and the next are numerically close, yet their tags have little in common.
      // Nearness of hash values says nothing about how alike two strings are, so it gives no hint
      // for locating a case.
      case -482261167: {
        if(tag.equals("layout/favourites_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.favourites_fragment;
        }
        break;
      }
      case -482169986: {
        if(tag.equals("layout/event_details_sliding_section_0")) {
          return com.sellalin.jmsenduserapp.R.layout.event_details_sliding_section;
        }
        break;
      }
      case -471750497: {
        if(tag.equals("layout/voucher_swappable_card_0")) {
          return com.sellalin.jmsenduserapp.R.layout.voucher_swappable_card;
        }
        break;
      }
      case -463852172: {
        if(tag.equals("layout/buy_seasonal_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.buy_seasonal_fragment;
        }
        break;
      }
      case -425503754: {
        if(tag.equals("layout/recurring_management_card_0")) {
          return com.sellalin.jmsenduserapp.R.layout.recurring_management_card;
        }
        break;
      }
      case -410630206: {
        if(tag.equals("layout/delete_account_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.delete_account_fragment;
        }
        break;
      }
      case -369405725: {
        if(tag.equals("layout/seasonal_media_types_0")) {
          return com.sellalin.jmsenduserapp.R.layout.seasonal_media_types;
        }
        break;
      }
      case -324108155: {
        if(tag.equals("layout/pending_seasonal_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.pending_seasonal_fragment;
        }
        break;
      }
      case -323436878: {
        if(tag.equals("layout/setup_pin_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.setup_pin_fragment;
        }
        break;
      }
      case -261183316: {
        if(tag.equals("layout/booking_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.booking_fragment;
        }
        break;
      }
      case -213893724: {
        if(tag.equals("layout/insert_password_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.insert_password_fragment;
        }
        break;
      }
      case -183321939: {
        if(tag.equals("layout/parking_card_0")) {
          return com.sellalin.jmsenduserapp.R.layout.parking_card;
        }
        break;
      }
      case -127145556: {
        if(tag.equals("layout/pass_card_timer_and_cost_section_0")) {
          return com.sellalin.jmsenduserapp.R.layout.pass_card_timer_and_cost_section;
        }
        break;
      }
      case -90285126: {
        if(tag.equals("layout/seasonals_actions_menu_layout_0")) {
          return com.sellalin.jmsenduserapp.R.layout.seasonals_actions_menu_layout;
        }
        break;
      }
      case -61974359: {
        if(tag.equals("layout/pass_card_parking_section_0")) {
          return com.sellalin.jmsenduserapp.R.layout.pass_card_parking_section;
        }
        break;
      }
      case -27522358: {
        if(tag.equals("layout/jp_parking_sliding_section_0")) {
          return com.sellalin.jmsenduserapp.R.layout.jp_parking_sliding_section;
        }
        break;
      }
      case -19491701: {
        if(tag.equals("layout/setup_email_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.setup_email_fragment;
        }
        break;
      }
      // This is the first non-negative label. The sign comes only from int wrapping in the hash
      // and means nothing else.
      case 10594047: {
        if(tag.equals("layout/pre_booking_map_form_0")) {
          return com.sellalin.jmsenduserapp.R.layout.pre_booking_map_form;
        }
        break;
      }
      case 46474825: {
        if(tag.equals("layout/map_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.map_fragment;
        }
        break;
      }
      case 87933082: {
        if(tag.equals("layout/how_to_prebooking_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.how_to_prebooking_fragment;
        }
        break;
      }
      case 91572406: {
        if(tag.equals("layout/recurring_management_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.recurring_management_fragment;
        }
        break;
      }
      case 115197222: {
        if(tag.equals("layout/stats_card_0")) {
          return com.sellalin.jmsenduserapp.R.layout.stats_card;
        }
        break;
      }
      case 123387639: {
        if(tag.equals("layout/voucher_card_0")) {
          return com.sellalin.jmsenduserapp.R.layout.voucher_card;
        }
        break;
      }
      case 232157319: {
        if(tag.equals("layout/region_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.region_fragment;
        }
        break;
      }
      case 266533264: {
        if(tag.equals("layout/seasonal_details_actions_menu_layout_0")) {
          return com.sellalin.jmsenduserapp.R.layout.seasonal_details_actions_menu_layout;
        }
        break;
      }
      case 574637293: {
        if(tag.equals("layout/seasonal_card_0")) {
          return com.sellalin.jmsenduserapp.R.layout.seasonal_card;
        }
        break;
      }
      // menu_item_row and menu_item_highlighted_row each resolve to their own id. A view tagged
      // for one is never mapped to the other.
      case 671767770: {
        if(tag.equals("layout/menu_item_row_0")) {
          return com.sellalin.jmsenduserapp.R.layout.menu_item_row;
        }
        break;
      }
      case 773245765: {
        if(tag.equals("layout/pending_seasonal_card_0")) {
          return com.sellalin.jmsenduserapp.R.layout.pending_seasonal_card;
        }
        break;
      }
      case 778198863: {
        if(tag.equals("layout/recurring_edit_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.recurring_edit_fragment;
        }
        break;
      }
      case 801567598: {
        if(tag.equals("layout/menu_item_highlighted_row_0")) {
          return com.sellalin.jmsenduserapp.R.layout.menu_item_highlighted_row;
        }
        break;
      }
      case 860859032: {
        if(tag.equals("layout/events_card_second_layout_0")) {
          return com.sellalin.jmsenduserapp.R.layout.events_card_second_layout;
        }
        break;
      }
      case 901091983: {
        if(tag.equals("layout/populated_parking_header_0")) {
          return com.sellalin.jmsenduserapp.R.layout.populated_parking_header;
        }
        break;
      }
      case 949451522: {
        if(tag.equals("layout/history_seasonal_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.history_seasonal_fragment;
        }
        break;
      }
      case 1024406591: {
        if(tag.equals("layout/setup_phone_number_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.setup_phone_number_fragment;
        }
        break;
      }
      case 1026115512: {
        if(tag.equals("layout/marketing_experience_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.marketing_experience_fragment;
        }
        break;
      }
      case 1037360824: {
        if(tag.equals("layout/digital_ticketing_button_0")) {
          return com.sellalin.jmsenduserapp.R.layout.digital_ticketing_button;
        }
        break;
      }
      case 1040152420: {
        if(tag.equals("layout/seasonal_site_0")) {
          return com.sellalin.jmsenduserapp.R.layout.seasonal_site;
        }
        break;
      }
      case 1055861545: {
        if(tag.equals("layout/events_parking_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.events_parking_fragment;
        }
        break;
      }
      case 1067362363: {
        if(tag.equals("layout/pass_synchronizing_section_0")) {
          return com.sellalin.jmsenduserapp.R.layout.pass_synchronizing_section;
        }
        break;
      }
      // The tag is built from the resource name as spelled, whether or not that name ends in a
      // word like fragment or card; here it is "add_license_plate" followed by "_0".
      case 1125408070: {
        if(tag.equals("layout/add_license_plate_0")) {
          return com.sellalin.jmsenduserapp.R.layout.add_license_plate;
        }
        break;
      }
      case 1215256983: {
        if(tag.equals("layout/location_suggestion_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.location_suggestion_fragment;
        }
        break;
      }
      case 1239607689: {
        if(tag.equals("layout/status_card_0")) {
          return com.sellalin.jmsenduserapp.R.layout.status_card;
        }
        break;
      }
      case 1246041347: {
        if(tag.equals("layout/seasonal_detail_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.seasonal_detail_fragment;
        }
        break;
      }
      case 1320876734: {
        if(tag.equals("layout/setup_password_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.setup_password_fragment;
        }
        break;
      }
      case 1337161003: {
        if(tag.equals("layout/seasonal_multisite_section_0")) {
          return com.sellalin.jmsenduserapp.R.layout.seasonal_multisite_section;
        }
        break;
      }
      case 1404145282: {
        if(tag.equals("layout/events_card_0")) {
          return com.sellalin.jmsenduserapp.R.layout.events_card;
        }
        break;
      }
      case 1421198151: {
        if(tag.equals("layout/license_plate_card_item_0")) {
          return com.sellalin.jmsenduserapp.R.layout.license_plate_card_item;
        }
        break;
      }
      case 1450290241: {
        if(tag.equals("layout/seasonal_error_parkings_list_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.seasonal_error_parkings_list_fragment;
        }
        break;
      }
      case 1454564909: {
        if(tag.equals("layout/seasonal_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.seasonal_fragment;
        }
        break;
      }
      case 1464721858: {
        if(tag.equals("layout/ticket_booking_section_0")) {
          return com.sellalin.jmsenduserapp.R.layout.ticket_booking_section;
        }
        break;
      }
      case 1547771202: {
        if(tag.equals("layout/parking_header_pending_0")) {
          return com.sellalin.jmsenduserapp.R.layout.parking_header_pending;
        }
        break;
      }
      case 1584935383: {
        if(tag.equals("layout/graph_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.graph_fragment;
        }
        break;
      }
      case 1609899563: {
        if(tag.equals("layout/pass_card_info_section_0")) {
          return com.sellalin.jmsenduserapp.R.layout.pass_card_info_section;
        }
        break;
      }
      case 1707197542: {
        if(tag.equals("layout/seasonal_import_from_email_0")) {
          return com.sellalin.jmsenduserapp.R.layout.seasonal_import_from_email;
        }
        break;
      }
      case 1752751958: {
        if(tag.equals("layout/setup_server_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.setup_server_fragment;
        }
        break;
      }
      case 1791248308: {
        if(tag.equals("layout/buy_seasonal_card_0")) {
          return com.sellalin.jmsenduserapp.R.layout.buy_seasonal_card;
        }
        break;
      }
      case 1801301093: {
        if(tag.equals("layout/event_detail_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.event_detail_fragment;
        }
        break;
      }
      case 1813303871: {
        if(tag.equals("layout/warning_not_logged_in_0")) {
          return com.sellalin.jmsenduserapp.R.layout.warning_not_logged_in;
        }
        break;
      }
      case 1821475668: {
        if(tag.equals("layout/seasonal_parking_card_0")) {
          return com.sellalin.jmsenduserapp.R.layout.seasonal_parking_card;
        }
        break;
      }
      case 1829437655: {
        if(tag.equals("layout/ticket_swappable_card_0")) {
          return com.sellalin.jmsenduserapp.R.layout.ticket_swappable_card;
        }
        break;
      }
      case 1852368458: {
        if(tag.equals("layout/license_plate_header_0")) {
          return com.sellalin.jmsenduserapp.R.layout.license_plate_header;
        }
        break;
      }
      case 1955290434: {
        if(tag.equals("layout/events_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.events_fragment;
        }
        break;
      }
      case 2027616333: {
        if(tag.equals("layout/region_card_item_0")) {
          return com.sellalin.jmsenduserapp.R.layout.region_card_item;
        }
        break;
      }
      case 2033277960: {
        if(tag.equals("layout/ticket_pay_button_0")) {
          return com.sellalin.jmsenduserapp.R.layout.ticket_pay_button;
        }
        break;
      }
      // This is the largest label and closes the ascending run. A case for a new tag may sit
      // anywhere in the switch, since matching depends only on the value.
      case 2042973317: {
        if(tag.equals("layout/edit_user_fragment_0")) {
          return com.sellalin.jmsenduserapp.R.layout.edit_user_fragment;
        }
        break;
      }
    }
    // Reached when no tag matched. 0 is never a valid Android resource id, so callers can test for
    // it, and passing it to getDataBinder yields null because no R.layout constant equals 0.
    return 0;
  }

  /**
   * Turns an integer id back into its name by position in sKeys, so an id is meaningful only as an
   * index into that array. For example, 0 gives "_all", 1 gives "aarea" and 2 gives "accepted".
   * Any id outside the array returns null instead of throwing.
   */
  String convertBrIdToString(int id) {
    // Without this bounds check, an out-of-range id would raise ArrayIndexOutOfBoundsException.
    // With sKeys of length n, both -1 and n return null, while n-1 gives "xAxisColor". The ||
    // stops at the first true test, so a negative id never reaches the length comparison.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // Returns the array element itself. Java strings are immutable, so a caller cannot change the
    // table through the returned name.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * The table sits in its own nested class, so by Java's class initialization rules the array is
   * built only when sKeys is first read, in convertBrIdToString, and not when DataBinderMapper
   * itself is loaded.
   */
  private static class InnerBrLookup {
    /**
     * An id's name is the element at that index, so the order of this array is what the ids mean.
     * The whole array is in ascending case-sensitive String order. "_all" comes first because '_'
     * (95) sorts before 'a' (97), and an uppercase letter sorts before a lowercase one at the same
     * position, as "qRCodeBackgroundColor" before "qrCodeId" shows. Inserting a name in order
     * shifts every later index by one, so any ids passed to convertBrIdToString must shift with
     * it.
     */
    static String[] sKeys = new String[] {
      "_all"
      ,"aarea"
      ,"accepted"
      ,"acceptedButtonLabel"
      ,"accountText"
      ,"accountVisible"
      ,"actionButtonVisible"
      ,"actionsViewModel"
      ,"addButtonEnabled"
      ,"address"
      ,"amountText"
      ,"amountTextColor"
      ,"amountVisible"
      ,"approximate"
      ,"areaText"
      ,"areasDropDownMenuVisible"
      ,"askToBuy"
      ,"askToBuyLabel"
      ,"autoRenewEnabled"
      ,"available"
      ,"averageColumnDescription"
      ,"averageColumnValue"
      ,"backgroundColor"
      ,"backgroundColorDark"
      ,"bookButtonEnabled"
      ,"bookButtonText"
      ,"booked"
      ,"bookedTicketArea"
      ,"bookedTicketEntrance"
      ,"bookedTicketExit"
      ,"bookingButtonColor"
      ,"bookingButtonLabel"
      ,"bookingButtonPressedColor"
      ,"bookingEnabled"
      ,"bookingFormViewModel"
      ,"borderColor"
      ,"buyAvailable"
      ,"buyButtonLabel"
      ,"buySeasonalButtonLabel"
      ,"cardColor"
      ,"cardViewModel"
      ,"circleIcon"
      ,"closeButtonVisible"
      ,"companyInfoVisible"
      ,"confirmPasswordHintString"
      ,"confirmPinVisible"
      ,"confirmedPin"
      ,"confirmedPinValidationIcon"
      ,"continueButtonEnabled"
      ,"continueString"
      ,"contractNumber"
      ,"cost"
      ,"costValueLabel"
      ,"costVisible"
      ,"countStatistics"
      ,"countryPhoneCode"
      ,"creditCard"
      ,"currentInParkingInstallationCode"
      ,"currentRegion"
      ,"customSelected"
      ,"date"
      ,"dateAndTime"
      ,"dateAndTimeText"
      ,"dateAndTimeVisible"
      ,"dateLabel"
      ,"day"
      ,"declined"
      ,"declinedLabel"
      ,"defaultAvailable"
      ,"defaultButtonColor"
      ,"defaultButtonLabel"
      ,"defaultButtonPressedColor"
      ,"description"
      ,"descriptionType"
      ,"detailsLabel"
      ,"discount"
      ,"displayName"
      ,"disposeAvailable"
      ,"disposeButtonLabel"
      ,"distance"
      ,"distanceIcon"
      ,"distanceText"
      ,"drawableBackground"
      ,"drawableRightForArea"
      ,"drawableRightForEntryDate"
      ,"durationIcon"
      ,"durationText"
      ,"editAvailable"
      ,"editButtonLabel"
      ,"email"
      ,"emailHint"
      ,"emailIcon"
      ,"emailMessage"
      ,"enabled"
      ,"enterDate"
      ,"entryDate"
      ,"entryDateClickable"
      ,"entryTimeClickable"
      ,"event"
      ,"eventLabel"
      ,"eventsButtonLabel"
      ,"exitDate"
      ,"expiration"
      ,"expirationDate"
      ,"expirationDateTitle"
      ,"expire"
      ,"expireButtonLabel"
      ,"exploreParkingString"
      ,"extraMessageText"
      ,"fabButtonColor"
      ,"facebookAvailable"
      ,"favouriteButtonColor"
      ,"favouriteButtonLabel"
      ,"favouriteButtonPressedColor"
      ,"firstName"
      ,"firstNameHint"
      ,"formattedEntryDateAndTime"
      ,"formattedExitDateAndTime"
      ,"graphVisible"
      ,"headerColor"
      ,"headerIcon"
      ,"headerLabel"
      ,"headerViewModel"
      ,"helpSyncStatusIcon"
      ,"highlighted"
      ,"higlightedColor"
      ,"historyAvailable"
      ,"historyButtonLabel"
      ,"holostripeLabel"
      ,"icon"
      ,"imageAvailable"
      ,"imageCode"
      ,"imageUrl"
      ,"imagesCounterLabel"
      ,"imagesCounterVisible"
      ,"importButtonLabel"
      ,"infoSectionViewModel"
      ,"labelAddLicensePlateButton"
      ,"labelBookedTicketArea"
      ,"labelBookedTicketEntrance"
      ,"labelBookedTicketExit"
      ,"labelCost"
      ,"labelHeaderDeclined"
      ,"labelHeaderPending"
      ,"labelHeaderValidUntil"
      ,"labelText"
      ,"lastName"
      ,"lastNameHint"
      ,"licensePlate"
      ,"licensePlateHeader"
      ,"licensePlateHint"
      ,"licensePlateMessage"
      ,"licensePlateString"
      ,"lightMode"
      ,"linkedinAvailable"
      ,"loadingViewModel"
      ,"location"
      ,"locationListVisible"
      ,"loginWithLabel"
      ,"mailEditable"
      ,"manualRenewButtonLabel"
      ,"manuallyRenewable"
      ,"maxColumnDescription"
      ,"maxColumnValue"
      ,"mediaTypes"
      ,"message"
      ,"message1String"
      ,"message2String"
      ,"messageText"
      ,"month"
      ,"multisite"
      ,"multisiteLabel"
      ,"name"
      ,"navigateButtonLabel"
      ,"nextButtonEnabled"
      ,"nextButtonText"
      ,"normalColor"
      ,"numberOfPlaces"
      ,"numberText"
      ,"occupancyLabelText"
      ,"occupancyValueText"
      ,"onFavouriteOnClickListener"
      ,"onNavigateClickListener"
      ,"onShareClickListener"
      ,"organizationAddress"
      ,"organizationAddressVisible"
      ,"organizationName"
      ,"organizationNameVisible"
      ,"overlayAlpha"
      ,"parkName"
      ,"parking"
      ,"parkingAddress"
      ,"parkingAddressVisible"
      ,"parkingDetailViewModel"
      ,"parkingDistance"
      ,"parkingInfo"
      ,"parkingInfoVisible"
      ,"parkingName"
      ,"parkingNameTitle"
      ,"parkingNameVisible"
      ,"parkingPopulatedHeaderViewModel"
      ,"passColor"
      ,"passId"
      ,"password"
      ,"passwordConfirmation"
      ,"passwordConfirmationIcon"
      ,"passwordConfirmationValid"
      ,"passwordHintString"
      ,"passwordIcon"
      ,"passwordValid"
      ,"payButtonLabel"
      ,"payable"
      ,"paymentId"
      ,"paymentIdVisible"
      ,"paymentMethodExpirationLabel"
      ,"paymentMethodImageDrawable"
      ,"paymentMethodInfoLabel"
      ,"pending"
      ,"pendingAvailable"
      ,"pendingButtonLabel"
      ,"periodText"
      ,"phone"
      ,"phoneNumber"
      ,"phoneNumberValid"
      ,"phoneNumberValidationIcon"
      ,"pin"
      ,"pinCorrected"
      ,"pinLength"
      ,"pinValidationIcon"
      ,"preprodSelected"
      ,"presenter"
      ,"price"
      ,"primary"
      ,"prodSelected"
      ,"qRCodeBackgroundColor"
      ,"qrCodeId"
      ,"qrCodeImage"
      ,"qrCodeVisible"
      ,"ratingAverage"
      ,"ratingCount"
      ,"renewAutomaticallyDetailsLabel"
      ,"renewAutomaticallyMessageLabel"
      ,"renewAutomaticallyTitleLabel"
      ,"renewAvailable"
      ,"renewNotificationsDetailsLabel"
      ,"renewNotificationsEnabled"
      ,"renewNotificationsTitleLabel"
      ,"renewViewModel"
      ,"renewalCost"
      ,"reviewEnabled"
      ,"scanAvailable"
      ,"schedule"
      ,"sealable"
      ,"seasonalButtonColor"
      ,"seasonalButtonPressedColor"
      ,"seasonalDescriptionLabel"
      ,"seasonalEnabled"
      ,"seasonalIntroMessage"
      ,"seasonalListVisible"
      ,"selectEnterDateAndTime"
      ,"selectExitDateAndTime"
      ,"selectNumberOfPlaces"
      ,"selectParkingArea"
      ,"selectParkingAreaClickable"
      ,"selected"
      ,"selectedNumberOfPlaces"
      ,"serviceColor"
      ,"serviceText"
      ,"serviceVisible"
      ,"shadowVisible"
      ,"shareButtonLabel"
      ,"showTriangleOnCorner"
      ,"showingSites"
      ,"sites"
      ,"skipAvailable"
      ,"status"
      ,"statusColor"
      ,"statusHeaderIcon"
      ,"statusHeaderLabel"
      ,"statusText"
      ,"statusVisible"
      ,"subtitleText"
      ,"synchronizingSectionText"
      ,"synchronizingSectionVisible"
      ,"termsAndConditionsString"
      ,"text"
      ,"textColor"
      ,"timerLabel"
      ,"timerValueLabel"
      ,"title"
      ,"titleLabel"
      ,"titleString"
      ,"toggleSitesButtonImage"
      ,"totalColumnDescription"
      ,"totalColumnValue"
      ,"twitterAvailable"
      ,"typeIcon"
      ,"typeName"
      ,"usable"
      ,"useButtonImage"
      ,"useButtonLabel"
      ,"userRating"
      ,"userRatingButtonAsIndicator"
      ,"userRatingButtonBackground"
      ,"userRatingButtonChecked"
      ,"userRatingButtonEnabled"
      ,"userRatingButtonLabel"
      ,"userRatingButtonProgressBarVisible"
      ,"userRatingSectionVisible"
      ,"verificationCode"
      ,"verificationCodeLength"
      ,"verificationCodeValid"
      ,"verificationCodeValidationIcon"
      ,"viewModel"
      ,"viewModelBooking"
      ,"viewModelHeader"
      ,"viewModelParkingSection"
      ,"viewModelParkingSlidingSection"
      ,"viewModelWarning"
      ,"visible"
      ,"voucherID"
      ,"voucherIdTitle"
      ,"warningMessage"
      ,"webSite"
      ,"xAxisColor"
    };
  }
}
