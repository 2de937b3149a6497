/*
 * Activity that shows a waiting state and then a success or error result, plus a helper that
 * launches it and turns its result back into typed callbacks. onCreate binds a view model whose
 * message and description drive the layout, starts the animated loader, and looks up the result
 * image and the buttons. Subclasses then call onSuccess or onError, or their click-listener
 * variants, which hide the loader, recolour and show the result icon, and arm the OK button.
 * Pressing OK sets the activity result and finishes; the launcher's onActivityResult then maps
 * that result to onSuccess or onFailed.
 */
package com.sellalin.jmsenduserapp.common.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.components.DoubleReColorImageView;
import com.sellalin.jmsenduserapp.common.view.listener.LoadingActionListener;
import com.sellalin.jmsenduserapp.databinding.LoadingActivityBinding;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.sdk.api.common.ErrorCode;

public class JMSLoadingActivity extends JMSActivity implements LoadingActionListener {

    /**
     * Receives the parsed outcome of a launched loading activity: R for success, and E for
     * failure, where E may be null.
     */
    public interface JMSLoadingActivityListener<R, E> {
        void onSuccess(R result);
        void onFailed(E failureCase);
    }

    /**
     * Launcher owned by the calling screen. It starts the given activity class with its request
     * code, and the caller must pass its own onActivityResult calls through so the matching result
     * reaches the listener.
     */
    public abstract static class JMSLoadingDialogFragmentManager<R, E> {

        private Activity parentActivity;
        private Class<? extends JMSLoadingActivity> clazz;
        private ActivityForResultRequestCode requestCode;

        private JMSLoadingActivityListener<R, E> listener;


        public JMSLoadingDialogFragmentManager(Activity parentActivity, Class<? extends JMSLoadingActivity> clazz, ActivityForResultRequestCode requestCode) {
            this.parentActivity = parentActivity;
            this.clazz = clazz;
            this.requestCode = requestCode;
        }

        /**
         * Called for RESULT_OK; data can be null here, since onCloseAfterSuccess calls setResult
         * without an intent.
         */
        public abstract R parseDataForResult(Intent data);
        /**
         * Only called for non-OK results that carry an intent; a result without data reaches
         * onFailed as null instead.
         */
        public abstract E parseDataForError(Intent data);

        public void setListener(JMSLoadingActivityListener<R, E> listener) {
            this.listener = listener;
        }

        /**
         * Launches from the parent activity, so the result arrives in that activity's
         * onActivityResult.
         */
        public void startForResult(Bundle extras) {
            Intent intent = new Intent(parentActivity, clazz);
            if(extras != null) {
                intent.putExtras(extras);
            }
            parentActivity.startActivityForResult(intent, requestCode.getRequestCode());
        }

        /**
         * Launches through the fragment, so the result goes to the fragment's onActivityResult,
         * though the intent still uses the parent activity as its context.
         */
        public void startForResult(Fragment fragment, Bundle extras) {
            Intent intent = new Intent(parentActivity, clazz);

            if(extras != null) {
                intent.putExtras(extras);
            }

            fragment.startActivityForResult(intent, requestCode.getRequestCode());
        }

        /**
         * Returns true whenever the request code matches, even with no listener set, so the caller
         * can stop looking for another handler; for example, a match with RESULT_CANCELED and null
         * data calls onFailed(null).
         */
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            boolean dealtWith = requestCode == this.requestCode.getRequestCode();

            if(dealtWith) {
                if(listener != null) {
                    if(resultCode == Activity.RESULT_OK) {
                        R result = parseDataForResult(data);

                        listener.onSuccess(result);
                    } else {
                        E failureCase = null;

                        if(data != null) {
                            failureCase = parseDataForError(data);
                        }

                        listener.onFailed(failureCase);
                    }
                }
            }

