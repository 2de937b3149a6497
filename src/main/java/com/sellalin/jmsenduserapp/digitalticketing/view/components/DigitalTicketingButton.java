/*
 * A RelativeLayout compound view that shows the state of a digital ticketing transaction through a
 * tinted central icon, a rotating spinner, a colored spinner background and a ripple wave layer.
 * setup binds the view model, looks up the child views once, sends button clicks to
 * viewModel.execute() and paints an initial FAR_AWAY state. After that, each
 * onTransactionStatusChanged call drives all visuals. Spinner speed and waves follow the new
 * status, the icon cross-fades from the old status's drawable to the new one, and the background
 * color animates between the two statuses' colors. Icons, colors and speeds come from switch
 * tables keyed on action, status and transaction type. setup must run before the other calls,
 * because the child view fields stay null until then.
 */
package com.sellalin.jmsenduserapp.digitalticketing.view.components;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bririno.bluepass.core.BPDeviceType;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.databinding.DigitalTicketingButtonBinding;
import com.sellalin.jmsenduserapp.digitalticketing.viewmodel.DigitalTicketingViewModel;
import com.sellalin.jmsenduserapp.digitalticketing.viewmodel.DigitalTicketingViewModel.TransactionType;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.skyfishjy.library.RippleBackground;

import timber.log.Timber;

public class DigitalTicketingButton extends RelativeLayout {

    /**
     * States
     */
    public enum Action {
        /**
         * With SHOW_TICKET_DETAIL the spinner always turns at the 10000 ms default, and the icon
         * takes the success color at FAR_AWAY and at inbound AT_GATE.
         */
        SHOW_TICKET_DETAIL,
        /**
         * The only action under which spinner speed and background color change for every status;
         * with any other action, only FAR_AWAY and AT_GATE differ.
         */
        START_PROCESSING,
        NONE
    }

    /**
     * Constants
     */
    public static final float COMPLETELY_TRANSPARENT = 0f;
    /**
     * The wave layer is shown and hidden by alpha alone; it stays in the layout either way.
     */
    public static final float COMPLETELY_OPAQUE = 1f;

    /**
     * Length of the ARGB color animation on the spinner background, not on the icon.
     */
    public static final int CENTRAL_ICON_ANIMATION_COLOR_CROSSFADE_DURATION = 1000;
    /**
     * Length of the TransitionDrawable cross-fade between the old and new central icons.
     */
    public static final int CENTRAL_ICON_CROSSFADE_DURATION_MILLIS = 500;

    /**
     * Time for one full 360 degree turn; a smaller value spins faster, so PROCESSING at 1000 ms is
     * the fastest and this 10000 ms default the slowest.
     */
    public static final int SPINNER_DEFAULT_ROTATION_DURATION_MILLIS = 10000;
    public static final int SPINNER_AT_GATE_ROTATION_DURATION_MILLIS = 1500;

    public static final int SPINNER_PROCESSING_ROTATION_DURATION_MILLIS = 1000;
    public static final int SPINNER_ERROR_ROTATION_DURATION_MILLIS = 2000;
    public static final int SPINNER_SUCCESS_ROTATION_DURATION_MILLIS = 2000;


    /**
     * Components
     */
    private ImageButton button;
    /**
     * Kept at alpha 0 until updateWaves sees AT_GATE.
     */
    private RippleBackground gifViewWaves;
    /**
     * Rotated by a RotateAnimation that runs forever; only its per-turn duration is changed
     * afterwards.
     */
    private ImageView spinner;
    /**
     * Tinted with an SRC_IN color filter by the background color animation.
     */
    private ImageView spinnerBackground;
    private ImageView centralIcon;

    /**
     * Status
     */
    private boolean isShowingWaves = false;
    /**
     * True once a rotation has been started, so later updates change the running animation's
     * duration instead of starting a new one. It is cleared when a null status slows the spinner,
     * although that animation keeps running.
     */
    private boolean isSpinnerRotating;

    /**
     * Helpers
     */
    private Context context;

    /**
     * Constructors only store the context used for color and drawable lookups; child views are
     * looked up later, in setup.
     */
    public DigitalTicketingButton(Context context) {
        super(context);
        this.context = context;
    }

