/*
 * A data-binding view model for a parking detail screen. It holds the parking being shown and
 * exposes bindable getters for its name, pictures and rating average, and for the user-rating
 * controls, handing rating state to a RatingViewModel and action buttons to a
 * ParkingDetailsActionsViewModel. updateCompanyInfo(Parking) swaps in a new parking, fetches the
 * signed-in user's own rating from the remote service and fires property-change notifications. The
 * constructor also subscribes to ParkingUpdateNotifier, so a pushed update for the same parking id
 * replaces the field and redraws the rating bar and submit button through findViewById. The static
 * binding adapters register every rating bar and submit button in RatingBarAndSubmitButtonUpdater
 * and apply each new value to all registered views of that type, until stop() clears that
 * registry.
 */
package com.sellalin.jmsenduserapp.aroundme.viewmodel;

import android.app.Fragment;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBParking;
import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.listener.UpdateParkingActionListener;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.components.SubmitButton;
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.model.JMSPendingBooking;
import com.sellalin.jmsenduserapp.model.business.mappers.parking.ParkingMapperKt;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingProfile;
import com.sellalin.jmsenduserapp.parking.view.ParkingDetailsSectionView;
import com.sellalin.jmsenduserapp.parking.view.ParkingFeaturesView;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel;
import com.sellalin.jmsenduserapp.parking.viewmodel.RatingViewModel;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.utils.ParkingUpdateNotifier;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.exceptions.NullResponseException;
import com.brivemex.sdk.api.services.parking.response.parking.RateResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

