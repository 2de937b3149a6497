/*
 * Dims the whole screen without any cut-out. drawShowcase paints an optional background bitmap and
 * the background colour into the buffer and, if a gradient radius is set, fades a soft white
 * circle out of that layer at the given point. drawToCanvas then copies the buffer to the screen;
 * the scale multiplier is ignored.
 */
package com.github.amlcurran.showcaseview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;

public class FillShowcaseDrawer implements ShowcaseDrawer {

    private final Paint gradientPaint;
    private final Paint basicPaint;

    private Bitmap backgroundBitmap;
    protected int backgroundColour;
    private float gradientRadius;

    public FillShowcaseDrawer() {
        gradientPaint = new Paint();
        gradientPaint.setDither(true);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setColor(0xff000000);
        // With DST_OUT the gradient's alpha is taken away from what is already in the buffer.
        gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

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
        // drawColor blends source-over, so a translucent colour lets the background bitmap show
        // through.
        bufferCanvas.drawColor(backgroundColour);

        // Zero by default, so the layer stays uniform until setGradientRadius gives a positive
        // radius.
        if (gradientRadius > 0) {
            RadialGradient shader =
                new RadialGradient(x, y, gradientRadius,
                                   0x99ffffff, 0x00000000,  // Set the center and the edge (transparent)
                                   Shader.TileMode.CLAMP);

            gradientPaint.setShader(shader);
            bufferCanvas.drawCircle(x, y, gradientRadius, gradientPaint);
        }
    }

    @Override
    public int getShowcaseWidth() {
        // Width, height and blocked radius are all 0, matching the absence of any cleared area.
        return 0;
    }

    @Override
    public int getShowcaseHeight() {
        return 0;
    }

    @Override
    public float getBlockedRadius() {
        return 0;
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
