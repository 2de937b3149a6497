/*
 * Shows one step of an in-app tutorial: a TutorialLayout panel placed as the content of a
 * ShowcaseView that highlights a target view. JMSShowcaseBuilder collects the labels, target,
 * drawer, step flags and callbacks, and the private constructor inflates and configures the layout
 * from them. show waits 750 ms, puts the activity's blurred image behind the drawer and builds the
 * ShowcaseView. The layout reports next and skip through onNext and onSkip. Whichever runs first
 * clears activity, which turns every later call of either into a no-op. Once the ShowcaseView has
 * hidden, the next-click listener runs unless the step was skipped.
 */
package com.sellalin.jmsenduserapp.tutorial;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.tutorial.view.TutorialArrowView;
import com.sellalin.jmsenduserapp.tutorial.view.TutorialLayout;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseDrawer;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.brivemex.common.utils.JWLocalizer;

/**
 * Listens both to its own TutorialLayout and to the ShowcaseView it builds, so the callbacks of
 * both widgets meet in this one object.
 */
public class JMSTutorial implements TutorialLayout.Listener, OnShowcaseEventListener {

    /**
     * Lets the caller adjust the content layout inside show's delayed runnable, just before the
     * ShowcaseView is built.
     */
    public interface Listener {
        void onPrepareContentView(View view);
    }

    private JMSActivity activity;
    private Listener listener;
    private ShowcaseDrawer showcaseDrawer;

    private boolean isFirstStep = false;
    private boolean isLastStep = false;

    private final TutorialLayout howToLayout;
    private final ViewTarget targetView;
    /**
     * Stays null until the delayed runnable in show has run, yet onSkip and didHide dereference
     * it.
     */
    private ShowcaseView showcaseView;

    private View.OnClickListener onNextClickListener;
    private View.OnClickListener onSkipClickListener;
    /**
     * Set only by onSkip, so that onShowcaseViewDidHide does not run the next-click listener for a
     * skipped step.
     */
    private boolean skipping;

    private JMSTutorial(JMSActivity activity, JMSShowcaseBuilder showcaseBuilder) {
        this.activity = activity;
        this.isFirstStep = showcaseBuilder.isFirstStep;
        this.isLastStep = showcaseBuilder.isLastStep;
        this.targetView = showcaseBuilder.targetView;
        this.onNextClickListener = showcaseBuilder.onNextClickListener;
        this.onSkipClickListener = showcaseBuilder.onSkipClickListener;
        this.listener = showcaseBuilder.listener;

        // The inflated root must be a TutorialLayout, or the cast throws ClassCastException.
        // Inflating with a null parent leaves it unattached until ShowcaseView takes it as
        // content.
        this.howToLayout = (TutorialLayout) activity.getLayoutInflater().inflate(showcaseBuilder.layoutResId, null);
        this.howToLayout.setup();
        this.howToLayout.setTitleLabel(showcaseBuilder.titleLabel);
        this.howToLayout.setMessageLabel(showcaseBuilder.messageLabel);
        this.howToLayout.setSkipMessageLabel(showcaseBuilder.messageSkipLabel);
        this.howToLayout.setButtonNextLabel(showcaseBuilder.buttonNextLabel);
        this.howToLayout.setButtonSkipLabel(showcaseBuilder.buttonSkipLabel);
        this.howToLayout.setArrow(showcaseBuilder.arrow);
        this.howToLayout.setArrowMarginLeft(showcaseBuilder.arrowMarginLeft);
        this.howToLayout.setIcons(showcaseBuilder.icons);
        // Routes the layout's next, skip and hide events to onNext, onSkip and didHide below.
        this.howToLayout.setListener(this);
        // If both flags are set, only setupForFirstStep runs, but isLastStep still makes onNext
        // finish the tutorial.
        if (isFirstStep)
            this.howToLayout.setupForFirstStep();
        else if (this.isLastStep)
            this.howToLayout.setupForLastStep();

        // skippable defaults to true in the builder, so the skip control is hidden only on
        // request.
        if (!showcaseBuilder.skippable)
            this.howToLayout.hideSkip();

        this.showcaseDrawer = showcaseBuilder.showcaseDrawer;
        // The overlay colour is read from the showcaseOverlay resource and is applied only when a
        // drawer was supplied.
        if (this.showcaseDrawer != null)
            this.showcaseDrawer.setBackgroundColour(JMSUtils.getColorFromResID(activity, R.color.showcaseOverlay));
    }

