/*
 * Lays out and animates a single tutorial balloon with title, message, Next and Skip buttons, an
 * optional up or down arrow and an optional cycling icon. setup finds and styles the child views
 * and forwards button clicks to a Listener; callers then set labels, the arrow and its horizontal
 * offset before calling show or hide. The stored arrow picks the animation: none gives a
 * scale-and-fade pop of the balloon, Up or Down a 50 px vertical slide plus staggered button
 * fades. Both paths report didShow or didHide when the balloon's animator set ends, and show also
 * starts the icon loop when icons are set.
 */
package com.sellalin.jmsenduserapp.tutorial.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.FlatButton;
import com.sellalin.jmsenduserapp.digitalticketing.adapter.AnimationAdapter;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.common.whitelabel.model.style.WLFonts;

public class TutorialLayout extends RelativeLayout {

    private TextView textViewTitle;
    private TextView textViewMessage;
    private TextView textViewSkipMessage;
    private FlatButton buttonSkip;
    private FlatButton buttonNext;
    /**
     * Chosen direction, or null; besides toggling the arrow views it selects which animation show
     * and hide run.
     */
    private TutorialArrowView.Arrow arrow;
    private TutorialArrowView viewArrowUp;
    private TutorialArrowView viewArrowDown;
    private View viewBaloon;

    private ImageView imageView;
    /**
     * Drawables cycled through imageView by the icon loop; null or empty disables the loop.
     */
    private Drawable[] icons;
    private Listener listener;
    /**
     * Base animation length in milliseconds; the balloon uses it as is, the icons half of it (250
     * ms).
     */
    private int animationsDuration = 500;
    /**
     * Stagger in milliseconds before the button fades: Next waits one delay, Skip two.
     */
    private int animationDelay = 100;
    /**
     * Vertical slide distance in pixels for the balloon when an arrow is set.
     */
    private int translationDelta = 50;
    /**
     * Index of the next icon showIcon displays; wraps to stay within icons.
     */
    private int currentIconIndex = 0;

    public TutorialLayout(Context context) {
        super(context);
        setup();
    }

