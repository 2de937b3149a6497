/*
 * Gives each data-binding property name in the app its own int id, so bindable getters, layout
 * variables and change notifications can name a property by number instead of by string. Every
 * member is a public static final int. The ids run without gaps from 0 to 324 and follow the
 * code-point order of the names, with the reserved _all first. Observable view models pass these
 * ids to the binding library when a property changes, and binding classes compare the id they
 * receive against the same constants to decide which views to refresh. The class holds no state
 * and needs no call order.
 */
package com.sellalin.jmsenduserapp;

/**
 * A data binding holder class.
 */
public class BR {
  /**
   * The data binding library reserves id 0 to mean every property at once. A notification carrying
   * 0, as sent by notifyChange or by notifyPropertyChanged with this constant, makes listeners
   * re-read all bound values instead of one. Since no named property may take 0, named ids start
   * at 1. The leading underscore (code point 95) also sorts below any lowercase letter (a is 97),
   * so the alphabetical numbering keeps _all at the head.
   */
  public static final int _all = 0;

  /**
   * Each following name gets the previous id plus one, in sorted order. Here aarea takes 1 because
   * its second character a sorts before the c of accepted, which takes 2. These values are
   * constant expressions, so Java copies them into each class that reads them when that class is
   * compiled. A changed number here only reaches callers that are recompiled along with it.
   */
  public static final int aarea = 1;

  public static final int accepted = 2;

  public static final int acceptedButtonLabel = 3;

  public static final int accountText = 4;

  public static final int accountVisible = 5;

  public static final int actionButtonVisible = 6;

  public static final int actionsViewModel = 7;

  public static final int addButtonEnabled = 8;

  public static final int address = 9;

  public static final int amountText = 10;

  public static final int amountTextColor = 11;

  public static final int amountVisible = 12;

  public static final int approximate = 13;

  public static final int areaText = 14;

  public static final int areasDropDownMenuVisible = 15;

  public static final int askToBuy = 16;

  public static final int askToBuyLabel = 17;

  public static final int autoRenewEnabled = 18;

  public static final int available = 19;

  public static final int averageColumnDescription = 20;

  public static final int averageColumnValue = 21;

  public static final int backgroundColor = 22;

  public static final int backgroundColorDark = 23;

  public static final int bookButtonEnabled = 24;

  public static final int bookButtonText = 25;

  public static final int booked = 26;

  public static final int bookedTicketArea = 27;

  public static final int bookedTicketEntrance = 28;

  public static final int bookedTicketExit = 29;

  public static final int bookingButtonColor = 30;

  public static final int bookingButtonLabel = 31;

  public static final int bookingButtonPressedColor = 32;

  public static final int bookingEnabled = 33;

  public static final int bookingFormViewModel = 34;

  public static final int borderColor = 35;

  public static final int buyAvailable = 36;

  public static final int buyButtonLabel = 37;

  public static final int buySeasonalButtonLabel = 38;

  public static final int cardColor = 39;

  public static final int cardViewModel = 40;

  public static final int circleIcon = 41;

  public static final int closeButtonVisible = 42;

  public static final int companyInfoVisible = 43;

  public static final int confirmPasswordHintString = 44;

  public static final int confirmPinVisible = 45;

  /**
   * Sorting compares character by character: confirmPasswordHintString (44) and confirmPinVisible
   * (45) both come before confirmedPin (46). At the eighth character, uppercase P (80) sorts below
   * lowercase e (101).
   */
  public static final int confirmedPin = 46;

  public static final int confirmedPinValidationIcon = 47;

  public static final int continueButtonEnabled = 48;

  public static final int continueString = 49;

  public static final int contractNumber = 50;

  public static final int cost = 51;

  public static final int costValueLabel = 52;

  public static final int costVisible = 53;

  public static final int countStatistics = 54;

  public static final int countryPhoneCode = 55;

  public static final int creditCard = 56;

  public static final int currentInParkingInstallationCode = 57;

  public static final int currentRegion = 58;

  public static final int customSelected = 59;

  /**
   * Inserting a name shifts every id after it. A new property sorting between date and dateAndTime
   * would take 61, and dateAndTime would move to 62, with each later id up to xAxisColor rising by
   * one. A number stored or written out by hand would then point at a different property, so
   * callers refer to the constant rather than its value.
   */
  public static final int date = 60;

