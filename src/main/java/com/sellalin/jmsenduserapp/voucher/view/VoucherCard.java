/*
 * A voucher card view that draws its own dashed separator and fades in its QR image. setup() must
 * be called after the card's children are inflated, because it looks up the separator by id.
 * onCodeImageGenerated is the listener callback the card receives through the view model set up in
 * the search adapter.
 */
package com.sellalin.jmsenduserapp.voucher.view;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.ticket.listener.JpCodeImageGeneratorListener;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class VoucherCard extends CardView implements JpCodeImageGeneratorListener {

    public VoucherCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoucherCard(Context context) {
        super(context);
    }

    public VoucherCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setup() {
        View viewSeparatorDotted = findViewById(R.id.view_separator_dotted);
        ShapeDrawable drawableDottedLine = new ShapeDrawable(new RectShape());
        drawableDottedLine.getPaint().setColor( WLColors.Type.mediumGrey.get());
        drawableDottedLine.getPaint().setStyle(Paint.Style.STROKE);
        drawableDottedLine.getPaint().setStrokeWidth(50f);
        // Dashes of 30 px separated by gaps of 20 px, starting at phase 0, drawn as a 50 px grey
        // stroke around a rectangle filling the separator view.
        drawableDottedLine.getPaint().setPathEffect(new DashPathEffect(new float[]{30, 20}, 0));
        viewSeparatorDotted.setBackground(drawableDottedLine);
    }

    @Override
    public void onCodeImageGenerated() {
        // Fades the QR image from fully transparent to opaque over 250 ms. setFillAfter keeps it
        // opaque once the animation ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setDuration(250L);
        View imageViewQRCode = findViewById(R.id.image_view_qrcode);
        imageViewQRCode.startAnimation(alphaAnimation);
    }
}
