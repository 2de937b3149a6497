/*
 * Shows a loading screen while it adds a secondary license plate, read from the EXTRA_LICENSE
 * intent extra, to the user's account. The service call runs on the io scheduler and its result
 * arrives on the main thread. On success the stored user's primary plate and other plates are
 * replaced from the response, then onCloseAfterSuccess is called and the activity finishes. Every
 * failure path ends in an onError call. Manager starts this activity with the ADD_LICENSE_PLATE
 * request code and passes no data in either direction. The running subscription is disposed in
 * onDestroy.
 */
package com.sellalin.jmsenduserapp.settings.view;

import static com.brivemex.common.utils.JWLocalizer.get;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.model.user.User;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.ErrorCode;
import com.brivemex.sdk.api.common.exceptions.ResponseException;
import com.brivemex.sdk.api.services.user.request.UpdateLicensePlate;
import com.brivemex.sdk.api.services.user.response.LicensePlateAndOtherLicensePlatesResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AddLicensePlateLoadingActivity extends JMSLoadingActivity {

  /**
   * Intent extra key for the plate string the caller passes in.
   */
  public static final String EXTRA_LICENSE = "EXTRA_LICENSE_PLATE";
  /**
   * Holds the running request so onDestroy can dispose it; it stays null when the extra is
   * missing.
   */
  private Disposable disposable = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    loadingViewModel.setDescription(get(R.string.loader_sending_addLicense, this));
    loadingViewModel.setMessage(get(R.string.generic_wait, this));

    // Without the extra no request is made, and the error state is shown at once.
    if (getIntent().hasExtra(EXTRA_LICENSE)) {
      String licensePlate = getIntent().getExtras().getString(EXTRA_LICENSE);
      UpdateLicensePlate updateLicensePlate = new UpdateLicensePlate(licensePlate);
      disposable =
          JWServicesFactory.INSTANCE
              .getUserService()
              .addSecondaryLicensePlates(updateLicensePlate)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  new Consumer<LicensePlateAndOtherLicensePlatesResponse>() {
                    @Override
                    public void accept(
                        @NonNull LicensePlateAndOtherLicensePlatesResponse otherEmailsResponse)
                        throws Exception {

                      // Both the primary plate and the list of other plates are taken from the
                      // response, so the stored user matches what the service returned.
                      User user = getSettings().getUser();
                      user.setLicensePlate(otherEmailsResponse.item.getLicensePlate());
                      user.setOtherLicensePlates(otherEmailsResponse.item.getOtherLicensePlaces());
                      onCloseAfterSuccess();
                      finish();
                    }
                  },
                  new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                      // A ResponseException with GENERIC_ERROR shows the localized generic message
                      // instead of the server message. Any other response code passes on the
                      // server's code and message. Throwables of any other type use the default
                      // onError().
                      if (throwable instanceof ResponseException) {
                        if (((ResponseException) throwable).getJwErrorCode()
                            == ErrorCode.GENERIC_ERROR) {
                          onError(
                              ErrorCode.GENERIC_ERROR,
                              get(R.string.error_generic_message, AddLicensePlateLoadingActivity.this));
                        } else {
                          onError(
                              ((ResponseException) throwable).getJwErrorCode(),
                              ((ResponseException) throwable).getJwErrorMessage());
                        }
                      } else {
                        onError();
                      }
                    }
                  });
    } else {
      onError();
    }
  }

  @Override
  public int getSuccessIcon() {
    return R.drawable.happy_face;
  }

  @Override
  public int getErrorIcon() {
    return R.drawable.sad_face;
  }

  @Override
  protected boolean simulateLoading() {
    return false;
  }

  /**
   * Both result types are Void, so the parse methods below always return null and callers only
   * learn success or failure.
   */
  public static class Manager
      extends JMSLoadingDialogFragmentManager<Void, Void> {

    public Manager(Activity activity) {
      super(
          activity, AddLicensePlateLoadingActivity.class, ActivityForResultRequestCode.ADD_LICENSE_PLATE);
    }

    @Override
    public Void parseDataForResult(Intent data) {
      return null;
    }

    @Nullable
    @Override
    public Void parseDataForError(Intent data) {
      return null;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The check is needed because no subscription exists when the activity opened without the
    // extra.
    if (disposable != null) {
      disposable.dispose();
    }
  }
}