  public static final int dateAndTime = 61;

  public static final int dateAndTimeText = 62;

  public static final int dateAndTimeVisible = 63;

  public static final int dateLabel = 64;

  public static final int day = 65;

  public static final int declined = 66;

  public static final int declinedLabel = 67;

  public static final int defaultAvailable = 68;

  public static final int defaultButtonColor = 69;

  public static final int defaultButtonLabel = 70;

  public static final int defaultButtonPressedColor = 71;

  public static final int description = 72;

  public static final int descriptionType = 73;

  public static final int detailsLabel = 74;

  public static final int discount = 75;

  public static final int displayName = 76;

  public static final int disposeAvailable = 77;

  public static final int disposeButtonLabel = 78;

  /**
   * A name that is a prefix of others sorts before them, and digits sort below letters. So message
   * (165) comes before message1String (166), message2String (167) and messageText (168). After the
   * shared prefix, the deciding characters are 1 (49), 2 (50) and T (84).
   */
  public static final int distance = 79;

  public static final int distanceIcon = 80;

  public static final int distanceText = 81;

  public static final int drawableBackground = 82;

  public static final int drawableRightForArea = 83;

  public static final int drawableRightForEntryDate = 84;

  public static final int durationIcon = 85;

  public static final int durationText = 86;

  public static final int editAvailable = 87;

  public static final int editButtonLabel = 88;

  public static final int email = 89;

  public static final int emailHint = 90;

  public static final int emailIcon = 91;

  public static final int emailMessage = 92;

  public static final int enabled = 93;

  public static final int enterDate = 94;

  public static final int entryDate = 95;

  public static final int entryDateClickable = 96;

  public static final int entryTimeClickable = 97;

  public static final int event = 98;

  public static final int eventLabel = 99;

  public static final int eventsButtonLabel = 100;

  public static final int exitDate = 101;

  public static final int expiration = 102;

  public static final int expirationDate = 103;

  public static final int expirationDateTitle = 104;

  public static final int expire = 105;

  public static final int expireButtonLabel = 106;

  public static final int exploreParkingString = 107;

  public static final int extraMessageText = 108;

  public static final int fabButtonColor = 109;

  public static final int facebookAvailable = 110;

  public static final int favouriteButtonColor = 111;

  public static final int favouriteButtonLabel = 112;

  /**
   * Ordering is by exact code point, not case-blind. So qRCodeBackgroundColor takes 234, ahead of
   * qrCodeId at 235, because uppercase R (82) sorts below lowercase r (114) at the second
   * character.
   */
  public static final int favouriteButtonPressedColor = 113;

  public static final int firstName = 114;

  public static final int firstNameHint = 115;

  public static final int formattedEntryDateAndTime = 116;

  public static final int formattedExitDateAndTime = 117;

  public static final int graphVisible = 118;

  public static final int headerColor = 119;

  public static final int headerIcon = 120;

  public static final int headerLabel = 121;

  public static final int headerViewModel = 122;

  public static final int helpSyncStatusIcon = 123;

  public static final int highlighted = 124;

  /**
   * The id follows the name exactly as spelled. highlighted (124) comes before higlightedColor
   * (125) because at the fourth character h (104) sorts below l (108). A property or layout
   * variable reaches the views bound to 125 only under this exact spelling.
   */
  public static final int higlightedColor = 125;

  public static final int historyAvailable = 126;

  public static final int historyButtonLabel = 127;

  public static final int holostripeLabel = 128;

  public static final int icon = 129;

  public static final int imageAvailable = 130;

  public static final int imageCode = 131;

  public static final int imageUrl = 132;

  public static final int imagesCounterLabel = 133;

  public static final int imagesCounterVisible = 134;

  public static final int importButtonLabel = 135;

  public static final int infoSectionViewModel = 136;

  public static final int labelAddLicensePlateButton = 137;

  public static final int labelBookedTicketArea = 138;

  public static final int labelBookedTicketEntrance = 139;

  public static final int labelBookedTicketExit = 140;

  public static final int labelCost = 141;

  public static final int labelHeaderDeclined = 142;

  public static final int labelHeaderPending = 143;

  public static final int labelHeaderValidUntil = 144;

  public static final int labelText = 145;

  public static final int lastName = 146;

  public static final int lastNameHint = 147;

  public static final int licensePlate = 148;

