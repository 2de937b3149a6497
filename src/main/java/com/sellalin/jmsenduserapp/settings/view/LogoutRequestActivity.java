/*
 * Logs the user out on the server behind a loading screen, then returns to the caller. onCreate
 * sends the last registered FCM token to the authentication service's logout call. On a successful
 * response it re-saves every guest transient card on an IO thread, and finally handles the outcome
 * on the main thread. The activity finishes with RESULT_OK whether the request succeeded or
 * failed. The nested Manager launches it with the LOGOUT_REQUEST code and turns the "error_code"
 * extra back into an ErrorCode.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.dataaccess.model.DBTransientCard;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.ErrorCode;
import com.brivemex.sdk.api.common.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

public class LogoutRequestActivity extends JMSLoadingActivity {
    /**
     * Holds the logout subscription so that onDestroy can dispose of it, which stops the callback
     * from calling setResult and finish on a destroyed activity.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingViewModel.setDescription(JWLocalizer.get(R.string.logout_request_message, this));

        //Unregister FCM token
        String tokenToUnregister = getSettings().getLastFCMRegisteredToken();

        Timber.d("Unregistering FirebaseInstanceID token on JW");
        // The map step runs only when logout emits a response; if the call errors, no cards are
        // touched and the throwable goes straight to the subscriber.
        compositeDisposable.add(JWServicesFactory.INSTANCE.getAuthenticationService().logout(tokenToUnregister)
                .map(new Function<Response, Response>() {
                    @Override
                    public Response apply(@NonNull Response response) throws Exception {
                        // Because of subscribeOn(Schedulers.io()), these DAO reads and writes run
                        // off the main thread.
                        DBTransientCardDao transientCardDAO = DAOFactoryProxy.INSTANCE.getTransientCardDAO(LogoutRequestActivity.this);
                        List<DBTransientCard> guestTransient = transientCardDAO.getGuestTransient();
                        for (DBTransientCard dbTransientCard : guestTransient) {
                            // Only NOT_USABLE cards change status, to NOT_SYNCHRONIZED, yet every
                            // guest transient card is written back through insertOrUpdate.
                            if (DBTransientCard.SyncStatus.NOT_USABLE.equals(dbTransientCard.getSyncStatus())) {
                                dbTransientCard.setSyncStatus(DBTransientCard.SyncStatus.NOT_SYNCHRONIZED);
                            }
                            transientCardDAO.insertOrUpdate(dbTransientCard);
                        }
                        return response;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<Response, Throwable>() {
                    @Override
                    public void accept(@NonNull Response response, @NonNull Throwable throwable) throws Exception {
                        // Exactly one of response and throwable is non-null. A failure is only
                        // logged, and the same RESULT_OK and finish follow in both cases.
                        if (throwable != null) {
                            Timber.e(throwable);
                        }
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        compositeDisposable.clear();
    }

    @Override
    protected boolean simulateLoading() {
        return false;
    }

    @Override
    public void onCloseAfterError(ErrorCode errorCode) {
        Intent data = new Intent();
        // The enum name is stored under "error_code", or null when there is no code, so
        // Manager.parseDataForError can read the same key back.
        data.putExtra("error_code", errorCode == null ? null : errorCode.name());
        setResult(Activity.RESULT_CANCELED, data);
        finish();
    }


    /**
     * The result type is Void because a successful logout returns no data; parseDataForResult
     * always yields null.
     */
    public static class Manager extends JMSLoadingActivity.JMSLoadingDialogFragmentManager<Void, ErrorCode> {

        public Manager(Activity activity) {
            super(activity, LogoutRequestActivity.class, ActivityForResultRequestCode.LOGOUT_REQUEST);
        }

        @Override
        public Void parseDataForResult(Intent data) {
            return null;
        }

        @Override
        public ErrorCode parseDataForError(Intent data) {
            // A missing or empty value gives null. A name matching no ErrorCode constant makes
            // valueOf throw IllegalArgumentException, which is swallowed, so that also gives null.
            String errorCodeValue = data.getStringExtra("error_code");
            ErrorCode code = null;
            if (!TextUtils.isEmpty(errorCodeValue)) {
                try {
                    code = ErrorCode.valueOf(errorCodeValue);
                } catch (Exception e) {
                    // Do nothing
                }
            }
            return code;
        }
    }
}