    public TutorialLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public TutorialLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TutorialLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    /**
     * Looks up the child views by id and applies white-label colors and fonts; each one touched
     * here is null-checked, so the title, message, buttons and arrows may be absent at this point.
     */
    public void setup() {

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops ancestors such as scrolling containers from intercepting the gesture;
                // returning false lets the layout's own onTouchEvent still run.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        textViewTitle = (TextView) findViewById(R.id.text_view_how_to_title);
        if (textViewTitle != null) {
            textViewTitle.setBackgroundColor(WLColors.Type.primary.get());
        }

        textViewMessage = (TextView) findViewById(R.id.text_view_how_to_message);
        if (textViewMessage != null) {
            textViewMessage.setBackgroundColor(WLColors.Type.primary.get());
        }

        textViewSkipMessage = (TextView) findViewById(R.id.text_view_how_to_skip_message);

        buttonNext = (FlatButton) findViewById(R.id.button_next_how_to_step);
        if (buttonNext != null) {
            // Next starts with the inversed text colors; setupForFirstStep and setupForLastStep
            // switch it to the regular set used by Skip.
            buttonNext.setTextColor(JMSUtils.getColorFromResID(getContext(), R.color.how_to_button_text_colors_inversed));
            buttonNext.setTypeface(WLFonts.Type.bold.getTypeface());
            buttonNext.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are forwarded only when a listener is set; otherwise they are
                    // ignored.
                    if (listener != null) {
                        listener.onNext();
                    }
                }
            });
        }

        buttonSkip = (FlatButton) findViewById(R.id.button_skip_how_to);
        if (buttonSkip != null) {
            buttonSkip.setTextColor(JMSUtils.getColorFromResID(getContext(), R.color.how_to_button_text_colors));
            buttonSkip.setTypeface(WLFonts.Type.bold.getTypeface());

            buttonSkip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onSkip();
                    }
                }
            });
        }

        viewArrowUp = (TutorialArrowView)findViewById(R.id.view_arrow_up);
        if (viewArrowUp != null) {
            viewArrowUp.setColor(WLColors.Type.primary.get());
            viewArrowUp.setArrow(TutorialArrowView.Arrow.Up);
        }
        viewArrowDown = (TutorialArrowView)findViewById(R.id.view_arrow_down);
        if (viewArrowDown != null) {
            viewArrowDown.setColor(WLColors.Type.primary.get());
            viewArrowDown.setArrow(TutorialArrowView.Arrow.Down);
        }
        // Starts with both arrows hidden until a caller picks a direction.
        setArrow(null);

        viewBaloon = findViewById(R.id.view_how_to_baloon);

        imageView = (ImageView) findViewById(R.id.image_view_how_to);
    }

    /**
     * Up shows only the up arrow, Down only the down arrow, and null hides both.
     */
    public void setArrow(TutorialArrowView.Arrow arrow) {
        this.arrow = arrow;
        if (viewArrowUp != null) {
            viewArrowUp.setVisibility((arrow == TutorialArrowView.Arrow.Up) ? View.VISIBLE : View.GONE);
        }
        if (viewArrowDown != null) {
            viewArrowDown.setVisibility((arrow == TutorialArrowView.Arrow.Down) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A value of 0 or less keeps the arrows centred. A positive value is the x the arrow's centre
     * should sit at: CENTER_HORIZONTAL is dropped and half the arrow width subtracted, so x=120
     * with a 24 px arrow gives a left margin of 108. Both arrow views are used directly here, so
     * the layout must contain them.
     */
    public void setArrowMarginLeft(int arrowMarginLeft) {
        if (arrowMarginLeft > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewArrowUp.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.leftMargin = arrowMarginLeft - getResources().getDimensionPixelSize(R.dimen.how_to_arrow_width)/2;
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewArrowDown.getLayoutParams();
            layoutParams1.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams1.leftMargin = arrowMarginLeft - getResources().getDimensionPixelSize(R.dimen.how_to_arrow_width)/2;
        }
    }

    /**
     * Switches Next to the regular button colors and centres its text; unlike setup this uses
     * buttonNext directly, so it must exist.
     */
    public void setupForFirstStep() {
        buttonNext.setTextColor(JMSUtils.getColorFromResID(getContext(), R.color.how_to_button_text_colors));
        buttonNext.setGravity(Gravity.CENTER);
    }

    /**
     * Last step: no Skip option, and Next styled as on the first step.
     */
    public void setupForLastStep() {
        hideSkip();
        setupForFirstStep();
    }

    public void setTitleLabel(String label) {
        if (textViewTitle != null) {
            textViewTitle.setText(label);
        }
    }

    /**
     * The skip message is optional, but the Skip button itself must exist.
     */
    public void hideSkip() {
        if (textViewSkipMessage != null) {
            textViewSkipMessage.setVisibility(View.GONE);
        }
        buttonSkip.setVisibility(View.GONE);
    }

    public void setMessageLabel(String label) {
        if (textViewMessage != null) {
            textViewMessage.setText(label);
        }
    }

    public void setSkipMessageLabel(String label) {
        if (textViewSkipMessage != null) {
            textViewSkipMessage.setText(label);
        }
    }

    public void setButtonSkipLabel(String label) {
        if (buttonSkip != null) {
            buttonSkip.setText(label);
        }
    }

    public void setButtonNextLabel(String label) {
        if (buttonNext != null) {
            buttonNext.setText(label);
        }
    }

    /**
     * Only stores the array; the loop starts on the next show().
     */
    public void setIcons(Drawable[] icons) {
        this.icons = icons;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Fades the balloon in and calls didShow when the balloon's animator set ends; the button
     * fades, which only run with an arrow, are not waited for: Next fades over 600 ms after a 100
     * ms delay and Skip over 700 ms after 200 ms, so they finish at 700 and 900 ms while didShow
     * fires at 500 ms.
     */
    public void show() {

        animateIcons();

        // Without an arrow the balloon pops out from quarter size while fading in; the buttons are
        // not animated.
        if (arrow == null) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(viewBaloon, "scaleX", 0.25f, 1.0f);
            animatorX.setDuration(animationsDuration);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(viewBaloon, "scaleY", 0.25f, 1.0f);
            animatorY.setDuration(animationsDuration);
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(viewBaloon, "alpha", 0.0f, 1.0f);
            animatorAlpha.setDuration(animationsDuration);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorX, animatorY, animatorAlpha);
            animatorSet.addListener(new AnimationAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    if (listener != null) {
                        listener.didShow();
                    }
                }
            });
            animatorSet.start();
        } else {
            ObjectAnimator animatorButtonNextAlpha = ObjectAnimator.ofFloat(buttonNext, "alpha", 0.0f, 1.0f);
            animatorButtonNextAlpha.setDuration(animationsDuration + animationDelay);
            animatorButtonNextAlpha.setStartDelay(animationDelay);
            animatorButtonNextAlpha.start();

            ObjectAnimator animatorButtonSkipAlpha = ObjectAnimator.ofFloat(buttonSkip, "alpha", 0.0f, 1.0f);
            animatorButtonSkipAlpha.setDuration(animationsDuration + 2 * animationDelay);
            animatorButtonSkipAlpha.setStartDelay(2 * animationDelay);
            animatorButtonSkipAlpha.start();

            // Positive translationY is downward, so with an Up arrow the balloon rises 50 px into
            // place and with a Down arrow it drops 50 px, moving toward the arrow.
            float from = (arrow == TutorialArrowView.Arrow.Up) ? translationDelta : -translationDelta;
            float to = 0;
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(viewBaloon, "translationY", from, to);
            animatorY.setDuration(animationsDuration);
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(viewBaloon, "alpha", 0.0f, 1.0f);
            animatorAlpha.setDuration(animationsDuration);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorY, animatorAlpha);
            animatorSet.addListener(new AnimationAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    if (listener != null) {
                        listener.didShow();
                    }
                }
            });
            animatorSet.start();
        }
    }

    /**
     * Mirrors show with the same timings and branches, reporting didHide when the balloon set
     * ends.
     */
    public void hide() {
        if (arrow == null) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(viewBaloon, "scaleX", 1.0f, 0.25f);
            animatorX.setDuration(animationsDuration);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(viewBaloon, "scaleY", 1.0f, 0.25f);
            animatorY.setDuration(animationsDuration);
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(viewBaloon, "alpha", 1.0f, 0.0f);
            animatorAlpha.setDuration(animationsDuration);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorX, animatorY, animatorAlpha);
            animatorSet.addListener(new AnimationAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    if (listener != null) {
                        listener.didHide();
                    }
                }
            });
            animatorSet.start();
        } else {
            ObjectAnimator animatorButtonNextAlpha = ObjectAnimator.ofFloat(buttonNext, "alpha", 1.0f, 0.0f);
            animatorButtonNextAlpha.setDuration(animationsDuration + animationDelay);
            animatorButtonNextAlpha.setStartDelay(animationDelay);
            animatorButtonNextAlpha.start();

            ObjectAnimator animatorButtonSkipAlpha = ObjectAnimator.ofFloat(buttonSkip, "alpha", 1.0f, 0.0f);
            animatorButtonSkipAlpha.setDuration(animationsDuration + 2 * animationDelay);
            animatorButtonSkipAlpha.setStartDelay(2 * animationDelay);
            animatorButtonSkipAlpha.start();

            float from = 0;
            // The balloon slides back 50 px away from the arrow while fading out.
            float to = (arrow == TutorialArrowView.Arrow.Up) ? translationDelta : -translationDelta;
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(viewBaloon, "translationY", from, to);
            animatorY.setDuration(animationsDuration);
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(viewBaloon, "alpha", 1.0f, 0.0f);
            animatorAlpha.setDuration(animationsDuration);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorY, animatorAlpha);
            animatorSet.addListener(new AnimationAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    if (listener != null) {
                        listener.didHide();
                    }
                }
            });
            animatorSet.start();
        }
    }

    /**
     * With no icons nothing is animated. Otherwise the loop starts with hideIcon, so the first
     * icon appears after a 250 ms fade-out of whatever imageView holds.
     */
    private void animateIcons() {
        if (icons == null || icons.length == 0) {
            return;
        }
        hideIcon();
    }

    // Shows the next icon, then schedules hiding it; hideIcon calls back here, so the icons cycle endlessly
    private void showIcon() {
        Drawable icon = icons[currentIconIndex];
        imageView.setImageDrawable(icon);

        // Advances with wraparound: with three icons the order is 0, 1, 2, 0, 1 and so on.
        currentIconIndex = (currentIconIndex + 1) % icons.length;

        // Animating translationX from 0 to 0 snaps the image back from the left shift hideIcon
        // applied.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageView, "translationX", 0, 0);
        animatorX.setDuration(animationsDuration / 2);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(imageView, "alpha", 0.0f, 1.0f);
        animatorAlpha.setDuration(animationsDuration / 2);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorAlpha);
        animatorSet.addListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Each icon stays fully visible for 3000 ms before hideIcon fades it out.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideIcon();
                    }
                }, 3000);
            }
        });
        animatorSet.start();
    }

    private void hideIcon() {
        // Slides left by a quarter of the image height with integer division, e.g. 20 px for an 80
        // px image, while fading to transparent; completion chains into showIcon.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageView, "translationX", 0, -imageView.getMeasuredHeight() / 4);
        animatorX.setDuration(animationsDuration / 2);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(imageView, "alpha", 1.0f, 0.0f);
        animatorAlpha.setDuration(animationsDuration / 2);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorAlpha);
        animatorSet.addListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                showIcon();
            }
        });
        animatorSet.start();
    }

    /**
     * Callbacks from the layout: didShow and didHide when the balloon animation of show or hide
     * ends, onSkip and onNext on button clicks.
     */
    public interface Listener {

        void didShow();

        void didHide();

        void onSkip();

        void onNext();
    }
}