    public void show() {
        // The running flag is set before the delay, so it is already true during the 750 ms wait.
        this.activity.setShowcaseRunning(true);
        this.activity.getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The blurred image is taken when the runnable fires, not when show is called.
                showcaseDrawer.setBackgroundBitmap(activity.getBlurredImage());

                ShowcaseView.Builder builder = new ShowcaseView.Builder(activity)
                        .setTarget(targetView)
                        .setShowcaseDrawer(showcaseDrawer)
                        .hideOnTouchOutside()
                        .blockAllTouches()
                        .setContentView(howToLayout)
                        .setShowcaseEventListener(JMSTutorial.this);

                // The listener is called before build, so its changes to howToLayout are part of
                // the built view.
                if (listener != null)
                    listener.onPrepareContentView(howToLayout);

                showcaseView = builder.build();
            }
        }, 750);
    }

    @Override
    public void onNext() {
        // The lock together with the activity null check makes onNext and onSkip one-shot: the
        // first to run clears activity and the other finds null.
        synchronized (this) {
            if (activity != null) {
                // Only the last step clears the activity's need-to-run setting and running flag.
                // Intermediate steps leave both set for the following step.
                if (this.isLastStep) {
                    this.activity.getSettings().setNeedToRunShowcase(false);
                    this.activity.setShowcaseRunning(false);
                    Tracker.track(TrackerAction.TUTORIAL_FINISHED);
                }
                else {
                    Tracker.track(TrackerAction.TUTORIAL_NEXT);
                }

                // Hides only the content layout; the ShowcaseView itself is hidden in didHide.
                this.howToLayout.hide();
                this.activity = null;
            }
        }
    }

    @Override
    public void onSkip() {
        synchronized (this) {
            if (activity != null) {
                Tracker.track(TrackerAction.TUTORIAL_SKIPPED);
                // skipping is set before the ShowcaseView hides, so the hide callback sees it and
                // skips the next-click listener.
                this.skipping = true;
                this.activity.getSettings().setNeedToRunShowcase(false);
                this.activity.setShowcaseRunning(false);
                // Called with a null view, as is the next-click listener, so neither listener can
                // rely on its View argument.
                if (this.onSkipClickListener != null)
                    this.onSkipClickListener.onClick(null);

                this.showcaseView.hide();
                this.activity = null;
            }
        }
    }

    @Override
    public void didShow() {

    }

    /**
     * Hiding the ShowcaseView here leads to onShowcaseViewDidHide, where the next-click listener
     * may run.
     */
    @Override
    public void didHide() {
        this.showcaseView.hide();
    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
        // Running the listener only after the overlay has fully hidden means anything it shows
        // starts once this step is gone.
        if (!this.skipping && this.onNextClickListener != null)
            this.onNextClickListener.onClick(null);
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {
        // The content layout is shown only once the ShowcaseView reports that it is showing.
        this.howToLayout.show();
    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }


    /**
     * layoutResId has no default and must be set before build. The three skip and next strings
     * come localized from the constructor, and the other labels stay null unless set.
     */
    public static class JMSShowcaseBuilder {
        private int layoutResId;
        private String titleLabel;
        private String messageLabel;
        private String messageSkipLabel;
        private String buttonNextLabel;
        private String buttonSkipLabel;
        private TutorialArrowView.Arrow arrow;
        /**
         * Defaults to -1 when not set and is passed to the layout unchanged.
         */
        private int arrowMarginLeft = -1;
        private Drawable[] icons;

        private ViewTarget targetView;
        private boolean isFirstStep;
        private boolean isLastStep;
        private ShowcaseDrawer showcaseDrawer;
        private boolean skippable = true;
        private Listener listener;

        private View.OnClickListener onNextClickListener;
        private View.OnClickListener onSkipClickListener;

        public JMSShowcaseBuilder(Context context) {
            // The skip message and skip button label have no setters, so these localized values
            // are the only ones used. The next label can be overridden through buttonNextLabel.
            this.messageSkipLabel = JWLocalizer.get(R.string.howTo_skip_message, context);
            this.buttonNextLabel = JWLocalizer.get(R.string.howTo_next, context);
            this.buttonSkipLabel = JWLocalizer.get(R.string.howTo_skip, context);
        }

        /**
         * Each call creates a new JMSTutorial and inflates a fresh layout from the builder's
         * current values.
         */
        public JMSTutorial build(JMSActivity activity) {
            return new JMSTutorial(activity, this);
        }

        public JMSShowcaseBuilder targetView(View targetView) {
            // The View is wrapped in a ViewTarget at once, and the ShowcaseView reads its position
            // later when it is built.
            this.targetView = new ViewTarget(targetView);
            return this;
        }

        public JMSShowcaseBuilder layoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public JMSShowcaseBuilder titleLabel(String titleLabel) {
            this.titleLabel =  titleLabel;
            return this;
        }

        public JMSShowcaseBuilder messageLabel(String messageLabel) {
            this.messageLabel = messageLabel;
            return this;
        }

        public JMSShowcaseBuilder onNextClickListener(View.OnClickListener onNextClickListener) {
            this.onNextClickListener = onNextClickListener;
            return this;
        }

        public JMSShowcaseBuilder onSkipClickListener(View.OnClickListener onSkipClickListener) {
            this.onSkipClickListener = onSkipClickListener;
            return this;
        }

        public JMSShowcaseBuilder showcaseDrawer(ShowcaseDrawer showcaseDrawer) {
            this.showcaseDrawer = showcaseDrawer;
            return this;
        }

        public JMSShowcaseBuilder buttonNextLabel(String buttonNextLabel) {
            this.buttonNextLabel = buttonNextLabel;
            return this;
        }

        public JMSShowcaseBuilder firstStep(boolean firstStep) {
            this.isFirstStep = firstStep;
            return this;
        }

        public JMSShowcaseBuilder lastStep(boolean lastStep) {
            this.isLastStep = lastStep;
            return this;
        }

        public JMSShowcaseBuilder arrow(TutorialArrowView.Arrow arrow) {
            this.arrow = arrow;
            return this;
        }

        public JMSShowcaseBuilder arrowMarginLeft(int arrowMarginLeft) {
            this.arrowMarginLeft = arrowMarginLeft;
            return this;
        }

        public JMSShowcaseBuilder icons(Drawable[] icons) {
            this.icons = icons;
            return this;
        }

        public JMSShowcaseBuilder skippable(boolean skippable) {
            this.skippable = skippable;
            return this;
        }

        public JMSShowcaseBuilder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

    }

}
