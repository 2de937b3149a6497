/*
 * Card view whose header background image can be turned to greyscale; a holder calls
 * setupHeaderBackgroundImageView after inflation, once the child with background_image_view
 * exists.
 */
package com.sellalin.jmsenduserapp.events.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sellalin.jmsenduserapp.R;

public class TicketCard extends CardView {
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
        // findViewById returns null if the layout has no such child, and setColorFilter would then
        // throw.
        ImageView cardBackgroundImageView = (ImageView) findViewById(R.id.background_image_view);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 reduces every pixel to its luminance, giving grey; the filter changes only
        // how the image is drawn, not the bitmap.
        matrix.setSaturation(0);
        //mathematical operator to manipulate the color bitmap

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        cardBackgroundImageView.setColorFilter(filter);
    }
}
