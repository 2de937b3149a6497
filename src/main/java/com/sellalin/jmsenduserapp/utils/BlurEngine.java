package com.sellalin.jmsenduserapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

/**
 * Blurs what a view shows. The view is drawn into a bitmap reduced by the scale factor, and that
 * bitmap is blurred with the radius in its own pixels: FAST averages the pixels within the
 * radius, GAUSSIAN weighs them by a Gaussian curve. blur and start put the result into an image
 * view once the source view is laid out; blurView returns it at once.
 */
public class BlurEngine {

    public enum Algorithm {
        FAST,
        GAUSSIAN
    }

    /**
     * How often start blurs: NO blurs once.
     */
    public enum Repeat {
        NO
    }

    public interface StatusListener {
        void finish(long elapsedMilliseconds);
    }

    private static final int DEFAULT_BLUR_RADIUS = 8;
    private static final float DEFAULT_SCALE_FACTOR = 8;

    private int blurRadius = DEFAULT_BLUR_RADIUS;
    private float scaleFactor = DEFAULT_SCALE_FACTOR;
    private View source;
    private ImageView destination;
    private Algorithm algorithm;
    private StatusListener statusListener;

    private final Runnable blurRunnable = new Runnable() {
        @Override
        public void run() {
            long startTime = SystemClock.elapsedRealtime();
            // Runs on the main thread, posted to the source view. blur must have set source and
            // destination before start.
            destination.setImageBitmap(blurView(source, algorithm, scaleFactor));
            if (statusListener != null) {
                statusListener.finish(SystemClock.elapsedRealtime() - startTime);
            }
        }
    };

    public BlurEngine(Context context) {
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Sets what start blurs and where the result goes.
     */
    public void blur(View source, ImageView destination, Algorithm algorithm) {
        this.source = source;
        this.destination = destination;
        this.algorithm = algorithm;
    }

    /**
     * Posted to the source view, so the blur runs after its pending layout and the status listener
     * is called afterwards on the main thread.
     */
    public void start(Repeat repeat) {
        source.post(blurRunnable);
    }

    /**
     * Cancels a blur that has not run yet.
     */
    public void stop() {
        if (source != null) {
            source.removeCallbacks(blurRunnable);
        }
    }

    /**
     * Returns the blurred view at its size divided by the scale factor, at least 1x1, e.g. a
     * 1080x1920 view with factor 4 gives 270x480.
     */
    public Bitmap blurView(View view, Algorithm algorithm, float scaleFactor) {
        // Math.max keeps a view not yet laid out (0x0) at 1x1, since createBitmap rejects a zero
        // size.
        int width = Math.max(1, Math.round(view.getWidth() / scaleFactor));
        int height = Math.max(1, Math.round(view.getHeight() / scaleFactor));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas makes the whole view fit the smaller bitmap.
        canvas.scale(1f / scaleFactor, 1f / scaleFactor);
        view.draw(canvas);

        // Uses the radius set on the engine, counted in pixels of the reduced bitmap. Both kernels
        // have 2 * radius + 1 weights that sum to 1.
        float[] kernel = algorithm == Algorithm.GAUSSIAN ? gaussianKernel(blurRadius) : boxKernel(blurRadius);
        int[] pixels = new int[width * height];
        int[] transposed = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The first pass blurs the rows into columns, the second blurs those back into rows.
        blurRowsIntoColumns(pixels, transposed, width, height, kernel);
        // Width and height are swapped here because the first pass wrote the rows as columns.
        blurRowsIntoColumns(transposed, pixels, height, width, kernel);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static float[] boxKernel(int radius) {
        float[] kernel = new float[2 * radius + 1];
        for (int i = 0; i < kernel.length; i++) {
            // Equal weights, e.g. 17 weights of 1/17 each for radius 8.
            kernel[i] = 1f / kernel.length;
        }
        return kernel;
    }

    private static float[] gaussianKernel(int radius) {
        float[] kernel = new float[2 * radius + 1];
        // The radius spans two standard deviations.
        float sigma = Math.max(1f, radius / 2f);
        float sum = 0;
        for (int i = -radius; i <= radius; i++) {
            kernel[i + radius] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + radius];
        }
        // Divided by the sum so the weights add up to 1 and the blur keeps the overall brightness.
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        return kernel;
    }

    /**
     * Blurs each row of in (width x height pixels) and writes it as a column of out (height x
     * width pixels). Pixels beyond an edge repeat the edge pixel.
     */
    private static void blurRowsIntoColumns(int[] in, int[] out, int width, int height, float[] kernel) {
        // kernel.length is always odd, so this gives the radius back, e.g. 17 / 2 = 8.
        int radius = kernel.length / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float alpha = 0, red = 0, green = 0, blue = 0;
                for (int k = -radius; k <= radius; k++) {
                    int pixel = in[y * width + Math.min(width - 1, Math.max(0, x + k))];
                    float weight = kernel[k + radius];
                    // >>> keeps the alpha in 0..255, where >> would spread the sign bit of an
                    // opaque pixel.
                    alpha += weight * (pixel >>> 24);
                    red += weight * ((pixel >> 16) & 0xFF);
                    green += weight * ((pixel >> 8) & 0xFF);
                    blue += weight * (pixel & 0xFF);
                }
                // Each channel is a weighted mean of values in 0..255 with weights that sum to 1,
                // so each rounded channel fits its 8 bits.
                out[x * height + y] = (Math.round(alpha) << 24) | (Math.round(red) << 16)
                        | (Math.round(green) << 8) | Math.round(blue);
            }
        }
    }
}