    public DigitalTicketingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DigitalTicketingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Binds the view model each time it is called, but the lookups, click wiring and initial paint
     * run only on the first call.
     */
    public void setup(DigitalTicketingViewModel viewModel) {
        DigitalTicketingButtonBinding binding = DataBindingUtil.bind(this);
        binding.setViewModel(viewModel);

        if (button == null) {
            button = findViewById(R.id.button);
            // This listener keeps the view model from the first setup call, since later calls skip
            // this block.
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewModel.execute();
                }
            });

            gifViewWaves = findViewById(R.id.gif_view_waves);
            // Starts hidden so the waves appear only after an AT_GATE status.
            gifViewWaves.setAlpha(COMPLETELY_TRANSPARENT);

            spinner = findViewById(R.id.spinner);
            spinnerBackground = findViewById(R.id.spinner_background);
            centralIcon = findViewById(R.id.central_icon);

            // Reads the theme's selectableItemBackground so the wave layer gets the standard touch
            // feedback background; getResourceId returns 0 if the theme lacks it.
            int[] attrs = new int[]{R.attr.selectableItemBackground};
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs);
            int backgroundResource = typedArray.getResourceId(0, 0);
            gifViewWaves.setBackgroundResource(backgroundResource);

            // Initial icon: FAR_AWAY to FAR_AWAY with START_PROCESSING gives
            // digital_ticketing_already_parked tinted with digitalTicketingFarAway on both layers,
            // so no visible change. The spinner is not started here.
            updateCentralIcon(DigitalTicketingViewModel.Status.FAR_AWAY,
                    DigitalTicketingViewModel.Status.FAR_AWAY,
                    Action.START_PROCESSING,
                    TransactionType.NONE,
                    null);

            // Animates from the far-away color to itself, which simply applies that tint to the
            // background.
            updateSpinnerBackgroundColor(DigitalTicketingViewModel.Status.FAR_AWAY,
                    DigitalTicketingViewModel.Status.FAR_AWAY,
                    Action.START_PROCESSING,
                    TransactionType.NONE);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Replaces the listener from setup, so clicks stop reaching viewModel.execute(). The
        // button is assigned only in setup, so setup must come first.
        button.setOnClickListener(listener);
    }

    /**
     * Synchronized on this view, the same monitor the private spinner and wave updates use.
     * deviceType only affects the icon choice; spinner and background ignore it.
     */
    public synchronized void onTransactionStatusChanged(DigitalTicketingViewModel.Status oldStatus,
                                                        DigitalTicketingViewModel.Status newStatus,
                                                        Action action,
                                                        TransactionType transactionType,
                                                        BPDeviceType deviceType) {
        Timber.d("onTransactionStatusChanged() called with: oldStatus = [" + oldStatus + "], newStatus = [" + newStatus + "], action = [" + action + "], transactionType = [" + transactionType + "]");

        // Spinner and waves depend only on the new status, while icon and color also need the old
        // status to animate from.
        updateSpinnerStatus(newStatus, action);
        updateCentralIcon(oldStatus, newStatus, action, transactionType, deviceType);
        updateSpinnerBackgroundColor(oldStatus, newStatus, action, transactionType);
    }

    private void updateCentralIcon(DigitalTicketingViewModel.Status oldStatus,
                                   DigitalTicketingViewModel.Status newStatus,
                                   Action action,
                                   TransactionType transactionType,
                                   BPDeviceType deviceType) {

        updateCentralIconResource(oldStatus, newStatus, action, transactionType, deviceType);
    }

    private void updateCentralIconResource(DigitalTicketingViewModel.Status oldStatus,
                                           DigitalTicketingViewModel.Status newStatus,
                                           Action action,
                                           TransactionType transactionType,
                                           BPDeviceType deviceType) {
        // Both layers use the same action, transaction type and device; only the status differs. A
        // null status yields the icon_ticket drawable tinted with the far-away color.
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{getCentralIconResource(oldStatus, action, transactionType, deviceType), getCentralIconResource(newStatus, action, transactionType, deviceType)});
        // With cross-fade on, the first layer fades out while the second fades in; otherwise the
        // second would be drawn over a still-visible first layer.
        transitionDrawable.setCrossFadeEnabled(true);
        centralIcon.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(CENTRAL_ICON_CROSSFADE_DURATION_MILLIS);
    }

    private void updateSpinnerBackgroundColor(DigitalTicketingViewModel.Status oldStatus, DigitalTicketingViewModel.Status newStatus, @NonNull Action action, TransactionType transactionType) {
        // A null status is mapped to FAR_AWAY because getSpinnerBackgroundColor switches on the
        // status, and a switch on a null enum throws NullPointerException.
        int oldColor = getSpinnerBackgroundColor(oldStatus == null ? DigitalTicketingViewModel.Status.FAR_AWAY : oldStatus, action, transactionType);
        int newColor = getSpinnerBackgroundColor(newStatus == null ? DigitalTicketingViewModel.Status.FAR_AWAY : newStatus, action, transactionType);

        // ofInt alone would interpolate the packed integer and pass through unrelated colors; the
        // ArgbEvaluator set below interpolates alpha, red, green and blue separately.
        ValueAnimator anim = ValueAnimator.ofInt(oldColor, newColor);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // SRC_IN keeps the background image's shape and alpha and replaces its color with
                // the animated value.
                spinnerBackground.setColorFilter((int) animation.getAnimatedValue(), PorterDuff.Mode.SRC_IN);
            }
        });
        anim.setEvaluator(new ArgbEvaluator());
        anim.setDuration(CENTRAL_ICON_ANIMATION_COLOR_CROSSFADE_DURATION);
        anim.start();
    }

    /**
     * Acts only on a change: repeated AT_GATE calls leave a running ripple alone, and a null
     * status counts as leaving the gate.
     */
    private synchronized void updateWaves(DigitalTicketingViewModel.Status newStatus) {
        if (newStatus == DigitalTicketingViewModel.Status.AT_GATE) {
            if (!isShowingWaves) {
                gifViewWaves.setAlpha(COMPLETELY_OPAQUE);
                gifViewWaves.startRippleAnimation();
                isShowingWaves = true;
            }
        } else {
            if (isShowingWaves) {
                gifViewWaves.setAlpha(COMPLETELY_TRANSPARENT);
                gifViewWaves.stopRippleAnimation();
                isShowingWaves = false;
            }
        }
    }

    private synchronized void updateSpinnerRotation(DigitalTicketingViewModel.Status newStatus, @NonNull Action action) {
        // Before setup the spinner is null and rotation updates are skipped.
        if (spinner != null) {
            // A null status slows a running spinner to 5000 ms per turn without stopping it. If
            // the action is SHOW_TICKET_DETAIL, a null status falls through to the else branch and
            // gets the 10000 ms default.
            if (newStatus == null && action != Action.SHOW_TICKET_DETAIL) {
                if (isSpinnerRotating) {
                    isSpinnerRotating = false;
                    Animation anim = spinner.getAnimation();
                    if (anim != null) {
                        anim.setDuration(5000);
                    }
                }
            } else {
                // Adjusts the speed of the running animation in place, e.g. AT_GATE to PROCESSING
                // with START_PROCESSING changes 1500 ms to 1000 ms per turn.
                if (isSpinnerRotating) {
                    Animation anim = spinner.getAnimation();
                    if (anim != null) {
                        anim.setDuration(getSpinnerRotationDuration(newStatus, action));
                    }
                } else {
                    // A new rotation starts on the first non-null status, or after a null status
                    // cleared the flag; startAnimation replaces any animation still on the
                    // spinner.
                    isSpinnerRotating = true;
                    // Pivot at half the view's own width and height, so the spinner turns around
                    // its center.
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 360,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                    rotateAnimation.setDuration(getSpinnerRotationDuration(newStatus, action));
                    // Linear interpolation with infinite RESTART repeats keeps the speed constant
                    // across turns.
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    rotateAnimation.setRepeatMode(Animation.RESTART);
                    // Fill before and after keeps the rotation transform applied at the
                    // animation's ends instead of snapping back to the unrotated image.
                    rotateAnimation.setFillEnabled(true);
                    rotateAnimation.setFillBefore(true);
                    rotateAnimation.setFillAfter(true);
                    spinner.startAnimation(rotateAnimation);
                }
            }
        }
    }

    private synchronized void updateSpinnerStatus(DigitalTicketingViewModel.Status newStatus, Action action) {
        // Rotation is updated before the waves, and both run under the same lock.
        updateSpinnerRotation(newStatus, action);
        updateWaves(newStatus);
    }

    /**
     * The caller must pass a non-null status, since the inner switches would throw on null.
     */
    private int getSpinnerBackgroundColor(@NonNull DigitalTicketingViewModel.Status status, @NonNull Action action, TransactionType transactionType) {
        Timber.d("getSpinnerBackgroundColor() called with: status = [" + status + "], action = [" + action + "], transactionType = [" + transactionType + "]");

        int color;

        switch (action) {
            case START_PROCESSING:
                switch (status) {
                    // Default is grouped with FAR_AWAY, so any status without its own case gets
                    // the far-away color.
                    default:
                    case FAR_AWAY:
                        color = ContextCompat.getColor(context, R.color.digitalTicketingFarAway);
                        break;

                    case AT_GATE:
                        color = ContextCompat.getColor(context, R.color.digitalTicketingDetected);
                        break;

                    case PROCESSING:
                        color = ContextCompat.getColor(context, R.color.digitalTicketingProcessing);
                        break;

                    case SUCCESSFULLY_PROCESSED:
                        color = ContextCompat.getColor(context, R.color.digitalTicketingSuccess);
                        break;
                    // SUCCESS shares the success color with SUCCESSFULLY_PROCESSED, and CANCELED
                    // below uses it too.
                    case SUCCESS:
                        color = ContextCompat.getColor(context, R.color.digitalTicketingSuccess);
                        break;

                    case ERROR:
                        color = ContextCompat.getColor(context, R.color.digitalTicketingError);
                        break;

                    case SOFT_ERROR:
                        // SOFT_ERROR uses the disabled variant of the detected color rather than
                        // the error color.
                        color = ContextCompat.getColor(context, R.color.digitalTicketingDetectedDisabled);
                        break;

                    case CANCELED:
                        color = ContextCompat.getColor(context, R.color.digitalTicketingSuccess);
                        break;
                }
                break;

            // Only AT_GATE stands out here; it gets the detected color passed to
            // WLColors.colorWithAlpha with 0.5f, and every other status gets the far-away color.
            case SHOW_TICKET_DETAIL:
                switch (status) {
                    default:
                    case FAR_AWAY:
                        color = ContextCompat.getColor(context, R.color.digitalTicketingFarAway);
                        break;

                    case AT_GATE:
                        color = WLColors.colorWithAlpha(0.5f, ContextCompat.getColor(context, R.color.digitalTicketingDetected));
                        break;
                }
                break;

            // NONE, and any other action, is handled the same way as SHOW_TICKET_DETAIL.
            default:
                switch (status) {
                    default:
                    case FAR_AWAY:
                        color = ContextCompat.getColor(context, R.color.digitalTicketingFarAway);
                        break;

                    case AT_GATE:
                        color = WLColors.colorWithAlpha(0.5f, ContextCompat.getColor(context, R.color.digitalTicketingDetected));
                        break;
                }
                break;
        }

        return color;
    }

    /**
     * Builds a fresh tinted drawable for one status. A null status skips the switch and keeps the
     * icon_ticket and far-away defaults.
     */
    private Drawable getCentralIconResource(DigitalTicketingViewModel.Status status,
                                            @NonNull Action action,
                                            TransactionType transactionType,
                                            BPDeviceType deviceType) {
        Timber.d("getCentralIconResource() called with: status = [" + status + "], action = [" + action + "], transactionType = [" + transactionType + "]");

        // These defaults also stay in place for an AT_GATE or SOFT_ERROR status whose transaction
        // type is NONE, though the color still changes to detected.
        int resIconId = R.drawable.icon_ticket;
        int resColorId = R.color.digitalTicketingFarAway;

        if (status != null) {

            switch (status) {
                case FAR_AWAY:
                    resIconId = R.drawable.digital_ticketing_already_parked;
                    // Under SHOW_TICKET_DETAIL the parked icon is tinted with the success color;
                    // otherwise it stays far-away.
                    if (action == Action.SHOW_TICKET_DETAIL) {
                        resColorId = R.color.digitalTicketingSuccess;
                    }
                    break;

                case AT_GATE:
                    resColorId = R.color.digitalTicketingDetected;

                    if (transactionType == TransactionType.INBOUND) {
                        resIconId = R.drawable.digital_ticketing_entry_at_gate;

                        if (action == Action.SHOW_TICKET_DETAIL) {
                            resColorId = R.color.digitalTicketingSuccess;
                        } else if (action == Action.NONE) {
                            resColorId = R.color.digitalTicketingFarAway;
                        }

                    } else if (transactionType == TransactionType.OUTBOUND) {
                        //show different buttons
                        if (deviceType == BPDeviceType.WAY_OUT_WITH_PAYMENT_AREA_BT) {
                            // deviceType matters only for outbound at the gate and in SOFT_ERROR;
                            // any device other than WAY_OUT_WITH_PAYMENT_AREA_BT, null included,
                            // gets the plain exit icon.
                            resIconId = R.drawable.digital_ticketing_pay_and_exit_at_gate;
                        } else {
                            resIconId = R.drawable.digital_ticketing_exit_at_gate;
                        }

                        if (action == Action.NONE) {
                            resColorId = R.color.digitalTicketingFarAway;
                        }
                    } else if (transactionType == TransactionType.PAYMENT) {
                        resIconId = R.drawable.digital_ticketing_near_payment_area;
                        if (action == Action.NONE) {
                            resColorId = R.color.digitalTicketingFarAway;
                        }
                    }
                    break;

                case PROCESSING:
                    resColorId = R.color.digitalTicketingProcessing;

                    // Any transaction type except PAYMENT, NONE included, gets the gate icon;
                    // SUCCESS, SUCCESSFULLY_PROCESSED and ERROR split the same way.
                    if (transactionType == TransactionType.PAYMENT) {
                        resIconId = R.drawable.digital_ticketing_payment_processing;
                    } else {
                        resIconId = R.drawable.digital_ticketing_gate_processing;
                    }
                    break;

                case SUCCESS:
                    resColorId = R.color.digitalTicketingSuccess;

                    if (transactionType == TransactionType.PAYMENT) {
                        resIconId = R.drawable.digital_ticketing_payment_success;
                    } else {
                        resIconId = R.drawable.digital_ticketing_gate_success;
                    }
                    break;
                case SUCCESSFULLY_PROCESSED:
                    resColorId = R.color.digitalTicketingSuccess;

                    if (transactionType == TransactionType.PAYMENT) {
                        resIconId = R.drawable.digital_ticketing_payment_success;
                    } else {
                        // Unlike SUCCESS, which shows the gate success icon, a gate transaction
                        // here shows the open barrier icon.
                        resIconId = R.drawable.digital_ticketing_gate_open_barrier;
                    }
                    break;

                case ERROR:
                    resColorId = R.color.digitalTicketingError;

                    if (transactionType == TransactionType.PAYMENT) {
                        resIconId = R.drawable.digital_ticketing_payment_error;
                    } else {
                        resIconId = R.drawable.digital_ticketing_gate_error;
                    }
                    break;

                case SOFT_ERROR:
                    // Same icon choices as AT_GATE, but the color stays detected whatever the
                    // action.
                    resColorId = R.color.digitalTicketingDetected;

                    if (transactionType == TransactionType.INBOUND) {
                        resIconId = R.drawable.digital_ticketing_entry_at_gate;
                    } else if (transactionType == TransactionType.OUTBOUND) {
                        //show different buttons
                        if (deviceType == BPDeviceType.WAY_OUT_WITH_PAYMENT_AREA_BT) {
                            resIconId = R.drawable.digital_ticketing_pay_and_exit_at_gate;
                        } else {
                            resIconId = R.drawable.digital_ticketing_exit_at_gate;
                        }
                    } else if (transactionType == TransactionType.PAYMENT) {
                        resIconId = R.drawable.digital_ticketing_near_payment_area;
                    }
                    break;

                case CANCELED:
                    resColorId = R.color.digitalTicketingSuccess;
                    // CANCELED is the only status whose icon ignores transaction type and device.
                    resIconId = R.drawable.sad_face;
                    break;

                default:
                    break;
            }
        }

        Drawable d = JMSUtils.getDrawable(context, resIconId);
        // Mutating first lets the color filter apply to this drawable only, not to other drawables
        // that share the same resource state.
        d.mutate();
        d.setColorFilter(ContextCompat.getColor(context, resColorId), PorterDuff.Mode.SRC_IN);
        return d;
    }

    /**
     * Only START_PROCESSING varies the speed. For example, AT_GATE gives 1500 ms and FAR_AWAY,
     * which has no case, keeps 10000 ms. Other actions skip the status switch, which is why a null
     * status reaches here only with SHOW_TICKET_DETAIL.
     */
    private int getSpinnerRotationDuration(@NonNull DigitalTicketingViewModel.Status status, @NonNull Action action) {
        int duration = SPINNER_DEFAULT_ROTATION_DURATION_MILLIS;

        switch (action) {
            case START_PROCESSING:
                switch (status) {
                    case AT_GATE:
                        duration = SPINNER_AT_GATE_ROTATION_DURATION_MILLIS;
                        break;
                    case PROCESSING:
                        duration = SPINNER_PROCESSING_ROTATION_DURATION_MILLIS;
                        break;
                    case SUCCESSFULLY_PROCESSED:
                        duration = SPINNER_PROCESSING_ROTATION_DURATION_MILLIS;
                        break;
                    case SUCCESS:
                        duration = SPINNER_SUCCESS_ROTATION_DURATION_MILLIS;
                        break;
                    case ERROR:
                        duration = SPINNER_ERROR_ROTATION_DURATION_MILLIS;
                        break;
                    case SOFT_ERROR:
                        duration = SPINNER_ERROR_ROTATION_DURATION_MILLIS;
                        break;
                    case CANCELED:
                        duration = SPINNER_SUCCESS_ROTATION_DURATION_MILLIS;
                        break;
                }
                break;
            default:
                break;
        }
        return duration;
    }
}
