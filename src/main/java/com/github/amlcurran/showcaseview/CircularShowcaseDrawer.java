/*
 * Draws a circular spotlight into an off-screen bitmap. drawShowcase paints an optional background
 * bitmap and the background colour, fades an optional white radial glow out of that layer, and
 * then clears a circle of the showcase radius times the scale multiplier to transparent.
 * drawToCanvas copies the buffer onto the screen canvas, and the setters only take effect on the
 * next drawShowcase.
 */
package com.github.amlcurran.showcaseview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;

public class CircularShowcaseDrawer implements ShowcaseDrawer {

    private final Paint backgroundPaint;  // NOT USED
    private final Paint eraserPaint;
    private final Paint basicPaint;
    private final Paint gradientPaint;

    private Bitmap backgroundBitmap;
    protected int backgroundColour;

    private float showcaseRadius;
    private float gradientRadius;

    public CircularShowcaseDrawer(int showcaseRadius) {
        backgroundPaint = new Paint();
        backgroundPaint.setDither(true);
        backgroundPaint.setAntiAlias(true);

        gradientPaint = new Paint();
        gradientPaint.setDither(true);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setColor(0xff000000);
        // DST_OUT removes destination alpha in proportion to the source alpha, so the glow thins
        // the background most at its centre.
        gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);

        eraserPaint = new Paint();
        eraserPaint.setColor(0xFFFFFF);
        eraserPaint.setAlpha(0);
        // MULTIPLY with a fully transparent source leaves zero alpha and zero colour, so drawing
        // with this paint clears the pixels it covers.
        eraserPaint.setXfermode(xfermode);
        eraserPaint.setAntiAlias(true);

        this.showcaseRadius = showcaseRadius;
        basicPaint = new Paint();
    }

    @Override
    public void setShowcaseColour(int color) {
    }

    @Override
    public void setBackgroundColour(int backgroundColour) {
        this.backgroundColour = backgroundColour;
    }

    @Override
    public void erase(Bitmap bitmapBuffer) {

    }

    @Override
    public void drawShowcase(Bitmap buffer, float x, float y, float scaleMultiplier) {
        // The canvas draws straight into the given buffer, which therefore has to be a mutable
        // bitmap.
        Canvas bufferCanvas = new Canvas(buffer);
        if (backgroundBitmap != null) {
            bufferCanvas.drawBitmap(backgroundBitmap, 0, 0, new Paint());
        }
        bufferCanvas.drawColor(backgroundColour);

        // gradientRadius starts at 0, so no glow is drawn until setGradientRadius sets a positive
        // value.
        if (gradientRadius > 0) {
            RadialGradient shader =
                new RadialGradient(x, y, gradientRadius, 0xAAffffff, 0x00000000, Shader.TileMode.CLAMP);

            gradientPaint.setShader(shader);
            bufferCanvas.drawCircle(x, y, gradientRadius, gradientPaint);
        }

        // Erase the showcase area
        bufferCanvas.drawCircle(x, y, showcaseRadius * scaleMultiplier, eraserPaint);
    }

    @Override
    public int getShowcaseWidth() {
        // Twice the unscaled radius, truncated: a radius of 50 gives 100 whatever multiplier is
        // used when drawing.
        return (int) (showcaseRadius * 2);
    }

    @Override
    public int getShowcaseHeight() {
        return (int) (showcaseRadius * 2);
    }

    @Override
    public float getBlockedRadius() {
        return showcaseRadius;
    }

    @Override
    public void drawToCanvas(Canvas canvas, Bitmap bitmapBuffer) {
        canvas.drawBitmap(bitmapBuffer, 0, 0, basicPaint);
    }

    public void setGradientRadius(float gradientRadius) {
        this.gradientRadius = gradientRadius;
    }

    @Override
    public void setBackgroundBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
    }
}
