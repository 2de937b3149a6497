/*
 * Fetches the logged-in user's active passes from the server, then offers to bind guest tickets to
 * the account before returning the user as an OK result. onCreate shows the loader and starts a
 * synchronization. Its success and error callbacks both mark the fetch as done in settings and go
 * on to the binding step. The sync's disposable is held in a CompositeDisposable that is cleared
 * in onDestroy. Closing the screen soft-resets settings and reopens the login screen, and the
 * nested Manager decodes the returned user or error code for the caller.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sellalin.jmsenduserapp.JMSApplication;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.ServerObjectsSynchronizer;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.loginsignup.AskBindGuestTicketsBeforeOperation;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.model.SynchronizableObjectType;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.common.ErrorCode;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public class FetchActivePassesActivity extends JMSLoadingActivity {

    public static final String EXTRA_USER = "user";

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Does its work inside runOnUiThread, so settings changes, the binding prompt and finish run
     * on the main thread whichever thread the synchronizer uses to call back.
     */
    private Function0<kotlin.Unit> fetchPassesWithSuccess = new Function0<kotlin.Unit>() {

        @Override
        public Unit invoke() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Settings settings = Settings.get(FetchActivePassesActivity.this);
                    // The flag is set before binding starts, and success and failure set it alike.
                    settings.setUserHasFetchedActivePassesAtLogin(true);
                    askToBindGuestTicketsWithUserAccount(settings.getUser());
                }
            });
            return kotlin.Unit.INSTANCE;
        }
    };

    // a failed fetch still lets the user continue
    private Function1<? super Throwable, kotlin.Unit> fetchPassesWithError =  new Function1<Throwable, kotlin.Unit>() {
        @Override
        public Unit invoke(Throwable t) {
            // The error is only logged at debug level. The steps after it match the success
            // callback exactly.
            Timber.d(t);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Settings settings = Settings.get(FetchActivePassesActivity.this);
                    settings.setUserHasFetchedActivePassesAtLogin(true);
                    askToBindGuestTicketsWithUserAccount(settings.getUser());
                }
            });
            return kotlin.Unit.INSTANCE;
        }
    };

    @Override
    protected boolean simulateLoading() {
     return false;
    }

    /**
     * Once the binding operation reports done, the user goes back under the "user" key with
     * RESULT_OK, which is the key Manager.parseDataForResult reads.
     */
    protected void askToBindGuestTicketsWithUserAccount(final User user) {

        //ask to bind the guest ticket with the given user
        new AskBindGuestTicketsBeforeOperation(user,
                DAOFactoryProxy.INSTANCE.getTransientCardDAO(JMSApplication.getStaticInstance()),
                DAOFactoryProxy.INSTANCE.getParkingDAO(JMSApplication.getStaticInstance()), this) {
            @Override
            public void onDone() {
                Intent intent = new Intent();
                intent.putExtra("user", user);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
    }

    /**
     * Switches from the loader to a warning state with a visible close button and a retry button.
     * Retry returns to the loader and runs the whole fetch again.
     */
    protected void setupUIToRetryToFetchActivePassesVerification() {
        loadingViewModel.setIsCloseButtonVisible(true);
        loaderView.setVisibility(View.GONE);
        loadingViewModel.setMessage(JWLocalizer.get(R.string.generic_wait, this));
        setupImageResult(false);
        imageViewResult.setVisibility(View.VISIBLE);
        loadingViewModel.setDescription(JWLocalizer.get(R.string.signUp_fetchActivePass_warning, this));
        buttonOk.setVisibility(View.VISIBLE);
        buttonOk.setText(JWLocalizer.get(R.string.generic_retry, this));
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupUIAsLoader();
                fetchActivePasses();
            }
        });
    }

    protected void fetchActivePasses() {
        Settings.get(getApplicationContext()).setAsNotUpdateFromBackend(SynchronizableObjectType.ACTIVE_PASSES);

        Disposable fetchPassesOperation = ServerObjectsSynchronizer.INSTANCE.synchronizeActivePasses(getApplicationContext(), fetchPassesWithSuccess, fetchPassesWithError, true);
        // The synchronizer may return null instead of a disposable. In that case nothing is
        // tracked for disposal.
        if(fetchPassesOperation != null) {
            compositeDisposable.add(fetchPassesOperation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingViewModel.setDescription(JWLocalizer.get(R.string.signUp_request_message, this));

        setupUIAsLoader();
        fetchActivePasses();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes any sync still tracked. The callback fields are dropped only after
        // that.
        compositeDisposable.clear();
        fetchPassesWithError = null;
        fetchPassesWithSuccess = null;
    }

    /**
     * Hides the close and OK buttons so neither can be pressed while a fetch runs. The retry state
     * reverses both.
     */
    protected void setupUIAsLoader() {
        //update UI
        loadingViewModel.setIsCloseButtonVisible(false);
        loaderView.setVisibility(View.VISIBLE);
        loadingViewModel.setMessage(JWLocalizer.get(R.string.generic_wait, this));
        imageViewResult.setVisibility(View.GONE);
        loadingViewModel.setDescription(JWLocalizer.get(R.string.generic_updatingData_message, this));
        buttonOk.setVisibility(View.GONE);
    }


    @Override
    public void onClosePressed() {
        //clear settings
        Settings.get(this).softReset(this);

        // CLEAR_TOP removes the activities above an existing login screen in the task, and this
        // activity finishes as well.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
        finish();
    }


    /**
     * Uses the same result and error parsing as EmailVerificationActivity.Manager, but registers
     * under the FETCH_ACTIVE_PASSES request code.
     */
    public static class Manager extends JMSLoadingDialogFragmentManager<User, ErrorCode> {

        public Manager(Activity activity) {
            super(activity, FetchActivePassesActivity.class, ActivityForResultRequestCode.FETCH_ACTIVE_PASSES);
        }

        @Override
        public User parseDataForResult(Intent data) {
            User user;
            if (data == null) {
                user = null;
            } else {
                Serializable userData = data.getSerializableExtra("user");
                user = userData == null ? null : (User) userData;
            }
            return user;
        }

        @Override
        public ErrorCode parseDataForError(Intent data) {
            ErrorCode errorCode = null;
            String errorCodeString = data.getStringExtra("error_code");
            // A missing or empty code yields null. An unknown name is logged and also yields null.
            if(!TextUtils.isEmpty(errorCodeString)) {
                try {
                    errorCode = ErrorCode.valueOf(errorCodeString);
                } catch (Exception e) {
                    Timber.e(e, "parseDataForError");
                }
            }
            return errorCode;
        }
    }

}