            return dealtWith;
        }
    }

    protected DoubleReColorImageView imageViewResult;
    /**
     * Kept so the OK button's click listener can pass the last error to onCloseAfterError.
     */
    private ErrorCode errorCode;
    protected static final String EXTRA_ERROR_CODE = "error_code";

    protected View loaderView;
    protected Button buttonOk;
    protected Button buttonResend;
    /**
     * Created in onCreate and bound to the layout, so setting its message or description updates
     * the screen.
     */
    protected JMSLoadingActivityViewModel loadingViewModel;

    public JMSLoadingActivity() {
    }


    /**
     * With no code and no default text, this ends up showing the generic error message, because
     * the hook returns null by default and the switch is skipped.
     */
    protected void onError() {
        onError(null, null);
    }

    /**
     * Hook for mapping a code to text; a non-empty result takes precedence over both the built-in
     * mapping and defaultErrorMessage.
     */
    protected String getErrorMessage(@Nullable ErrorCode errorCode) {
        return null;
    }

    /**
     * The description is chosen in priority order: getErrorMessage, then built-in text for the
     * listed codes (any other non-null code gets the generic text), then defaultErrorMessage, then
     * the generic text. So onError(JW_PROVIDER_NOT_MANAGED, "x") shows the not-managed text, and
     * onError(null, "x") shows "x".
     */
    protected void onError(@Nullable ErrorCode errorCode, @Nullable String defaultErrorMessage) {
        this.errorCode = errorCode;

        buttonOk.setText(JWLocalizer.get(R.string.generic_ok, this));
        buttonOk.setVisibility(View.VISIBLE);
        loaderView.setVisibility(View.GONE);
        setupImageResult(false);
        imageViewResult.setVisibility(View.VISIBLE);

        String message = getErrorMessage(errorCode);

        if (TextUtils.isEmpty(message) && this.errorCode != null) {
            switch (this.errorCode) {
                case JW_EMAIL_ALREADY_USED: {
                    message = JWLocalizer.get(R.string.user_settings_emails_addSecondary_message_error_alreadyUsed, this);
                }
                break;
                case JW_PHONE_NUMBER_ALREADY_USED: {
                    message = JWLocalizer.get(R.string.error_phoneNumber_alreadyUsed, this);
                }
                break;
                case JW_PROVIDER_NOT_AUTHORIZED: {
                    message = JWLocalizer.get(R.string.error_providerNotAuthorized_message, this);
                }
                break;
                case JW_PROVIDER_NOT_MANAGED: {
                    message = JWLocalizer.get(R.string.error_providerNotManaged_message, this);
                }
                break;

                default: {
                    message = JWLocalizer.get(R.string.error_generic_message, this);
                }
                break;
            }
        }

        // Because the switch fills message for every non-null code, defaultErrorMessage only
        // applies to a null code, or when the localized text is itself empty.
        if (TextUtils.isEmpty(message)) {
            message = defaultErrorMessage;
        }

        if (TextUtils.isEmpty(message)) {
            message = JWLocalizer.get(R.string.error_generic_message, this);
        }

        // The headline is always the generic error title; the chosen text goes into the
        // description.
        loadingViewModel.setMessage(JWLocalizer.get(R.string.generic_error, this));
        loadingViewModel.setDescription(message);

        // OK hands the stored code to onCloseAfterError, which by default sets RESULT_CANCELED,
        // and then finishes.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseAfterError(JMSLoadingActivity.this.errorCode);
                finish();
            }
        });
    }

    /**
     * Shows the error icon and the OK button but keeps the current message and description, so the
     * caller sets those beforehand and decides what OK does; setting the same values again only
     * re-notifies the bindings.
     */
    protected void onErrorWithClickListener(@NonNull View.OnClickListener clickListener) {
        buttonOk.setText(JWLocalizer.get(R.string.generic_ok, this));
        buttonOk.setVisibility(View.VISIBLE);
        loaderView.setVisibility(View.GONE);
        setupImageResult(false);
        imageViewResult.setVisibility(View.VISIBLE);

        loadingViewModel.setMessage(loadingViewModel.getMessage());
        loadingViewModel.setDescription(loadingViewModel.getDescription());

        buttonOk.setOnClickListener(clickListener);
    }

    /**
     * Default success path: OK sets RESULT_OK through onCloseAfterSuccess and then finishes.
     */
    protected void onSuccess() {
        onSuccessWithClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseAfterSuccess();
                finish();
            }
        });
    }

    /**
     * Uses the continue label and the success headline, and leaves the description as it was.
     */
    protected void onSuccessWithClickListener(@NonNull View.OnClickListener clickListener) {
        buttonOk.setText(JWLocalizer.get(R.string.generic_continue, this));
        buttonOk.setVisibility(View.VISIBLE);
        loaderView.setVisibility(View.GONE);
        setupImageResult(true);
        imageViewResult.setVisibility(View.VISIBLE);

        loadingViewModel.setMessage(JWLocalizer.get(R.string.generic_success, this));

        buttonOk.setOnClickListener(clickListener);
    }

    public int getErrorIcon() {
        return R.drawable.sad_face;
    }

    public int getSuccessIcon() {
        return R.drawable.happy_face;
    }

    /**
     * Passes the success or warning colour as the black replacement and the primary colour as the
     * white replacement, then sets the matching icon as the background.
     */
    protected void setupImageResult(boolean success) {
        imageViewResult.setBlackReplaceColor(success ? WLColors.Type.success.get() : WLColors.Type.warning.get());
        imageViewResult.setWhiteReplaceColor(WLColors.Type.primary.get());

        imageViewResult.setBackgroundResource(success ? getSuccessIcon() : getErrorIcon());
    }

    /**
     * The result methods use the views looked up here, so onError and onSuccess only work after
     * onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingViewModel = new JMSLoadingActivityViewModel(this);

        setContentView(R.layout.loading_activity);

        LoadingActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.loading_activity);
        binding.setLoadingViewModel(loadingViewModel);


        loaderView = findViewById(R.id.loader_view);
        // Starts the looping pulse animation, which is shared with JMSProgressDialog.
        JMSProgressDialog.setup(loaderView, this);

        imageViewResult = (DoubleReColorImageView) findViewById(R.id.image_view_result);
        buttonOk = (Button) findViewById(R.id.button_ok);
        buttonResend = (Button) findViewById(R.id.button_resend);
        buttonResend.setAllCaps(true);

        // Waiting text, replaced later by onSuccess or onError.
        loadingViewModel.setMessage(JWLocalizer.get(R.string.generic_wait, this));

        // When a subclass enables this, the activity closes with RESULT_OK after 5000 ms without
        // doing any work.
        if(simulateLoading()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(RESULT_OK);
                    finish();
                }
            }, 5000);
        }
    }

    /**
     * Runs when OK is tapped after an error; the default RESULT_CANCELED without data makes the
     * manager call onFailed(null).
     */
    public void onCloseAfterError(ErrorCode errorCode) {
        setResult(RESULT_CANCELED);
    }

    /**
     * Sets RESULT_OK without an intent, so the manager passes null to parseDataForResult unless an
     * override sets data.
     */
    public void onCloseAfterSuccess() {
        setResult(RESULT_OK);
    }

    protected boolean simulateLoading() {
        return false;
    }

    /**
     * Clicks on the view model's close listener arrive here; the default does nothing.
     */
    @Override
    public void onClosePressed() {

    }

    /**
     * Defaults to false, so onBackPressed ignores the back button while loading or showing a
     * result.
     */
    public boolean canBeCancelledByUser() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if(canBeCancelledByUser()) {
            super.onBackPressed();
        }
    }

    /**
     * Both snackbar hooks return true, which opts this screen out of those events.
     */
    @Override
    public boolean avoidSnackbarForConnectionStatusEvents() {
        return true;
    }

    @Override
    public boolean avoidSnackbarForBluePassEvents() {
        return true;
    }

    /**
     * Observable state for the layout binding; each setter stores its value and notifies its BR id
     * so bound views refresh.
     */
    public class JMSLoadingActivityViewModel extends BaseObservable {

        private final LoadingActionListener actionListener;

        JMSLoadingActivityViewModel(LoadingActionListener actionListener) {
            this.actionListener = actionListener;
        }

        /**
         * Forwards clicks to the listener given to the constructor, which onCreate sets to the
         * activity itself.
         */
        public View.OnClickListener closeButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onClosePressed();
            }
        };

        /**
         * Starts false; BR.closeButtonVisible is the property id that data binding derives from
         * the isCloseButtonVisible getter.
         */
        private boolean isCloseButtonVisible = false;

        @Bindable
        public boolean isCloseButtonVisible() {
            return isCloseButtonVisible;
        }

        public void setIsCloseButtonVisible(boolean isCloseButtonVisible) {
            this.isCloseButtonVisible = isCloseButtonVisible;
            notifyPropertyChanged(BR.closeButtonVisible);
        }

        private String message;
        private String description;

        @Bindable
        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
            notifyPropertyChanged(BR.message);
        }

        @Bindable
        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
            notifyPropertyChanged(BR.description);
        }
    }
}