public class ParkingDetailViewModel<AL extends ViewModelActionListener> extends JMSViewModel
    implements RatingViewModel.Listener {
  public static final String TAG = ParkingDetailViewModel.class.getName();
  /**
   * Alpha that ratingEnabled gives every registered rating bar while rating is disabled; enabled
   * bars get 1.0.
   */
  public static final float RATING_BAR_ALPHA_FOR_DISABLE_STATUS = 0.5f;

  /**
   * Null until updateCompanyInfo receives a non-null parking; the bindable getters fall back to
   * empty, zero, null or false while it is null.
   */
  private Parking parking;
  private RatingViewModel ratingViewModel;
  private ParkingDetailsActionsViewModel actionsViewModel;

  /**
   * The fragment's activity must be a JMSActivity because of the cast below. The subscription is
   * registered in the notifier under TAG, which is the class name.
   */
  public ParkingDetailViewModel(Fragment fragment, AL actionListener, ParkingPopulatedHeaderViewModel populatedHeaderViewModel) {
    super(fragment.getActivity(), actionListener);
    ratingViewModel = new RatingViewModel(context, this, populatedHeaderViewModel);
    actionsViewModel = new ParkingDetailsActionsViewModel((JMSActivity)fragment.getActivity());

    // Only the update handler does work; the error and completion handlers below are empty.
    ParkingUpdateNotifier.INSTANCE.add(TAG, ParkingUpdateNotifier.INSTANCE.getObserver().subscribe(new Consumer<Parking>() {
      @Override
      public void accept(@NonNull Parking _parking) throws Exception {
        // Pushed parkings are ignored while nothing is shown, and when their id differs from the
        // current one.
        if (parking != null && parking.getJWParkingId().equals(_parking.getJWParkingId())) {
          parking = _parking;
          ratingViewModel.updateCompany(parking);
          onRatingStatusUpdated();
          // The view is null when the fragment has no layout yet; the redraw is then skipped and
          // only the notifications from onRatingStatusUpdated reach the bindings.
          View view = fragment.getView();
          if (view != null) {
            updateRatigViewUI(view);
            updateSendRatingButtonUI(view);
          }
        }
      }

      // Pushes all five button properties through the same static adapters that data binding uses,
      // so every registered submit button receives them, not only the one found here.
      private void updateSendRatingButtonUI(View view) {
        SubmitButton submitButton = ((SubmitButton) view.findViewById(R.id.send_rating));
        submitButtonSetBackground(submitButton, getUserRatingButtonBackground());
        submitButtonSetIsChecked(submitButton, isUserRatingButtonChecked());
        submitButtonSetIsEnabled(submitButton, isUserRatingButtonEnabled());
        submitButtonSetText(submitButton, getUserRatingButtonLabel());
        submitButtonShowProgressBar(submitButton, isUserRatingButtonProgressBarVisible());
        submitButton.invalidate();
      }

      // Sets the indicator state and the enabled alpha via the shared adapters, which again reach
      // every registered rating bar.
      private void updateRatigViewUI(View view) {
        SimpleRatingBar ratingBar = ((SimpleRatingBar) view.findViewById(R.id.review_rating_bar));
        ratingAvailable(ratingBar, isUserRatingButtonAsIndicator());
        ratingEnabled(ratingBar, isUserRatingButtonEnabled());
        ratingBar.invalidate();
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(@NonNull Throwable throwable) throws Exception {
      }
    }, new Action() {
      @Override
      public void run() throws Exception {
      }
    }));
  }

  @Bindable
  public ParkingDetailsActionsViewModel getActionsViewModel() {
    return actionsViewModel;
  }

  @BindingAdapter("imageUrl")
  public static void loadImage(SimpleDraweeView view, String imageUrl) {
    // A null URL is passed on as a null Uri, which clears the image instead of keeping the
    // previous one.
    Uri uri = null;
    if (imageUrl != null) {
      uri = Uri.parse(imageUrl);
    }
    view.setImageURI(uri);
  }

  @Bindable
  public boolean isImagesCounterVisible() {
    // True only when the picture list exists and is non-empty; an empty list hides the counter.
    return parking != null && (parking.getParkingProfile() != null && (parking.getParkingProfile().getPictures() != null && !parking.getParkingProfile().getPictures().isEmpty()));
  }

  @Bindable
  public String getImagesCounterLabel() {
    if (parking != null && parking.getParkingProfile() != null && parking.getParkingProfile().getPictures() != null) {
      int count = parking.getParkingProfile().getPictures().size();
      // The count is capped in the label: 3 pictures give "3", 10 or 12 give "10+". An empty list
      // gives "0", and no parking or no list gives null.
      return count >= 10 ? "10+" : Integer.toString(count);
    }
    return null;
  }

  @Bindable
  public boolean isParkingInfoVisible() {
    return parking != null;
  }

  @Bindable
  public String getImageUrl() {
    String imageUrl = null;
    if (parking != null) {
      ParkingProfile parkingProfile = parking.getParkingProfile();
      if (parkingProfile != null && parking.getParkingProfile().getPictures() != null) {
        Integer defaultPicture = parkingProfile.getDefaultPictureIndex();
        List<String> pictures = parkingProfile.getPictures();
        // The default index has to be present and below the list size; with index 2 and two
        // pictures the result stays null.
        if (defaultPicture != null && pictures != null && defaultPicture < pictures.size()) {
          imageUrl = pictures.get(defaultPicture);
        }
      }
    }
    return imageUrl;
  }

  @Bindable
  public String getParkName() {
    return parking != null ? parking.getName() : "";
  }

  @Bindable
  public double getRatingAverage() {
    return parking != null ? parking.getRatingAverage() : 0.0;
  }

  @BindingAdapter("android:rating")
  public static void setRatingAverage(RatingBar view, double rating) {
    // The bar's float rating is compared with the double first, so setRating is skipped when the
    // bar already shows that value.
    if (view.getRating() != rating) {
      view.setRating((float) rating);
    }
  }

  /**
   * Swaps the shown parking. The comparison is by reference, so passing the same instance skips
   * every notification but still reloads the favourite flag below. ratingViewModel and
   * actionsViewModel get the new parking before any notification, so the getters already read the
   * new state.
   */
  public void updateCompanyInfo(final Parking _parking) {
    if (parking != _parking) {
      parking = _parking;
      ratingViewModel.updateCompany(_parking);
      actionsViewModel.setParking(_parking);
      if (_parking != null) {
        // The user's own rating is requested only when a user is signed in; otherwise the rating
        // controls show whatever updateCompany derived.
        if (getSettings().getUser() != null) {
          Timber.d("fetchParkingRate ");
          fetchParkingRate(_parking);
        } else {
          Timber.d("!fetchParkingRate ");
        }

        notifyPropertyChanged(BR.parking);
        // These are refreshed only when a non-null parking arrives, so clearing to null leaves the
        // image and counter bindings showing their last values.
        notifyPropertyChanged(BR.imageUrl);
        notifyPropertyChanged(BR.imagesCounterVisible);
        notifyPropertyChanged(BR.imagesCounterLabel);
      }
      // Called for both a new parking and null; the instanceof test is also false for a null
      // listener.
      if (actionListener != null && actionListener instanceof UpdateParkingActionListener) {
        ((UpdateParkingActionListener) actionListener).updateParking();
      }
      // These and onRatingStatusUpdated run on every change, including a change to null, so the
      // name, visibility and rating bindings re-read their fallbacks.
      notifyPropertyChanged(BR.parkName);
      notifyPropertyChanged(BR.parkingInfoVisible);
      notifyPropertyChanged(BR.bookingEnabled);
      notifyPropertyChanged(BR.ratingCount);
      notifyPropertyChanged(BR.userRatingButtonAsIndicator);
      notifyPropertyChanged(BR.userRatingSectionVisible);
      notifyPropertyChanged(BR.userRatingButtonBackground);
      notifyPropertyChanged(BR.userRatingButtonProgressBarVisible);
      onRatingStatusUpdated();
    }
    // Runs on every call, changed or not. When a local row exists its favourite flag overwrites
    // the flag on the parking; a DAO failure is only logged and the flag stays as it was.
    if (parking != null) {
      try {
        DBParking dbcmp = DAOFactoryProxy.INSTANCE.getParkingDAO(context).get(parking.getJWParkingId());
        if (dbcmp != null) {
          parking.setFavourite(dbcmp.isFavourite());
        }
      } catch (DAOException e) {
        Timber.e(e, "updateCompanyInfo");
      }
    }
  }

  /**
   * The request runs on the io scheduler and its result is handled on the main thread. A null id
   * means no request at all. The parking passed in, not the field, is the one whose rating is
   * stored and pushed to ratingViewModel.
   */
  private void fetchParkingRate(final Parking parking) {
    if (parking.getJWParkingId() != null) {
      JWServicesFactory.Parking.INSTANCE.getSocialExperienceService()
          .getParkingRate(parking.getJWParkingId())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<RateResponse>() {
            @Override
            public void accept(@NonNull RateResponse rateResponse) throws Exception {
              // The user's rating is saved in settings keyed by this parking, then ratingViewModel
              // re-reads it and all rating bindings are notified.
              Integer userRating = rateResponse.item.getRating();
              getSettings().setCompanyRating(parking, userRating);
              ratingViewModel.updateCompany(parking);
              onRatingStatusUpdated();
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
              // A NullResponseException is treated as the user having no rating, stored as null;
              // any other failure is only logged and leaves the state unchanged.
              if (throwable instanceof NullResponseException) {
                getSettings().setCompanyRating(parking, null);
                ratingViewModel.updateCompany(parking);
                onRatingStatusUpdated();
              } else {
                Timber.e(throwable, "fetchParkingRate");
              }
            }
          });
    }
  }

  @Bindable
  public Parking getParking() {
    return parking;
  }

  /**
   * Writes the current parking to the local parking table, inserting or updating the row via the
   * mapper. A DAO failure is logged and not rethrown.
   */
  public void updateCompanyInfo() {
    try {
      DAOFactoryProxy.INSTANCE.getParkingDAO(context).insertOrUpdate(ParkingMapperKt.toDBParking(this.parking));
    } catch (DAOException e) {
      Timber.e(e, "updateCompanyInfo");
    }
  }

  @Bindable
  public String getExploreParkingString() {
    return JWLocalizer.get(R.string.parking_exploreAroundYou, context);
  }

  /**
   * Two overloads share the "company" attribute; data binding picks one by the view's type, and
   * both hand the parking to the view.
   */
  @BindingAdapter("company")
  public static void loadCompany(ParkingDetailsSectionView view, Parking parking) {
    view.loadCompany(parking);
  }

  @BindingAdapter("company")
  public static void loadCompany(ParkingFeaturesView view, Parking parking) {
    view.loadCompany(parking);
  }

  /**
   * Listener callback from RatingViewModel, also called after a parking change or a pushed update;
   * it refreshes every binding that reads rating state.
   */
  @Override
  public void onRatingStatusUpdated() {
    notifyPropertyChanged(BR.ratingAverage);
    notifyPropertyChanged(BR.ratingCount);
    notifyPropertyChanged(BR.userRatingSectionVisible);
    notifyPropertyChanged(BR.userRating);
    notifyPropertyChanged(BR.userRatingButtonLabel);
    notifyPropertyChanged(BR.userRatingButtonAsIndicator);
    notifyPropertyChanged(BR.userRatingButtonEnabled);
    notifyPropertyChanged(BR.userRatingButtonChecked);
    notifyPropertyChanged(BR.userRatingButtonBackground);
    notifyPropertyChanged(BR.userRatingButtonProgressBarVisible);
  }

  @Bindable
  public String getUserRatingButtonLabel() {
    return ratingViewModel.getButtonLabel();
  }

  @Bindable
  public boolean isUserRatingButtonEnabled() {
    return ratingViewModel.isButtonEnabled();
  }

  @Bindable
  public boolean isUserRatingButtonAsIndicator() {
    // The bar becomes read-only when the button is disabled or already checked; only an enabled,
    // unchecked button leaves it interactive.
    return !isUserRatingButtonEnabled() || isUserRatingButtonChecked();
  }

  @Bindable
  public boolean isUserRatingButtonChecked() {
    return ratingViewModel.isButtonChecked();
  }

  @Bindable
  public int getUserRating() {
    Integer userRating = ratingViewModel.getRating();
    // With no rating stored the bound value is 1, not 0.
    return userRating == null ? 1 : userRating;
  }

  @Bindable
  public boolean isUserRatingSectionVisible() {
    return ratingViewModel.isRatingSectionVisible();
  }

  @Bindable
  public Drawable getUserRatingButtonBackground() {
    // The drawable follows the enabled state, so background and enabled flag change together on
    // each notification.
    return isUserRatingButtonEnabled() ? JMSUtils.getDrawableFromResID(context, R.drawable.submit_button) :
        JMSUtils.getDrawableFromResID(context, R.drawable.submit_button_disabled);
  }

  @Bindable
  public boolean isUserRatingButtonProgressBarVisible() {
    return ratingViewModel.isUserRatingButtonProgressBarVisible();
  }

  /**
   * Like the other static adapters below, it registers the given view in the shared registry and
   * then applies the value to every registered view of that class, so one binding also updates
   * bars on other screens until stop().
   */
  @BindingAdapter("srb_isIndicator")
  public static void ratingAvailable(SimpleRatingBar view, boolean isIndicator) {
    RatingBarAndSubmitButtonUpdater.INSTANCE.add(view);
    for (SimpleRatingBar currentView : RatingBarAndSubmitButtonUpdater.INSTANCE.toList(SimpleRatingBar.class)) {
      currentView.setIndicator(isIndicator);
    }
  }

  @BindingAdapter("srb_isEnabled")
  public static void ratingEnabled(SimpleRatingBar view, boolean isEnabled) {
    RatingBarAndSubmitButtonUpdater.INSTANCE.add(view);
    for (SimpleRatingBar currentView : RatingBarAndSubmitButtonUpdater.INSTANCE.toList(SimpleRatingBar.class)) {
      currentView.setAlpha(isEnabled ? 1.0f : RATING_BAR_ALPHA_FOR_DISABLE_STATUS);
    }
  }

  @BindingAdapter("background")
  public static void submitButtonSetBackground(SubmitButton view, Drawable background) {
    RatingBarAndSubmitButtonUpdater.INSTANCE.add(view);
    for (SubmitButton currentView : RatingBarAndSubmitButtonUpdater.INSTANCE.toList(SubmitButton.class)) {
      currentView.setBackground(background);
    }
  }

  @BindingAdapter("checked")
  public static void submitButtonSetIsChecked(SubmitButton view, boolean isChecked) {
    RatingBarAndSubmitButtonUpdater.INSTANCE.add(view);
    for (SubmitButton currentView : RatingBarAndSubmitButtonUpdater.INSTANCE.toList(SubmitButton.class)) {
      currentView.setChecked(isChecked);
    }
  }

  @BindingAdapter("enabled")
  public static void submitButtonSetIsEnabled(SubmitButton view, boolean isEnabled) {
    RatingBarAndSubmitButtonUpdater.INSTANCE.add(view);
    for (SubmitButton currentView : RatingBarAndSubmitButtonUpdater.INSTANCE.toList(SubmitButton.class)) {
      currentView.setEnabled(isEnabled);
    }
  }

  @BindingAdapter("text")
  public static void submitButtonSetText(SubmitButton view, String text) {
    RatingBarAndSubmitButtonUpdater.INSTANCE.add(view);
    for (SubmitButton currentView : RatingBarAndSubmitButtonUpdater.INSTANCE.toList(SubmitButton.class)) {
      currentView.setText(text);
    }
  }

  @BindingAdapter("showProgressBar")
  public static void submitButtonShowProgressBar(SubmitButton view, boolean isVisible) {
    RatingBarAndSubmitButtonUpdater.INSTANCE.add(view);
    for (SubmitButton currentView : RatingBarAndSubmitButtonUpdater.INSTANCE.toList(SubmitButton.class)) {
      currentView.showProgressBar(isVisible);
    }
  }

  public void onModifyRating(float rating) {
    // The bar's float value is truncated, so 3.5 is sent as 3.
    ratingViewModel.execute((int) rating);
  }

  public void setPendingBookingIncomingClass(JMSPendingBooking.IncomingClass incomingClass, Class parentActivityClass) {
    actionsViewModel.setPendingBookingIncomingClass(incomingClass, parentActivityClass);
  }

  public void setActionsMenuListener(ParkingDetailsActionsViewModel.Listener actionsMenuListener) {
    actionsViewModel.setListener(actionsMenuListener);
  }

  public void stop() {
    // Empties the shared view registry; after this the adapters reach only views that bind again.
    RatingBarAndSubmitButtonUpdater.INSTANCE.clear();
  }
}
