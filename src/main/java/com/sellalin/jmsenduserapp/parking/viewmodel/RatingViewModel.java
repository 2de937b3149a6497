/*
 * Tracks the signed-in user's rating of one parking through a four-state cycle and derives the
 * button's label, enabled, checked and progress values from that state. updateCompany sets the
 * parking and picks SUBMIT or DELETE from the rating saved in Settings. execute then submits or
 * deletes the rating through the social experience service, doing the work on the IO scheduler and
 * handling the result on the main thread. On success the parking's average and count are refreshed
 * and written to the local parking DAO. Every state change goes through updateStatus, which pushes
 * the parking to the header view model and notifies the listener. updateCompany must run before
 * execute, because both requests read the parking id.
 */
package com.sellalin.jmsenduserapp.parking.viewmodel;

import android.content.Context;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBParkingDao;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.mappers.parking.ParkingMapperKt;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.ParkingServiceDao;
import com.brivemex.sdk.api.services.parking.SocialExperienceServiceDao;
import com.brivemex.sdk.api.services.parking.request.DeleteParkingRatingRequest;
import com.brivemex.sdk.api.services.parking.request.SetParkingRatingRequest;
import com.brivemex.sdk.api.services.parking.response.parking.SetRatingResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class RatingViewModel {
    private final Context context;
    private final Listener listener;
    private final ParkingPopulatedHeaderViewModel headerViewModel;
    /**
     * Local parking store, rewritten after each successful submit or delete so cached totals match
     * the server's.
     */
    private DBParkingDao dbCompanyDao;
    private Parking parking;
    private ParkingServiceDao parkingService = JWServicesFactory.Parking.INSTANCE.getParkingService();
    private SocialExperienceServiceDao socialExperienceService = JWServicesFactory.Parking.INSTANCE.getSocialExperienceService();
    /**
     * Starts in SUBMIT, so before updateCompany the button reads as submit but stays disabled
     * because parking is null.
     */
    private State state = State.SUBMIT;

    public RatingViewModel(Context context, Listener listener, ParkingPopulatedHeaderViewModel headerViewModel) {
        this.context = context;
        this.dbCompanyDao = DAOFactoryProxy.INSTANCE.getParkingDAO(context);
        this.listener = listener;
        this.headerViewModel = headerViewModel;
    }

    /**
     * Visible only when Settings holds a user, a parking is set and that parking allows reviews;
     * any missing part hides the section.
     */
    public boolean isRatingSectionVisible() {
        return (Settings.get(context).getUser() != null && parking != null && parking.isReviewEnabled());
    }

    /**
     * A locally saved rating means the user has already rated, so the button offers delete
     * (DELETE); otherwise it offers submit (SUBMIT).
     */
    public void updateCompany(Parking parking) {
        this.parking = parking;
        if (this.getRating() != null) {
            updateStatus(State.DELETE);
        } else {
            updateStatus(State.SUBMIT);
        }
    }

    /**
     * The rating is stored per parking in Settings, not read from the parking itself; with no
     * parking set this is null.
     */
    public Integer getRating() {
        return parking != null ? Settings.get(context).getCompanyRating(parking) : null;
    }

    public String getButtonLabel() {
        String label;
        // A null state gets the same submit label as SUBMIT, through the default branch.
        if (state == null) {
            label = JWLocalizer.get(R.string.parking_userRating_submit, this.context);
        } else
            switch (state) {
                case SUBMITTING:
                    label = JWLocalizer.get(R.string.parking_userRating_submitting, this.context);
                    break;
                case DELETE:
                    label = JWLocalizer.get(R.string.parking_userRating_delete, this.context);
                    break;
                case DELETING:
                    label = JWLocalizer.get(R.string.parking_userRating_deleting, this.context);
                    break;
                default:
                    label = JWLocalizer.get(R.string.parking_userRating_submit, this.context);
                    break;
            }
        return label;
    }

    public boolean isUserRatingButtonProgressBarVisible() {
        return state == State.SUBMITTING || state == State.DELETING;
    }

    /**
     * Only DELETE, or SUBMIT on a parking with reviews enabled, enables the button; SUBMITTING,
     * DELETING and null disable it while a request is in flight.
     */
    public boolean isButtonEnabled() {
        boolean enabledStatus = false;
        if (state != null)
            switch (state) {
                case DELETE:
                    enabledStatus = true;
                    break;
                case SUBMIT:
                    enabledStatus = parking != null && parking.isReviewEnabled();
                    break;
            }
        return enabledStatus;
    }

    public boolean isButtonChecked() {
        return state == State.DELETE;
    }

    /**
     * Only SUBMIT sends the given rating; any other state deletes and ignores the argument, e.g.
     * execute(4) in DELETE removes the existing rating.
     */
    public void execute(int rating) {
        if (state == State.SUBMIT)
            submitReview(rating);
        else
            deleteReview();
    }

    private void submitReview(final int rating) {
        updateStatus(State.SUBMITTING);
        final SetParkingRatingRequest request = new SetParkingRatingRequest(parking.getJWParkingId());
        request.setRating(rating);
        // Saved before the request so getRating shows the new value at once; the error handler
        // clears it back to null.
        Settings.get(context).setCompanyRating(parking, rating);
        socialExperienceService.setRating(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetRatingResponse>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull SetRatingResponse setRatingResponse) throws Exception {
                        Settings.get(context).setCompanyRating(parking, rating);
                        // Average and count come from the response item and are copied onto the
                        // shared parking before it is persisted.
                        parking.setRatingAverage(setRatingResponse.item.getRatingAverage());
                        parking.setRatingCount(setRatingResponse.item.getRatingCount());
                        // A failed local write is only logged; the state still moves to DELETE
                        // because the server accepted the rating.
                        try {
                            dbCompanyDao.insertOrUpdate(ParkingMapperKt.toDBParking(parking));
                        } catch (DAOException e) {
                            Timber.e(e, "onResponse: ");
                        }
                        updateStatus(State.DELETE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // On failure the button returns to submit and the optimistic rating is
                        // removed, so the view shows no rating.
                        updateStatus(State.SUBMIT);
                        Settings.get(context).setCompanyRating(parking, null);
                    }
                });
    }

    private void deleteReview() {
        updateStatus(State.DELETING);
        // Unlike submit, Settings is left untouched until success, so a failed delete keeps the
        // rating and falls back to DELETE.
        final DeleteParkingRatingRequest request = new DeleteParkingRatingRequest(parking.getJWParkingId());
        socialExperienceService.deleteRating(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetRatingResponse>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull  SetRatingResponse response) throws Exception {
                        Settings.get(context).setCompanyRating(parking, null);
                        if (response.item != null) {
                            parking.setRatingAverage(response.item.getRatingAverage());
                            parking.setRatingCount(response.item.getRatingCount());
                        } else { // no updated totals returned: decrement the count locally
                            // Without totals the count is lowered by one and floored at zero: 5
                            // becomes 4, while 1 or 0 becomes 0.
                            parking.setRatingCount(parking.getRatingCount() > 1 ? parking.getRatingCount() - 1 : 0);
                        }
                        try {
                            dbCompanyDao.insertOrUpdate(ParkingMapperKt.toDBParking(parking));
                        } catch (DAOException e) {
                            Timber.e(e, "onResponse: ");
                        }
                        updateStatus(State.SUBMIT);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        updateStatus(State.DELETE);
                    }
                });
    }

    /**
     * The state is assigned first so the header and listener read the new value when they are
     * refreshed.
     */
    private void updateStatus(State state) {
        this.state = state;
        if (headerViewModel != null) {
            headerViewModel.setParking(parking);
        }
        if (listener != null) {
            listener.onRatingStatusUpdated();
        }
    }

    /**
     * Cycle: SUBMIT to SUBMITTING to DELETE on success, DELETE to DELETING to SUBMIT on success;
     * failures return to the state before the request.
     */
    enum State {
        SUBMIT, SUBMITTING, DELETING, DELETE
    }

    public interface Listener {
        void onRatingStatusUpdated();
    }
}
