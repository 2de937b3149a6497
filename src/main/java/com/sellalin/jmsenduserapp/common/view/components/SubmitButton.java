/*
 * Horizontal LinearLayout that acts as a checkable button, made of a hidden progress spinner
 * followed by an uppercase JMSTextView. Each click toggles the checked state before normal click
 * handling runs. The checked state reaches drawables through state_checked and reaches the text as
 * the light or primary color. showProgressBar reveals the spinner beside the text while work is
 * pending.
 */
package com.sellalin.jmsenduserapp.common.view.components;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.common.whitelabel.model.style.WLFonts;

/**
 * This class is a button that has a 'Checkable' interface, and this allows us to change the
 * aspect of the button or perform other actions depending on if is checked or not.
 */
public class SubmitButton extends LinearLayout implements Checkable {

    /**
     * Merged into the drawable state while checked, so selector backgrounds can react to it.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean mChecked = false;

    private ProgressBar progressBar;
    private JMSTextView textView;

    public SubmitButton(Context context) {
        super(context);
        setup();
    }

    public SubmitButton(Context context, AttributeSet attrs){
        super(context, attrs);
        setup();
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @Override
    public void setChecked(boolean checked) {
        // Drawable state is only rebuilt on a real change, but the text color is refreshed on
        // every call, so setChecked(false) on a new button still applies the primary color.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
        setTextColor();
    }

    @Override
    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean performClick() {
        // Toggling first means click listeners run with the new state already in place.
        toggle();
        return super.performClick();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so the checked state fits into the array merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    public void setText(String text){
        textView.setText(text);
    }

    /**
     * Nothing in setup calls this, so the text keeps its default color until setChecked or this
     * method runs.
     */
    public void setTextColor() {
        if (mChecked) {
            textView.setTextColor(WLColors.Type.light.get());
        } else {
            textView.setTextColor(WLColors.Type.primary.get());
        }
    }

    private void setup(){

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(JMSUtils.getDimensionInDp(getContext(),R.dimen.raised_button_padding),
                JMSUtils.getDimensionInDp(getContext(), R.dimen.raised_button_padding),
                JMSUtils.getDimensionInDp(getContext(),R.dimen.raised_button_padding),
                JMSUtils.getDimensionInDp(getContext(), R.dimen.raised_button_padding));

        // Tinted with SRC_IN so the spinner shows in the primary color, and set to GONE at first
        // so it takes no space until showProgressBar(true).
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
        indeterminateDrawable.setColorFilter(WLColors.Type.primary.get(), PorterDuff.Mode.SRC_IN);
        progressBar.setScaleX(1.5f);
        progressBar.setScaleY(1.5f);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
        // addView without layout params assigns default LinearLayout params, which makes this cast
        // valid. The margin keeps the spinner apart from the text added after it.
        LayoutParams layoutParams = (LinearLayout.LayoutParams)progressBar.getLayoutParams();
        layoutParams.rightMargin = JMSUtils.getDimensionInDp(getContext(), R.dimen.margin);

        textView = new JMSTextView(getContext());

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, JMSUtils.getDimensionInDp(getContext(), R.dimen.text_size_normal));
        textView.setTypeface(WLFonts.Type.regular.getTypeface());

        textView.setAllCaps(true);

        addView(textView);
        layoutParams = (LinearLayout.LayoutParams)progressBar.getLayoutParams();
        layoutParams.rightMargin = JMSUtils.getDimensionInDp(getContext(),R.dimen.margin);
    }

    public void showProgressBar(boolean show){
        if (!show){
            progressBar.setVisibility(View.GONE);
        }
        else{
            progressBar.setVisibility(View.VISIBLE);
        }

        this.invalidate();
    }
}
