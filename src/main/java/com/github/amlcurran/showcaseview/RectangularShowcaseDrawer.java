/*
 * Draws a rectangular spotlight into an off-screen bitmap. drawShowcase paints an optional
 * background bitmap and the background colour, optionally fades a white band out of that layer
 * around the point, then clears a rounded rectangle of the showcase size times the scale
 * multiplier to transparent. drawToCanvas copies the buffer to the screen. Size and corner radius
 * come from the constructor, the gradient size from its setters.
 */
package com.github.amlcurran.showcaseview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

public class RectangularShowcaseDrawer implements ShowcaseDrawer {

    protected final Paint eraserPaint;
    private final Paint basicPaint;
    private final Paint gradientPaint;
    private Bitmap backgroundBitmap;
    protected int backgroundColour;
    private float showcaseWidth;
    private float showcaseHeight;
    protected int cornerRadius;
    private int gradientWidth;
    private int gradientHeight;

    public RectangularShowcaseDrawer(int showcaseWidth, int showcaseHeight, int cornerRadius) {
        gradientPaint = new Paint();
        gradientPaint.setDither(true);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setColor(0xff000000);
        gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        eraserPaint = new Paint();
        eraserPaint.setColor(0x000000);
        eraserPaint.setAlpha(0);
        eraserPaint.setXfermode(xfermode);
        // MULTIPLY with a fully transparent source gives zero alpha and colour, so drawing with
        // this paint clears the pixels it covers.
        eraserPaint.setAntiAlias(true);

        this.showcaseWidth = showcaseWidth;
        this.showcaseHeight = showcaseHeight;
        this.cornerRadius = cornerRadius;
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
        Canvas bufferCanvas = new Canvas(buffer);
        if (backgroundBitmap != null) {
            bufferCanvas.drawBitmap(backgroundBitmap, 0, 0, new Paint());
        }
        bufferCanvas.drawColor(backgroundColour);

        // Only gradientWidth turns the band on; its height comes from gradientHeight, which starts
        // at 0.
        if (gradientWidth > 0) {
            // The gradient runs from transparent at the top edge to 0xAA white at the centre line,
            // and MIRROR reflects it below, so the band is strongest at y and fades towards both
            // edges. Example: y 300 and gradientHeight 100 ramp from 250 to 300 and back down to
            // 350.
            LinearGradient shader = new LinearGradient(
                x, y - (gradientHeight / 2), x, y,  // Top side
                0x00000000,  // Start/Inner color
                0xAAffffff,  // Outer color
                Shader.TileMode.MIRROR);


            gradientPaint.setShader(shader);

            // gradientHeight / 2 is integer division before widening to float, so a height of 101
            // gives a half-height of 50.
            float top = y - gradientHeight / 2;
            float bottom = y + gradientHeight / 2;
            float left = x - gradientWidth / 2;
            float right = x + gradientWidth / 2;
            RectF gradientRectF = new RectF(left, top, right, bottom);
            // Corner radii of 0 make this a plain rectangle.
            bufferCanvas.drawRoundRect(gradientRectF, 0, 0, gradientPaint);

        }

        // Erasing the middle so it won't be covered with background
        float top = y - showcaseHeight * scaleMultiplier / 2;
        // Example: a 200 by 80 showcase at (300, 400) with multiplier 1 clears from (200, 360) to
        // (400, 440); cornerRadius is not scaled.
        float bottom = y + showcaseHeight * scaleMultiplier / 2;
        float left = x - showcaseWidth * scaleMultiplier / 2;
        float right = x + showcaseWidth * scaleMultiplier / 2;
        RectF showcaseRectF = new RectF(left, top, right, bottom);
        bufferCanvas.drawRoundRect(showcaseRectF, cornerRadius, cornerRadius, eraserPaint);

    }

    @Override
    public int getShowcaseWidth() {
        return (int) showcaseWidth;
    }

    @Override
    public int getShowcaseHeight() {
        return (int) showcaseHeight;
    }

    @Override
    public float getBlockedRadius() {
        // The larger full side, not half of it: 200 by 80 gives 200.
        return Math.max(showcaseWidth, showcaseHeight);
    }

    @Override
    public void drawToCanvas(Canvas canvas, Bitmap bitmapBuffer) {
        canvas.drawBitmap(bitmapBuffer, 0, 0, basicPaint);
    }

    public void setGradientWidth(int gradientWidth) {
        this.gradientWidth = gradientWidth;
    }

    public void setGradientHeight(int gradientHeight) {
        this.gradientHeight = gradientHeight;
    }

    @Override
    public void setBackgroundBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
    }
}