  public static final int licensePlateHeader = 149;

  public static final int licensePlateHint = 150;

  public static final int licensePlateMessage = 151;

  public static final int licensePlateString = 152;

  public static final int lightMode = 153;

  public static final int linkedinAvailable = 154;

  public static final int loadingViewModel = 155;

  public static final int location = 156;

  public static final int locationListVisible = 157;

  public static final int loginWithLabel = 158;

  public static final int mailEditable = 159;

  public static final int manualRenewButtonLabel = 160;

  public static final int manuallyRenewable = 161;

  public static final int maxColumnDescription = 162;

  public static final int maxColumnValue = 163;

  public static final int mediaTypes = 164;

  public static final int message = 165;

  public static final int message1String = 166;

  public static final int message2String = 167;

  public static final int messageText = 168;

  public static final int month = 169;

  public static final int multisite = 170;

  public static final int multisiteLabel = 171;

  public static final int name = 172;

  public static final int navigateButtonLabel = 173;

  public static final int nextButtonEnabled = 174;

  public static final int nextButtonText = 175;

  public static final int normalColor = 176;

  public static final int numberOfPlaces = 177;

  public static final int numberText = 178;

  public static final int occupancyLabelText = 179;

  public static final int occupancyValueText = 180;

  /**
   * Listener objects passed into layouts are numbered in the same sequence as displayed values.
   * The library treats both kinds alike. onFavouriteOnClickListener (181), onNavigateClickListener
   * (182) and onShareClickListener (183) are ordered at their third character by F (70), N (78)
   * and S (83).
   */
  public static final int onFavouriteOnClickListener = 181;

  public static final int onNavigateClickListener = 182;

  public static final int onShareClickListener = 183;

  public static final int organizationAddress = 184;

  public static final int organizationAddressVisible = 185;

  public static final int organizationName = 186;

  public static final int organizationNameVisible = 187;

  public static final int overlayAlpha = 188;

  public static final int parkName = 189;

  public static final int parking = 190;

  public static final int parkingAddress = 191;

  public static final int parkingAddressVisible = 192;

  public static final int parkingDetailViewModel = 193;

  public static final int parkingDistance = 194;

  public static final int parkingInfo = 195;

  public static final int parkingInfoVisible = 196;

  public static final int parkingName = 197;

  public static final int parkingNameTitle = 198;

  public static final int parkingNameVisible = 199;

  public static final int parkingPopulatedHeaderViewModel = 200;

  public static final int passColor = 201;

  public static final int passId = 202;

  public static final int password = 203;

  public static final int passwordConfirmation = 204;

  public static final int passwordConfirmationIcon = 205;

  public static final int passwordConfirmationValid = 206;

  public static final int passwordHintString = 207;

  public static final int passwordIcon = 208;

  public static final int passwordValid = 209;

  public static final int payButtonLabel = 210;

  public static final int payable = 211;

  public static final int paymentId = 212;

  public static final int paymentIdVisible = 213;

  public static final int paymentMethodExpirationLabel = 214;

  public static final int paymentMethodImageDrawable = 215;

  public static final int paymentMethodInfoLabel = 216;

  public static final int pending = 217;

  public static final int pendingAvailable = 218;

  public static final int pendingButtonLabel = 219;

  public static final int periodText = 220;

  public static final int phone = 221;

  public static final int phoneNumber = 222;

  public static final int phoneNumberValid = 223;

  public static final int phoneNumberValidationIcon = 224;

  public static final int pin = 225;

  public static final int pinCorrected = 226;

  public static final int pinLength = 227;

  public static final int pinValidationIcon = 228;

  public static final int preprodSelected = 229;

  public static final int presenter = 230;

  public static final int price = 231;

  public static final int primary = 232;

  public static final int prodSelected = 233;

  public static final int qRCodeBackgroundColor = 234;

  public static final int qrCodeId = 235;

  public static final int qrCodeImage = 236;

  public static final int qrCodeVisible = 237;

  public static final int ratingAverage = 238;

  public static final int ratingCount = 239;

  public static final int renewAutomaticallyDetailsLabel = 240;

  public static final int renewAutomaticallyMessageLabel = 241;

  public static final int renewAutomaticallyTitleLabel = 242;

  public static final int renewAvailable = 243;

  public static final int renewNotificationsDetailsLabel = 244;

