/*
 * Drives the action buttons of a parking's detail view through Android data binding: buy seasonal,
 * booking, events, navigate, share and favourite. The host calls setParking, which notifies the
 * bound properties whose values depend on the parking; the enable flags and favourite colors read
 * that parking, while labels and base colors come from JWLocalizer and WLColors. Each click
 * handler asks the optional Listener to close its menu and then starts the next screen or action.
 * Favourite toggling goes through invertFavourite, which calls the server off the main thread,
 * copies the returned state into the local parking DAO and the Parking object, and then refreshes
 * the favourite colors.
 */
package com.sellalin.jmsenduserapp.parking.viewmodel;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBParkingDao;
import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.booking.BookingActivity;
import com.sellalin.jmsenduserapp.booking.ParkingAreasRetriever;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.events.view.EventsParkingActivity;
import com.sellalin.jmsenduserapp.model.JMSPendingBooking;
import com.sellalin.jmsenduserapp.model.business.mappers.parking.ParkingMapperKt;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.seasonal.view.BuySeasonalActivity;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.request.AddRemoveParkingFromFavouritesRequest;
import com.brivemex.sdk.api.services.parking.response.parking.IsFavouriteResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class ParkingDetailsActionsViewModel extends BaseObservable {

    private JMSActivity activity;
    /**
     * Obtained once in the constructor; invertFavourite writes the server's favourite state
     * through it.
     */
    private DBParkingDao dbParkingDAO;
    private Parking parking;
    /**
     * Optional; every click handler null-checks it before calling onCloseMenu or
     * onFavouriteChanged.
     */
    private Listener listener;
    /**
     * Forwarded unchanged to the seasonal, booking and events screens; it stays null until
     * setPendingBookingIncomingClass is called.
     */
    private Class parentActivityClass;
    private JMSPendingBooking.IncomingClass pendingBookingIncomingClass;

    public ParkingDetailsActionsViewModel(JMSActivity activity) {
        this.activity = activity;

        this.dbParkingDAO = DAOFactoryProxy.INSTANCE.getParkingDAO(activity);
    }

    /**
     * Both values are read only by the click handlers, so this has to run before the user can tap
     * buy seasonal, booking or events.
     */
    public void setPendingBookingIncomingClass(JMSPendingBooking.IncomingClass pendingBookingIncomingClass, Class parentActivityClass) {
        this.pendingBookingIncomingClass = pendingBookingIncomingClass;
        this.parentActivityClass = parentActivityClass;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The navigate and favourite handlers dereference parking directly, so it must be set before
     * those buttons can be tapped.
     */
    public void setParking(Parking parking) {
        this.parking = parking;
        // Bound properties that depend on the parking
        notifyPropertyChanged(BR.bookingEnabled);
        notifyPropertyChanged(BR.seasonalEnabled);
        notifyPropertyChanged(BR.favouriteButtonColor);
        notifyPropertyChanged(BR.favouriteButtonPressedColor);
    }

    @Bindable
    public int getSeasonalButtonColor() {
        return WLColors.Type.seasonal.get();
    }

    @Bindable
    public int getSeasonalButtonPressedColor() {
        return getButtonPressedColor(getSeasonalButtonColor());
    }

    @Bindable
    public String getBuySeasonalButtonLabel() {
        return JWLocalizer.get(R.string.parking_buySeasonal, activity);
    }

    @Bindable
    public boolean isSeasonalEnabled() {
        // All three conditions must hold; with no parking set the button stays disabled regardless
        // of the feature flag.
        return parking != null && parking.isSeasonalAllowed() == Boolean.TRUE && AvailableFeaturesChecker.INSTANCE.isSeasonalBuyEnabled();
    }

    /**
     * Closes the menu first, then either sends a logged-out user to the login dialog or starts the
     * seasonal purchase for a result with the parking and parentActivityClass.
     */
    private View.OnClickListener onBuySeasonalButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Tracker.track(TrackerAction.PARKING_DETAILS_BUY_SEASONAL);

            if (listener != null) {
                listener.onCloseMenu();
            }

            // A null user in the activity settings is taken to mean nobody is logged in.
            if (activity.getSettings().getUser() == null) {
                activity.showGoToLoginDialog(activity, R.string.generic_dialog_notLoggedIn, null);
            } else {
                BuySeasonalActivity.Companion.startForResult(activity, parking, parentActivityClass);
            }
        }
    };

    public View.OnClickListener getOnBuySeasonalButtonClickListener() {
        return onBuySeasonalButtonClickListener;
    }

    @Bindable
    public int getBookingButtonColor() {
        return WLColors.Type.bookedTicket.get();
    }

    @Bindable
    public int getBookingButtonPressedColor() {
        return getButtonPressedColor(getBookingButtonColor());
    }

    @Bindable
    public String getEventsButtonLabel() {
        return JWLocalizer.get(R.string.menu_item_events, activity);
    }

    @Bindable
    public String getBookingButtonLabel() {
        return JWLocalizer.get(R.string.parking_booking, activity);
    }

    @Bindable
    public boolean isBookingEnabled() {
        return parking != null && parking.isBookingAllowed() == Boolean.TRUE && AvailableFeaturesChecker.INSTANCE.isBookingEnabled();
    }

    /**
     * Area data for the parking is fetched from the web first; BookingActivity is started only
     * from that fetch's onSuccess.
     */
    private View.OnClickListener onBookingButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Tracker.track(TrackerAction.PARKING_DETAILS_BOOK);

            if (listener != null) {
                listener.onCloseMenu();
            }

            new ParkingAreasRetriever(parking, new ParkingAreasRetriever.Listener() {
                @Override
                public void onSuccess() {
                    BookingActivity.start(activity, parking, pendingBookingIncomingClass, parentActivityClass, BookingActivity.class);
                }

                @Override
                public void onFail() {

                }
            }).fetchFromWeb(activity);
        }
    };

    /**
     * Same flow as booking: areas are fetched first and EventsParkingActivity opens only on
     * success, receiving the parking id and parentActivityClass.
     */
    private View.OnClickListener onEventsButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Tracker.track(TrackerAction.PARKING_DETAILS_BOOK);

            if (listener != null) {
                listener.onCloseMenu();
            }

            new ParkingAreasRetriever(parking, new ParkingAreasRetriever.Listener() {
                @Override
                public void onSuccess() {
                    EventsParkingActivity.Companion.start(activity, parking.getJWParkingId(), parentActivityClass);
                }

                @Override
                public void onFail() {

                }
            }).fetchFromWeb(activity);
        }
    };

    public View.OnClickListener getOnEventsButtonClickListener() {
        return onEventsButtonClickListener;
    }

    public View.OnClickListener getOnBookingButtonClickListener() {
        return onBookingButtonClickListener;
    }

    /**
     * Base color for buttons without a themed color; the matching pressed color darkens this
     * lightened shade further through getButtonPressedColor.
     */
    @Bindable
    public int getDefaultButtonColor() {
        return WLColors.lighten(WLColors.Type.primaryDark.get(), 0.25);
    }

    @Bindable
    public int getDefaultButtonPressedColor() {
        return getButtonPressedColor(getDefaultButtonColor());
    }

    @Bindable
    public String getNavigateButtonLabel() {
        return JWLocalizer.get(R.string.parking_navigate, activity);
    }

    @Bindable
    public View.OnClickListener getOnNavigateClickListener() {
        return onNavigateClickListener;
    }

    private View.OnClickListener onNavigateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Tracker.track(TrackerAction.PARKING_DETAILS_NAVIGATE);

            if (listener != null) {
                listener.onCloseMenu();
            }

            // Builds a navigation URI from the coordinates, for example latitude 41.5 and
            // longitude 2.1 give google.navigation:q=41.5,2.1, and pins the intent to the Google
            // Maps package so that app handles it directly.
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + parking.getLatitude() + "," + parking.getLongitude());
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            activity.startActivity(mapIntent);
        }
    };

    @Bindable
    public View.OnClickListener getOnShareClickListener() {
        return onShareClickListener;
    }

    private View.OnClickListener onShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Tracker.track(TrackerAction.PARKING_DETAILS_SHARE);

            if (listener != null) {
                listener.onCloseMenu();
            }

            JMSUtils.shareCoordinates(activity, parking);
        }
    };

    @Bindable
    public String getShareButtonLabel() {
        return JWLocalizer.get(R.string.parking_share, activity);
    }

    @Bindable
    public int getFavouriteButtonColor() {
        // A favourite parking uses the app's favourite color resource; no parking or a
        // non-favourite one falls back to medium grey. These colors are re-notified after
        // setParking and after every toggle.
        return parking != null && parking.isFavourite() ?
                JMSUtils.getColorFromResID(activity, R.color.favourite) :
                WLColors.Type.mediumGrey.get();
    }

    @Bindable
    public int getFavouriteButtonPressedColor() {
        return getButtonPressedColor(getFavouriteButtonColor());
    }

    @Bindable
    public String getFavouriteButtonLabel() {
        return JWLocalizer.get(R.string.parking_favourite, activity);
    }

    @Bindable
    public View.OnClickListener getOnFavouriteOnClickListener() {
        return FavouriteOnClickListener;
    }

    /**
     * Shows a progress dialog while the toggle request runs. Both callbacks hide it and re-notify
     * the favourite colors, so the button reflects parking.isFavourite() whether or not the change
     * was stored; only success notifies the listener.
     */
    private View.OnClickListener FavouriteOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onCloseMenu();
            }
            // Logged-out users get the login dialog and no request is sent.
            if (activity.getSettings().getUser() != null) {

                activity.showProgressDialog();

                invertFavourite(new InvertFavouriteCallback() {
                    @Override
                    public void onSuccess() {

                        updateImage();
                        activity.hideProgressDialog();
                        if (listener != null) {
                            listener.onFavouriteChanged();
                        }
                    }

                    @Override
                    public void onError() {
                        activity.hideProgressDialog();
                        activity.showOkAlertDialog(
                                JWLocalizer.get(R.string.error_generic_message, activity),
                                JWLocalizer.get(R.string.generic_error, activity));
                        updateImage();
                    }

                    private void updateImage() {
                        notifyPropertyChanged(BR.favouriteButtonColor);
                        notifyPropertyChanged(BR.favouriteButtonPressedColor);
                    }
                });
            } else {
                activity.showGoToLoginDialog(activity, R.string.generic_dialog_notLoggedIn, null);
            }
        }
    };


    /**
     * Asks the server to toggle the favourite state and stores the state it returns. Results come
     * back on the main thread. If the response has no item, onError runs.
     */
    public void invertFavourite(final InvertFavouriteCallback listener) {
        // The request carries only the parking id; the new state is taken from the response rather
        // than computed by negating the current one.
        JWServicesFactory.Parking.INSTANCE.getSocialExperienceService()
                .addRemoveFromFavourites(new AddRemoveParkingFromFavouritesRequest(parking.getJWParkingId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<IsFavouriteResponse>() {
                            @Override
                            public void accept(@NonNull IsFavouriteResponse isFavouriteResponse) throws Exception {
                                if (isFavouriteResponse.item != null) {
                                    boolean isFavourite = isFavouriteResponse.item.isFavourite();
                                    try {
                                        // A false result is treated as a missing row: the parking
                                        // is mapped to its DB form, inserted or updated, and the
                                        // update retried once. parking.setFavourite runs only
                                        // after a DB write succeeds, keeping the in-memory flag in
                                        // step with the store.
                                        boolean success = dbParkingDAO.setFavourite(isFavourite, parking.getJWParkingId());
                                        if (!success) {
                                            // DB record might not be available: create it and retry
                                            dbParkingDAO.insertOrUpdate(ParkingMapperKt.toDBParking(parking));

                                            // Retry
                                            if (dbParkingDAO.setFavourite(isFavourite, parking.getJWParkingId())) {
                                                parking.setFavourite(isFavourite);
                                            }
                                        } else {
                                            parking.setFavourite(isFavourite);
                                        }
                                    } catch (DAOException e) {
                                        // A DAOException is only logged; onSuccess still runs
                                        // below, and the button then shows the unchanged in-memory
                                        // state.
                                        Timber.e(e, "invertFavourite: %s", e.getLocalizedMessage());
                                    }

                                    listener.onSuccess();
                                } else {
                                    listener.onError();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Request errors arrive on the main thread, as the success path
                                // does, so the callback can touch dialogs directly.
                                listener.onError();
                            }
                        });
    }

    /**
     * Single rule for every pressed color: the base color darkened by 0.5 through WLColors.
     */
    private int getButtonPressedColor(int buttonColor) {
        return WLColors.darken(buttonColor, 0.5);
    }

    /**
     * Lets layouts set a FAB tint from an int color, wrapped in a single-color ColorStateList so
     * every state shows that color.
     */
    @BindingAdapter("fabBackgroundTint")
    public static void setFabBackgroundTint(FloatingActionButton fab, int color) {
        fab.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    /**
     * Host callbacks: onCloseMenu is called at the start of every click handler,
     * onFavouriteChanged only after a successful favourite toggle.
     */
    public interface Listener {
        void onCloseMenu();
        void onFavouriteChanged();
    }

    /**
     * Result callback of invertFavourite; its methods are called on the main thread.
     */
    private interface InvertFavouriteCallback {
        void onSuccess();
        void onError();
    }
}
