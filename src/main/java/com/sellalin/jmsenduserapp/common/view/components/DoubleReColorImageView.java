package com.sellalin.jmsenduserapp.common.view.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Two-tone variant of ReColorImageView for black and white icons: black is drawn in one color,
 * white in another and the greys in between are blended, while transparency is kept. The filter
 * applies to the image and to the background, which is where the callers put their icons; until a
 * color is set, the icon is drawn as it is.
 */
public class DoubleReColorImageView extends ImageView {

    /**
     * Black and white map to themselves until a setter changes them, so only the other extreme
     * moves when one color is set.
     */
    private int blackReplaceColor = Color.BLACK;
    private int whiteReplaceColor = Color.WHITE;
    /**
     * Stays false until a setter runs, and applyColors does nothing while it is false.
     */
    private boolean recolored;

    public DoubleReColorImageView(Context context) {
        super(context);
    }

    public DoubleReColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleReColorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBlackReplaceColor(int color) {
        blackReplaceColor = color;
        // Either setter turns recoloring on. The other color keeps its current value, black or
        // white by default.
        recolored = true;
        applyColors();
    }

    public void setWhiteReplaceColor(int color) {
        whiteReplaceColor = color;
        recolored = true;
        applyColors();
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        // A new background would otherwise show unfiltered, so the filter is applied again to it.
        applyColors();
    }

    private void applyColors() {
        // View's constructor sets the XML background before the fields are initialised, and then
        // nothing is recolored yet.
        if (!recolored) {
            return;
        }
        // The red channel stands for the grey level: 0 gives the black color, 255 the white one.
        float[] matrix = {
                (Color.red(whiteReplaceColor) - Color.red(blackReplaceColor)) / 255f, 0, 0, 0, Color.red(blackReplaceColor),
                (Color.green(whiteReplaceColor) - Color.green(blackReplaceColor)) / 255f, 0, 0, 0, Color.green(blackReplaceColor),
                (Color.blue(whiteReplaceColor) - Color.blue(blackReplaceColor)) / 255f, 0, 0, 0, Color.blue(blackReplaceColor),
                0, 0, 0, 1, 0};
        // Example: black as 0xFF0000 and white as 0x0000FF. A pixel with red 128 gets red 255 -
        // 255 * 128 / 255 = 127, green 0 and blue 128. Green and blue input never count, so
        // colored pixels map by their red alone.
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(new ColorMatrix(matrix));
        setColorFilter(filter);
        Drawable background = getBackground();
        if (background != null) {
            // Mutating keeps the filter on this view's copy, not on other views loaded from the
            // same drawable resource.
            background.mutate().setColorFilter(filter);
        }
    }
}
