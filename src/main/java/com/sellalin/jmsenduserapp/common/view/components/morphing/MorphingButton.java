/*
 * Button whose background is a state list of two gradient drawables, one for pressed and one for
 * normal, which MorphingAnimation reshapes and recolors in place. morph cancels any running morph,
 * applies the optional text and label scaling, sets the pressed color, then starts a new animation
 * from the current width, height and remembered corner radius toward the values in Params.
 * cornerRadius holds the target of the last morph, not the value being animated, so a morph that
 * interrupts another starts its radius from the earlier target. Params is a fluent builder whose
 * unset fields stay 0 or null.
 */
package com.sellalin.jmsenduserapp.common.view.components.morphing;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

/**
 * Button that morphs between shapes, e.g. from a small circle to a wide rounded rectangle. Its
 * label may be a separate text view over it, which scales up or down with the morph.
 */
public class MorphingButton extends Button {

    /**
     * The same two drawables serve every morph; each MorphingAnimation changes their radius and
     * color directly instead of building new ones.
     */
    private final GradientDrawable normalDrawable = new GradientDrawable();
    private final GradientDrawable pressedDrawable = new GradientDrawable();
    /**
     * Starts at 0, so the first morph animates the corners from square.
     */
    private float cornerRadius;
    /**
     * Last morph started, kept only so the next morph can cancel it; null until the first morph.
     */
    private MorphingAnimation animation;

    public MorphingButton(Context context) {
        super(context);
        setup();
    }

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public MorphingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        // The theme's button minimum sizes would keep the button from shrinking to a small circle.
        setMinWidth(0);
        setMinHeight(0);
        setMinimumWidth(0);
        setMinimumHeight(0);
        // A StateListDrawable picks the first state set that matches, and the empty set matches
        // any state, so the pressed entry must be added before it or it would never be used.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        background.addState(new int[]{}, normalDrawable);
        setBackground(background);
    }

    /**
     * Morphs from the current shape to the one in params (see MorphingAnimation). A morph still
     * running is replaced.
     */
    public void morph(Params params) {
        // Cancelling sets the old morph's cancelled flag, so it neither sets its final color nor
        // calls its listener.
        if (animation != null) {
            animation.cancel();
        }
        if (params.text != null) {
            setText(params.text);
        }
        if (params.textView != null && params.typeOfScale != null) {
            // UP grows the label to full size; any other value shrinks it to 0, hiding it, over
            // the same duration as the morph.
            float scale = params.typeOfScale == TypeScale.TypeOfScale.UP ? 1f : 0f;
            params.textView.animate().scaleX(scale).scaleY(scale).setDuration(params.duration);
        }
        // The pressed color is set at once; only the normal drawable's fill is animated.
        pressedDrawable.setColor(params.colorPressed);
        // getWidth and getHeight are 0 before the first layout pass, so a morph started earlier
        // grows from zero size.
        animation = new MorphingAnimation(this, normalDrawable, pressedDrawable, getWidth(), getHeight(), cornerRadius, params);
        // Recorded as soon as the morph starts, so the next morph takes it as its starting radius
        // even if this one is cut short.
        cornerRadius = params.cornerRadius;
        animation.start();
    }

    /**
     * Unset ints stay 0: no duration gives a morph that jumps to its end, and a color left at 0 is
     * fully transparent.
     */
    public static class Params {
        int cornerRadius;
        int width;
        int height;
        int color;
        int colorPressed;
        int colorStartFill;
        int colorEndFill;
        int duration;
        String text;
        TextView textView;
        TypeScale.TypeOfScale typeOfScale;
        MorphingAnimation.Listener animationListener;

        Params() {
        }

        public static Params create() {
            return new Params();
        }

        public Params cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Params width(int width) {
            this.width = width;
            return this;
        }

        public Params height(int height) {
            this.height = height;
            return this;
        }

        public Params color(int color) {
            this.color = color;
            return this;
        }

        public Params colorPressed(int colorPressed) {
            this.colorPressed = colorPressed;
            return this;
        }

        public Params colorStartFill(int colorStartFill) {
            this.colorStartFill = colorStartFill;
            return this;
        }

        public Params colorEndFill(int colorEndFill) {
            this.colorEndFill = colorEndFill;
            return this;
        }

        public Params duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Params text(String text) {
            this.text = text;
            return this;
        }

        public Params setTextView(TextView textView) {
            this.textView = textView;
            return this;
        }

        public Params setTypeOfScaleTextView(TypeScale.TypeOfScale typeOfScale) {
            this.typeOfScale = typeOfScale;
            return this;
        }

        public Params animationListener(MorphingAnimation.Listener animationListener) {
            this.animationListener = animationListener;
            return this;
        }
    }
}