  public static final int renewNotificationsEnabled = 245;

  public static final int renewNotificationsTitleLabel = 246;

  public static final int renewViewModel = 247;

  public static final int renewalCost = 248;

  public static final int reviewEnabled = 249;

  public static final int scanAvailable = 250;

  public static final int schedule = 251;

  public static final int sealable = 252;

  public static final int seasonalButtonColor = 253;

  public static final int seasonalButtonPressedColor = 254;

  public static final int seasonalDescriptionLabel = 255;

  public static final int seasonalEnabled = 256;

  public static final int seasonalIntroMessage = 257;

  public static final int seasonalListVisible = 258;

  public static final int selectEnterDateAndTime = 259;

  public static final int selectExitDateAndTime = 260;

  public static final int selectNumberOfPlaces = 261;

  public static final int selectParkingArea = 262;

  public static final int selectParkingAreaClickable = 263;

  public static final int selected = 264;

  public static final int selectedNumberOfPlaces = 265;

  public static final int serviceColor = 266;

  public static final int serviceText = 267;

  public static final int serviceVisible = 268;

  public static final int shadowVisible = 269;

  public static final int shareButtonLabel = 270;

  public static final int showTriangleOnCorner = 271;

  public static final int showingSites = 272;

  public static final int sites = 273;

  public static final int skipAvailable = 274;

  public static final int status = 275;

  public static final int statusColor = 276;

  public static final int statusHeaderIcon = 277;

  public static final int statusHeaderLabel = 278;

  public static final int statusText = 279;

  public static final int statusVisible = 280;

  public static final int subtitleText = 281;

  public static final int synchronizingSectionText = 282;

  public static final int synchronizingSectionVisible = 283;

  public static final int termsAndConditionsString = 284;

  public static final int text = 285;

  public static final int textColor = 286;

  public static final int timerLabel = 287;

  public static final int timerValueLabel = 288;

  public static final int title = 289;

  public static final int titleLabel = 290;

  public static final int titleString = 291;

  public static final int toggleSitesButtonImage = 292;

  public static final int totalColumnDescription = 293;

  public static final int totalColumnValue = 294;

  public static final int twitterAvailable = 295;

  public static final int typeIcon = 296;

  public static final int typeName = 297;

  public static final int usable = 298;

  public static final int useButtonImage = 299;

  public static final int useButtonLabel = 300;

  /**
   * The prefix rule gives a run of consecutive ids to a family of names. userRating takes 301,
   * then names beginning with userRatingButton follow in the order of their next letter:
   * AsIndicator (302), Background (303), Checked (304), Enabled (305), Label (306),
   * ProgressBarVisible (307). userRatingSectionVisible (308) comes last, since S sorts after B.
   */
  public static final int userRating = 301;

  public static final int userRatingButtonAsIndicator = 302;

  public static final int userRatingButtonBackground = 303;

  public static final int userRatingButtonChecked = 304;

  public static final int userRatingButtonEnabled = 305;

  public static final int userRatingButtonLabel = 306;

  public static final int userRatingButtonProgressBarVisible = 307;

  public static final int userRatingSectionVisible = 308;

  public static final int verificationCode = 309;

  public static final int verificationCodeLength = 310;

  public static final int verificationCodeValid = 311;

  public static final int verificationCodeValidationIcon = 312;

  /**
   * An id belongs to a name across the whole app, not to one class. Every layout variable or
   * bindable property called viewModel, in any binding, uses 313, and setVariable on a binding
   * with 313 reaches the setter for that variable. By the prefix rule, viewModel comes before
   * viewModelBooking (314) and the other longer names that begin with it.
   */
  public static final int viewModel = 313;

  public static final int viewModelBooking = 314;

  public static final int viewModelHeader = 315;

  public static final int viewModelParkingSection = 316;

  public static final int viewModelParkingSlidingSection = 317;

  public static final int viewModelWarning = 318;

  public static final int visible = 319;

  public static final int voucherID = 320;

  public static final int voucherIdTitle = 321;

  public static final int warningMessage = 322;

  public static final int webSite = 323;

  /**
   * This is the highest id, so together with _all there are 325 ids, from 0 through 324. A lookup
   * table indexed directly by id needs 325 slots, and each name inserted before this one raises
   * this value by one.
   */
  public static final int xAxisColor = 324;
}
