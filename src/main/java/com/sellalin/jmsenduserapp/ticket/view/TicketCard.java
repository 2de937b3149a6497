/*
 * Provides the ticket card view. Each method looks up its child views by id at call time, so the
 * card's layout children must exist before any of them is called. The card turns the header
 * background grey, fades in the code image when the generator listener reports it is ready, and
 * passes a click listener on to the use-pass button when that button is present.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.ticket.listener.JpCodeImageGeneratorListener;

@SuppressWarnings("unused")
public class TicketCard extends CardView implements JpCodeImageGeneratorListener {

    public TicketCard(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TicketCard(Context context) {
        super(context);

    }

    public TicketCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setupHeaderBackgroundImageView() {
        // Turn the background image black & white
        ImageView backgroundImageView = (ImageView) findViewById(R.id.background_image_view);
        // A saturation of 0 maps each pixel to its grey level, which gives the black-and-white
        // look.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        backgroundImageView.setColorFilter(filter);
    }

    @Override
    public void onCodeImageGenerated() {
        // Fades the code image from fully transparent to opaque over 250 ms, and fill-after keeps
        // it opaque once the animation ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setDuration(250);
        findViewById(R.id.image_view_qrcode).startAnimation(alphaAnimation);
    }

    public void setUseClickListener(View.OnClickListener onClickListener) {
        View usePassView = findViewById(R.id.button_use_pass);
        // If the layout has no view with this id, the listener is not attached anywhere and no
        // error is raised.
        if (usePassView != null) {
            usePassView.setOnClickListener(onClickListener);
        }
    }
}
