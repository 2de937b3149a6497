/*
 * Shows one statistic at a time on a card and cycles through the types in statsTypes with a timed
 * animation. Both the constructors (through init) and setup call calculateData, which does work
 * only after both have run. It looks up the child views, asks the view model for each total, and
 * stores one StatsCardCharacteristics per type. Once every type has an entry, setupCard fills the
 * out views with the current type and the in views with the next, then starts a handler loop that
 * calls startAnimation every 4900 ms. Each animation swaps out views for in views, copies the new
 * values back into the out views, and advances currentIndex.
 */
package com.sellalin.jmsenduserapp.digitalticketing.view.components;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.lite.viewmodel.StatsFragmentViewModel;
import com.sellalin.jmsenduserapp.statistics.model.StatsType;
import com.sellalin.jmsenduserapp.statistics.utils.StatsCardCharacteristics;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.extra.Scale;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StatsCardDigitalTicketing extends CardView {
    /**
     * Types shown in turn, in array order; the modulo in getNextIndex wraps from the last back to
     * the first. All three constructors set TIME then PARKINGS_COUNT.
     */
    private StatsType[] statsTypes;
    /**
     * Gate for calculateData: data is fetched only after both init and setup have run, whichever
     * comes second.
     */
    private boolean initCalled, setupCalled;
    /**
     * Child card with id card_view. The swapped views are looked up inside it, it is the scene
     * root for the transitions, and its background color is animated.
     */
    private CardView transitionsContainer;
    private StatsFragmentViewModel viewModel;
    /**
     * Per-type totals and display data. setupCard waits until this holds a key for every entry in
     * statsTypes, and notifyDataChanged updates these entries in place.
     */
    Map<StatsType, StatsCardCharacteristics> statsCardCharacteristicsMap = new HashMap<>();

    /**
     * Timings in milliseconds. STAY_STATIC, CIRCLE_OUT_ANIMATION_DURATION, ANIMATIONS_IN_DURATION
     * and a fixed 2000 add up to the loop period in getChangeTypeDelayMillis.
     */
    public static final int STAY_STATIC = 400;
    public static final int ANIMATIONS_IN_DURATION = 1000;
    public static final int UNDERLINE_AND_MESSAGE_ANIMATION_DURATION = 1000;
    private static final int CIRCLE_OUT_ANIMATION_DURATION = 1500;
    public static final int LABEL_OUT_ANIMATIONS_DURATION = 1000;
    public static final int LABEL_IN_ANIMATIONS_DURATION = 1000;

    /**
     * Each element comes as an out/in pair: the out view shows the current type at rest, and the
     * in view stays hidden until an animation brings in the next type.
     */
    private View underlineOut;
    private View underlineIn;
    private JMSTextView numberOutTextView;
    private JMSTextView numberInTextView;
    private JMSTextView labelOutTextView;
    private JMSTextView labelInTextView;
    private JMSTextView messageOutTextView;
    private JMSTextView messageInTextView;
    private ImageView circleOutImageView;
    private ImageView circleInImageView;
    /**
     * Left margins captured in setupCard; startAnimation and the end listeners place the message
     * views relative to these values.
     */
    private int originalMessageOutLeftMargin;
    private int originalMessageInLeftMargin;

    /**
     * Index into statsTypes of the type the out views show at rest; it is advanced only when the
     * whole animation set ends.
     */
    int currentIndex = 0;
    /**
     * Runs the cycling loop on the thread that creates the card. changeStatisticRunnable stays
     * null until setupCard has data for every type.
     */
    private final Handler changeStatisticHandler = new Handler();
    private Runnable changeStatisticRunnable;

    public StatsCardDigitalTicketing(Context context) {
        super(context);
        this.statsTypes = new StatsType[]{StatsType.TIME, StatsType.PARKINGS_COUNT};
        // calculateData does nothing here yet, because setup cannot have been called before the
        // constructor finishes.
        init();
    }

    public StatsCardDigitalTicketing(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.statsTypes = new StatsType[]{StatsType.TIME, StatsType.PARKINGS_COUNT};
        init();
    }

    public StatsCardDigitalTicketing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.statsTypes = new StatsType[]{StatsType.TIME, StatsType.PARKINGS_COUNT};
        init();
    }

    /**
     * Called from the constructors; R.id.card_view is looked up in onFinishInflate, once the
     * layout has added the children.
     */
    public void init() {
        initCalled = true;
        calculateData();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must be found before setup triggers calculateData, since setupViews and setupCard read
        // views through this container.
        transitionsContainer = (CardView) findViewById(R.id.card_view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop after reattachment with a full-period delay, so the first swap waits
        // 4900 ms instead of resuming mid-period. Nothing is posted if setupCard never created the
        // runnable.
        if (changeStatisticRunnable != null) {
            changeStatisticHandler.removeCallbacks(changeStatisticRunnable);
            changeStatisticHandler.postDelayed(changeStatisticRunnable, getChangeTypeDelayMillis());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops further swaps while the card is off screen; onAttachedToWindow posts the loop
        // again.
        changeStatisticHandler.removeCallbacks(changeStatisticRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Call after inflation. Since every constructor runs init, this call sets the second flag and
     * triggers the first fetch.
     */
    public void setup(StatsFragmentViewModel viewModel) {
        this.viewModel = viewModel;
        setupCalled = true;
        calculateData();
    }

    private void calculateData() {
        // Runs only once both flags are set; each later setup call repeats the view lookup and the
        // fetch.
        if (initCalled && setupCalled) {
            setupViews();
            // Each of the three callbacks builds a fresh entry for its type and calls setupCard,
            // which does nothing until the last required type arrives. With TIME and
            // PARKINGS_COUNT, whichever of those two callbacks comes second completes the map and
            // starts the loop.
            viewModel.fetchData(new StatsFragmentViewModel.OnDataCalculatedListener() {
                @Override
                public void onTimeDataCalculated(float timeTotal) {
                    if (Arrays.asList(statsTypes).contains(StatsType.TIME)) {
                        StatsCardCharacteristics statsCardCharacteristics = new StatsCardCharacteristics();
                        // The time total is always stored with approximated set to false.
                        statsCardCharacteristics.setTotal(timeTotal, false);
                        statsCardCharacteristics.setType(StatsType.TIME);
                        statsCardCharacteristicsMap.put(StatsType.TIME, statsCardCharacteristics);
                        setupCard();
                    }
                }

                @Override
                public void onCostDataCalculated(float costTotal, boolean approximated) {
                    if (Arrays.asList(statsTypes).contains(StatsType.MONEY)) {
                        StatsCardCharacteristics statsCardCharacteristics = new StatsCardCharacteristics();
                        // Stored only when MONEY is one of statsTypes. This callback alone passes
                        // the view model's approximated flag through to setTotal.
                        statsCardCharacteristics.setTotal(costTotal, approximated);
                        statsCardCharacteristics.setType(StatsType.MONEY);
                        statsCardCharacteristicsMap.put(StatsType.MONEY, statsCardCharacteristics);
                        setupCard();
                    }
                }

                @Override
                public void onParkingCountDataCalculated(float parkingCountTotal) {
                    if (Arrays.asList(statsTypes).contains(StatsType.PARKINGS_COUNT)) {
                        StatsCardCharacteristics statsCardCharacteristics = new StatsCardCharacteristics();
                        statsCardCharacteristics.setTotal(parkingCountTotal, false);
                        statsCardCharacteristics.setType(StatsType.PARKINGS_COUNT);
                        statsCardCharacteristicsMap.put(StatsType.PARKINGS_COUNT, statsCardCharacteristics);
                        setupCard();
                    }
                }
            }, statsTypes);
        }
    }

    /**
     * Refreshes the totals without rebuilding the card or restarting the loop. It reuses the
     * entries created by calculateData, so each requested type must already have one, or get
     * returns null. New values reach the screen when the next animation's start listeners read the
     * map for the incoming type.
     */
    public void notifyDataChanged() {
        if (initCalled && setupCalled) {
            viewModel.fetchData(new StatsFragmentViewModel.OnDataCalculatedListener() {
                @Override
                public void onTimeDataCalculated(float timeTotal) {
                    if (Arrays.asList(statsTypes).contains(StatsType.TIME)) {
                        // The put below writes back the same object; the update itself happens
                        // through setTotal on the stored entry.
                        StatsCardCharacteristics statsCardCharacteristics = statsCardCharacteristicsMap.get(StatsType.TIME);
                        statsCardCharacteristics.setTotal(timeTotal, false);
                        statsCardCharacteristics.setType(StatsType.TIME);
                        statsCardCharacteristicsMap.put(StatsType.TIME, statsCardCharacteristics);
                    }
                }

                @Override
                public void onCostDataCalculated(float costTotal, boolean approximated) {
                    if (Arrays.asList(statsTypes).contains(StatsType.MONEY)) {
                        StatsCardCharacteristics statsCardCharacteristics = statsCardCharacteristicsMap.get(StatsType.MONEY);
                        statsCardCharacteristics.setTotal(costTotal, approximated);
                        statsCardCharacteristics.setType(StatsType.MONEY);
                        statsCardCharacteristicsMap.put(StatsType.MONEY, statsCardCharacteristics);
                    }
                }

                @Override
                public void onParkingCountDataCalculated(float parkingCountTotal) {
                    if (Arrays.asList(statsTypes).contains(StatsType.PARKINGS_COUNT)) {
                        StatsCardCharacteristics statsCardCharacteristics = statsCardCharacteristicsMap.get(StatsType.PARKINGS_COUNT);
                        statsCardCharacteristics.setTotal(parkingCountTotal, false);
                        statsCardCharacteristics.setType(StatsType.PARKINGS_COUNT);
                        statsCardCharacteristicsMap.put(StatsType.PARKINGS_COUNT, statsCardCharacteristics);
                    }
                }
            }, statsTypes);
        }
    }

    /**
     * Binds the ten animated children from transitionsContainer, so onFinishInflate must have run
     * first.
     */
    private void setupViews() {
        numberInTextView = (JMSTextView) this.transitionsContainer.findViewById(R.id.number_in);
        numberOutTextView = (JMSTextView) this.transitionsContainer.findViewById(R.id.number_out);
        labelInTextView = (JMSTextView) this.transitionsContainer.findViewById(R.id.label_in);
        labelOutTextView = (JMSTextView) this.transitionsContainer.findViewById(R.id.label_out);
        underlineIn = this.transitionsContainer.findViewById(R.id.underline_in);
        underlineOut = this.transitionsContainer.findViewById(R.id.underline_out);
        messageInTextView = (JMSTextView) this.transitionsContainer.findViewById(R.id.message_in);
        messageOutTextView = (JMSTextView) this.transitionsContainer.findViewById(R.id.message_out);
        circleInImageView = (ImageView) this.transitionsContainer.findViewById(R.id.circle_icon_in);
        circleOutImageView = (ImageView) this.transitionsContainer.findViewById(R.id.circle_icon_out);
    }

    private void setupCard() {
        // Proceeds only when every type in statsTypes has data, so partial results from fetchData
        // leave the card unchanged.
        if (statsCardCharacteristicsMap.keySet().containsAll(Arrays.asList(statsTypes))) {
            // With currentIndex 0 and types {TIME, PARKINGS_COUNT}, the out views get TIME and the
            // in views get PARKINGS_COUNT, at index (0 + 1) % 2 = 1.
            transitionsContainer.setCardBackgroundColor(statsCardCharacteristicsMap.get(statsTypes[getCurrentIndex()]).getCardColor());
            numberOutTextView.setText(statsCardCharacteristicsMap.get(statsTypes[getCurrentIndex()]).getNumberToShow());
            numberInTextView.setText(statsCardCharacteristicsMap.get(statsTypes[getNextIndex()]).getNumberToShow());
            labelOutTextView.setText(statsCardCharacteristicsMap.get(statsTypes[getCurrentIndex()]).getTextToShow(getContext()));
            labelInTextView.setText(statsCardCharacteristicsMap.get(statsTypes[getNextIndex()]).getTextToShow(getContext()));
            messageOutTextView.setText(statsCardCharacteristicsMap.get(statsTypes[getCurrentIndex()]).getMessageText(getContext()));
            // Margin read here, before any animation shifts it; startAnimation offsets the message
            // from this baseline.
            originalMessageOutLeftMargin = ((RelativeLayout.LayoutParams) messageOutTextView.getLayoutParams()).leftMargin;
            messageInTextView.setText(statsCardCharacteristicsMap.get(statsTypes[getNextIndex()]).getMessageText(getContext()));
            originalMessageInLeftMargin = ((RelativeLayout.LayoutParams) messageInTextView.getLayoutParams()).leftMargin;
            circleOutImageView.setImageDrawable(statsCardCharacteristicsMap.get(statsTypes[getCurrentIndex()]).getCircleIcon(getContext()));
            circleInImageView.setImageDrawable(statsCardCharacteristicsMap.get(statsTypes[getNextIndex()]).getCircleIcon(getContext()));
            // The runnable reposts itself, so it repeats every getChangeTypeDelayMillis while
            // the card is attached. Each call to setupCard after the map is complete replaces
            // the previous loop.
            changeStatisticHandler.removeCallbacks(changeStatisticRunnable);
            changeStatisticRunnable = new Runnable() {
                public void run() {
                    startAnimation();
                    changeStatisticHandler.postDelayed(this, getChangeTypeDelayMillis());
                }
            };
            changeStatisticHandler.postDelayed(changeStatisticRunnable, getChangeTypeDelayMillis());
        }
    }

    private int getCurrentIndex() {
        return currentIndex;
    }

    private int getNextIndex() {
        // Wraps to the start: with two types, 0 gives 1 and 1 gives 0.
        return (getCurrentIndex() + 1) % statsTypes.length;
    }

    private void incrementIndex() {
        currentIndex = getNextIndex();
    }

    private int getChangeTypeDelayMillis() {
        // 2000 + 400 + 1500 + 1000 = 4900 ms between animation starts. The in transitions finish
        // at 2500 ms (a 1500 ms delay plus 1000 ms), so the card rests for the remaining time.
        return 2000 + STAY_STATIC + CIRCLE_OUT_ANIMATION_DURATION + ANIMATIONS_IN_DURATION;
    }

    /**
     * Builds a fresh set of transitions, registers it with TransitionManager, then changes
     * visibilities and margins, which the transitions animate. Out views fade, scale or slide away
     * in the first 1500 ms, and the in views are held back until CIRCLE_OUT_ANIMATION_DURATION
     * before they appear. End listeners copy the incoming values into the out views and hide the
     * in views again, leaving each pair ready for the next cycle.
     */
    private void startAnimation() {
        TransitionSet circleIconOutAnimationSet = new TransitionSet();
        // The outgoing icon scales, fades and slides toward the top together over 1500 ms.
        circleIconOutAnimationSet.addTransition(new Scale(1.7f));
        circleIconOutAnimationSet.addTransition(new Fade());
        circleIconOutAnimationSet.addTransition(new Slide(Gravity.TOP));
        circleIconOutAnimationSet.setDuration(CIRCLE_OUT_ANIMATION_DURATION);
        circleIconOutAnimationSet.addTarget(circleOutImageView);
        circleIconOutAnimationSet.addListener(new Transition.TransitionListenerAdapter(){
            @Override
            public void onTransitionEnd(Transition transition) {
                circleIconOutAnimationSet.removeTarget(circleOutImageView);
            }
        });
        TransitionSet circleIconInAnimationSet = new TransitionSet();
        Slide circleInAnimation = new Slide(Gravity.BOTTOM);
        circleIconInAnimationSet.addTransition(circleInAnimation);
        circleIconInAnimationSet.setDuration(ANIMATIONS_IN_DURATION);
        // Delayed by the full out duration, so the new icon enters only after the old one has
        // left.
        circleIconInAnimationSet.setStartDelay(CIRCLE_OUT_ANIMATION_DURATION);
        circleIconInAnimationSet.addTarget(circleInImageView);
        circleIconInAnimationSet.addListener(new Transition.TransitionListenerAdapter(){
                       @Override
                       public void onTransitionStart(Transition transition){
                           // Read from the map at start so that a value refreshed by
                           // notifyDataChanged is shown. currentIndex has not advanced yet, so
                           // getNextIndex still names the incoming type.
                           circleInImageView.setImageDrawable(statsCardCharacteristicsMap.get(statsTypes[getNextIndex()]).getCircleIcon(getContext()));
                       }
                       @Override
                       public void onTransitionEnd(Transition transition) {
                           // Gives the incoming icon to the out view and hides the in view, which
                           // restores the resting layout for the next cycle.
                           circleOutImageView.setImageDrawable(statsCardCharacteristicsMap.get(statsTypes[getNextIndex()]).getCircleIcon(getContext()));
                           circleInImageView.setVisibility(View.INVISIBLE);
                           circleOutImageView.setVisibility(View.VISIBLE);
                           circleIconInAnimationSet.removeTarget(circleInImageView);
                       }
        });
        final Transition outAnimationsSet = new Fade();
        outAnimationsSet.addTarget(underlineOut);
        outAnimationsSet.addTarget(labelOutTextView);
        outAnimationsSet.addTarget(numberOutTextView);
        outAnimationsSet.setDuration(LABEL_OUT_ANIMATIONS_DURATION);
        // Starts 500 ms in, so the labels, number and underline fade from 500 to 1500 ms, ending
        // just as the incoming set starts.
        outAnimationsSet.setStartDelay(500);
        outAnimationsSet.addListener(new Transition.TransitionListenerAdapter(){
                       @Override
                       public void onTransitionEnd(Transition transition) {
                           outAnimationsSet.removeTarget(underlineOut);
                           outAnimationsSet.removeTarget(labelOutTextView);
                           outAnimationsSet.removeTarget(numberOutTextView);
                       }
        });
        final TransitionSet messageOutAnimationSet = new TransitionSet();
        // ChangeBounds animates the left-margin shift applied to messageOutTextView below,
        // alongside the fade.
        ChangeBounds textViewChangeBounds = new ChangeBounds();
        messageOutAnimationSet.addTransition(textViewChangeBounds);
        messageOutAnimationSet.addTransition(new Fade());
        messageOutAnimationSet.setDuration(UNDERLINE_AND_MESSAGE_ANIMATION_DURATION);
        messageOutAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        messageOutAnimationSet.addTarget(messageOutTextView);
        messageOutAnimationSet.setStartDelay(500);
        messageOutAnimationSet.addListener(new Transition.TransitionListenerAdapter(){
                       @Override
                       public void onTransitionEnd(Transition transition){
                           messageOutAnimationSet.removeTarget(messageOutTextView);
                           // After it fades, the message view goes back to its captured margin, so
                           // the next cycle shifts it from the same baseline.
                           messageOutTextView.setVisibility(View.INVISIBLE);
                           RelativeLayout.LayoutParams messageTextViewLayoutParams = (RelativeLayout.LayoutParams) messageOutTextView.getLayoutParams();
                           messageTextViewLayoutParams.setMargins(originalMessageOutLeftMargin,
                                   messageTextViewLayoutParams.topMargin,
                                   messageTextViewLayoutParams.rightMargin,
                                   messageTextViewLayoutParams.bottomMargin);
                           messageOutTextView.setLayoutParams(messageTextViewLayoutParams);
                       }
        });

        final Transition inAnimationsSet = new Fade();
        inAnimationsSet.addTarget(underlineIn);
        inAnimationsSet.addTarget(labelInTextView);
        inAnimationsSet.addTarget(numberInTextView);
        inAnimationsSet.setDuration(LABEL_IN_ANIMATIONS_DURATION);
        // The incoming labels, number and underline fade in from 1500 to 2500 ms.
        inAnimationsSet.setStartDelay(CIRCLE_OUT_ANIMATION_DURATION);
        inAnimationsSet.addListener(new Transition.TransitionListenerAdapter(){
                       @Override
                       public void onTransitionStart(Transition transition){
                           // Fills the incoming views from the map at start, so values refreshed
                           // since setupCard are used.
                           labelInTextView.setText(statsCardCharacteristicsMap.get(statsTypes[getNextIndex()]).getTextToShow(getContext()));
                           numberInTextView.setText(statsCardCharacteristicsMap.get(statsTypes[getNextIndex()]).getNumberToShow());
                       }
                       @Override
                       public void onTransitionEnd(Transition transition) {
                           // Copies the incoming values into the out views and swaps visibility
                           // back, leaving the in views hidden for the next cycle.
                           labelOutTextView.setText(statsCardCharacteristicsMap.get(statsTypes[getNextIndex()]).getTextToShow(getContext()));
                           numberOutTextView.setText(statsCardCharacteristicsMap.get(statsTypes[getNextIndex()]).getNumberToShow());
                           underlineOut.setVisibility(View.VISIBLE);
                           labelOutTextView.setVisibility(View.VISIBLE);
                           numberOutTextView.setVisibility(View.VISIBLE);
                           underlineIn.setVisibility(View.INVISIBLE);
                           labelInTextView.setVisibility(View.INVISIBLE);
                           numberInTextView.setVisibility(View.INVISIBLE);
                           inAnimationsSet.removeTarget(underlineIn);
                           inAnimationsSet.removeTarget(labelInTextView);
                           inAnimationsSet.removeTarget(numberInTextView);
                       }
        });
        final TransitionSet messageInAnimationSet = new TransitionSet();
        ChangeBounds textViewInChangeBounds = new ChangeBounds();
        messageInAnimationSet.addTransition(textViewInChangeBounds);
        messageInAnimationSet.addTransition(new Fade());
        messageInAnimationSet.setDuration(UNDERLINE_AND_MESSAGE_ANIMATION_DURATION);
        messageInAnimationSet.setStartDelay(CIRCLE_OUT_ANIMATION_DURATION);
        messageInAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        messageInAnimationSet.addTarget(messageInTextView);
        messageInAnimationSet.addListener(new Transition.TransitionListenerAdapter(){
                       @Override
                       public void onTransitionStart(Transition transition){
                           messageInTextView.setText(statsCardCharacteristicsMap.get(statsTypes[getNextIndex()]).getMessageText(getContext()));
                       }
                       @Override
                       public void onTransitionEnd(Transition transition){
                           messageInAnimationSet.removeTarget(messageInTextView);
                           // The out message takes over the text the in message has just shown.
                           messageOutTextView.setText(messageInTextView.getText());
                           messageOutTextView.setVisibility(View.VISIBLE);
                           messageInTextView.setVisibility(View.INVISIBLE);
                           RelativeLayout.LayoutParams messageInTextViewLayoutParams = (RelativeLayout.LayoutParams) messageInTextView.getLayoutParams();
                           messageInTextViewLayoutParams.setMargins(originalMessageInLeftMargin,
                                   messageInTextViewLayoutParams.topMargin,
                                   messageInTextViewLayoutParams.rightMargin,
                                   messageInTextViewLayoutParams.bottomMargin);
                       }
        });
        // Parent set. Its end listener advances currentIndex only after every child has finished,
        // so all the inner listeners see the same next index.
        TransitionSet animations = new TransitionSet();
        animations.addTransition(circleIconOutAnimationSet);
        animations.addTransition(inAnimationsSet);
        animations.addTransition(outAnimationsSet);
        animations.addTransition(messageOutAnimationSet);
        animations.addTransition(messageInAnimationSet);
        animations.addTransition(circleIconInAnimationSet);
        animations.addListener(new Transition.TransitionListenerAdapter(){
            @Override
            public void onTransitionEnd(Transition transition) {
                incrementIndex();
            }
        });
        // Must come before the visibility and margin changes below: the transition captures the
        // state before them and animates to the state after.
        TransitionManager.beginDelayedTransition(transitionsContainer, animations);
        circleOutImageView.setVisibility(View.INVISIBLE);
        circleInImageView.setVisibility(View.VISIBLE);
        underlineOut.setVisibility(View.INVISIBLE);
        underlineIn.setVisibility(View.VISIBLE);
        numberOutTextView.setVisibility(View.INVISIBLE);
        numberInTextView.setVisibility(View.VISIBLE);
        messageOutTextView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams messageTextViewLayoutParams = (RelativeLayout.LayoutParams) messageOutTextView.getLayoutParams();
        // The outgoing message moves right by half its margin, for example 20 becomes 30 (20 * 3 /
        // 2 in integer arithmetic), and ChangeBounds animates the move as the view fades.
        messageTextViewLayoutParams.setMargins(originalMessageOutLeftMargin * 3 / 2,
                messageTextViewLayoutParams.topMargin,
                messageTextViewLayoutParams.rightMargin,
                messageTextViewLayoutParams.bottomMargin);
        messageOutTextView.setLayoutParams(messageTextViewLayoutParams);
        messageInTextView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams messageTextViewLayoutParamsIn = (RelativeLayout.LayoutParams) messageInTextView.getLayoutParams();
        // The incoming message is placed at the outgoing message's captured margin.
        messageTextViewLayoutParamsIn.setMargins(originalMessageOutLeftMargin,
                messageTextViewLayoutParamsIn.topMargin,
                messageTextViewLayoutParamsIn.rightMargin,
                messageTextViewLayoutParamsIn.bottomMargin);
        messageInTextView.setLayoutParams(messageTextViewLayoutParamsIn);
        labelOutTextView.setVisibility(View.INVISIBLE);
        labelInTextView.setVisibility(View.VISIBLE);
        // The background blends with ArgbEvaluator from the current type's card color to the next
        // type's color.
        int colorFrom = statsCardCharacteristicsMap.get(statsTypes[getCurrentIndex()]).getCardColor();
        int colorTo = statsCardCharacteristicsMap.get(statsTypes[getNextIndex()]).getCardColor();
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(250); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                transitionsContainer.setCardBackgroundColor((int) animator.getAnimatedValue());
            }
        });
        // This later setDuration is in force when start runs, so the blend lasts 1500 ms, matching
        // the outgoing icon.
        colorAnimation.setDuration(CIRCLE_OUT_ANIMATION_DURATION);
        colorAnimation.start();
    }

    /**
     * No-argument callback declared inside this card; the fetches above use
     * StatsFragmentViewModel.OnDataCalculatedListener instead.
     */
    public interface OnDataCalculatedListener {
        void onDataCalculated();
    }
}
