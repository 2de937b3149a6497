/*
 * Paints a tiled map pattern over the whole view with a see-through circle cut out of its centre,
 * outlined in the primary colour. Drawing first goes to an offscreen bitmap: the CLEAR eraser
 * clears pixels in that bitmap, and this leaves a hole when the bitmap is copied onto the screen
 * canvas. onSizeChanged creates the bitmap and its canvas, and onDraw repaints the bitmap on every
 * pass before copying it.
 */
package com.sellalin.jmsenduserapp.common.view.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class CircleMapOverlay extends View {

    /**
     * Radius as a share of the shorter side; a 1000 by 600 view gets a radius of (int)(600 * 0.45)
     * = 270.
     */
    private static final float RADIUS_RATIO = 0.45f;
    Canvas cv;
    Bitmap bm;
    Paint eraser;
    /**
     * Assigned after Init runs, then used in onDraw to load the pattern drawable.
     */
    private final Context context;

    public CircleMapOverlay(Context context) {
        super(context);
        Init();
        this.context = context;
    }

    public CircleMapOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
        this.context = context;
    }

    public CircleMapOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init();
        this.context = context;
    }

    /**
     * Sets up the paint used to clear the circle out of the pattern.
     */
    private void Init() {
        eraser = new Paint();
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a real size change replaces the bitmap. onDraw uses bm and cv, so it relies on
        // onSizeChanged having run first.
        if ((w != oldw) || (h != oldh)) {
            bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cv = new Canvas(bm);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int radius;
        final  int w = getWidth();
        final int h = getHeight();
        if (w > h)
            radius = (int) (h * RADIUS_RATIO);
        else
            radius = (int) (w * RADIUS_RATIO);

        // Wipes the previous frame so the pattern and the hole are drawn again on an empty bitmap.
        bm.eraseColor(Color.TRANSPARENT);

        Rect rect = new Rect(0, 0, w, h);

        BitmapDrawable mDrawable = (BitmapDrawable) JMSUtils.getDrawable(context, R.drawable.pattern_map);
        Bitmap bitmap = mDrawable.getBitmap();
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // REPEAT tiling fills the whole rectangle whatever the pattern's size.
        Shader mShader1 = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(mShader1);
        cv.drawRect(rect, paint);
        // The centre uses integer division; for example, a width of 1001 gives x = 500.
        cv.drawCircle(w / 2, h / 2, radius, eraser);

        Paint drawPaint = new Paint();
        drawPaint.setColor(WLColors.Type.primary.get());
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeWidth(3);
        drawPaint.setAntiAlias(true);
        // Uses the same centre and radius as the hole, so a 3-pixel stroke traces the hole's edge.
        cv.drawCircle(w / 2, h / 2, radius, drawPaint);

        canvas.drawBitmap(bm, 0, 0, null);
        super.onDraw(canvas);
    }
}
