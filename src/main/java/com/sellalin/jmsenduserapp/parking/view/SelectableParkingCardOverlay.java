/*
 * Draws a selection frame over a parking card: an optional faint primary-colour tint, a stroked
 * border in borderColor and, when enabled, a filled right triangle in the top-right corner
 * carrying a tinted check icon. Its three settings come from XML attributes when a constructor
 * receives an AttributeSet, and later from the static data-binding adapters. Each setter stores
 * the value and calls invalidate, so the next onDraw uses it. onDraw relies on width and height,
 * which only onSizeChanged fills in, so nothing is sized before the view's first layout.
 */
package com.sellalin.jmsenduserapp.parking.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class SelectableParkingCardOverlay extends View {
    /**
     * Stroke width in pixels for the border; the stroke is centred on the rectangle edges, so half
     * of it lies outside the 0..width and 0..height range.
     */
    public static final int FRAME_WIDTH = 20;

    /**
     * Gap in pixels between the icon and the top and right edges; it is also added twice into the
     * triangle side so the triangle extends past the icon.
     */
    private static final int IMAGE_PADDING = 20;
    /**
     * The icon is drawn at 80% of its minimum size, e.g. a 60x60 drawable becomes 48x48.
     */
    private static final float DRAWABLE_SCALE_FACTOR = 0.8f;
    /**
     * Kept in pixels by onSizeChanged; both stay 0 until the first size change, so an earlier draw
     * produces a zero-size frame.
     */
    private int width;
    private int height;
    /**
     * Defaults to the primary white-label colour; it is replaced by the XML attribute or by the
     * binding adapter.
     */
    @ColorInt private int borderColor = WLColors.Type.primary.get();
    private boolean showTriangleOnCorner = false;
    private boolean overlayAlpha = false;

    /**
     * Held so onDraw can load the check drawable.
     */
    private Context context;

    /**
     * This constructor has no attribute set, so all three settings keep their field defaults.
     */
    public SelectableParkingCardOverlay(final Context context) {
        super(context);
        this.context = context;
    }

    public SelectableParkingCardOverlay(final Context context,
                                        final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initCustomAttrs(context, attrs);
    }

    public SelectableParkingCardOverlay(final Context context,
                                        final AttributeSet attrs,
                                        final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initCustomAttrs(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SelectableParkingCardOverlay(final Context context,
                                        final AttributeSet attrs,
                                        final int defStyleAttr,
                                        final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initCustomAttrs(context, attrs);
    }

    /**
     * Any attribute missing from the XML falls back to the same defaults the fields use; the
     * TypedArray is recycled once all three are read.
     */
    private void initCustomAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReColorImageView, 0, 0);
        borderColor = a.getInt(R.styleable.ReColorImageView_borderColor, WLColors.Type.primary.get());
        overlayAlpha = a.getBoolean(R.styleable.ReColorImageView_overlayAlpha, false);
        showTriangleOnCorner = a.getBoolean(R.styleable.ReColorImageView_showTriangleOnCorner, false);
        a.recycle();
    }

    /**
     * Lets a layout bind app:borderColor; the instance setter repaints the view.
     */
    @BindingAdapter("borderColor")
    public static void setBorderColor(SelectableParkingCardOverlay seasonalParkingCard, @ColorInt int borderColor) {
        seasonalParkingCard.setBorderColor(borderColor);
    }

    private void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    @BindingAdapter("showTriangleOnCorner")
    public static void setShowTriangleOnCorner(SelectableParkingCardOverlay seasonalParkingCard, boolean showTriangleOnCorner) {
        seasonalParkingCard.setShowTriangleOnCorner(showTriangleOnCorner);
    }

    @BindingAdapter("overlayAlpha")
    public static void setOverlayAlpha(SelectableParkingCardOverlay seasonalParkingCard, boolean overlayAlpha) {
        seasonalParkingCard.overlayAlpha(overlayAlpha);
    }

    private void overlayAlpha(boolean overlayAlpha) {
        this.overlayAlpha = overlayAlpha;
        invalidate();
    }

    private void setShowTriangleOnCorner(boolean showTriangleOnCorner) {
        this.showTriangleOnCorner = showTriangleOnCorner;
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Tint the whole view with the primary color at low alpha when the overlay is active
        canvas.drawColor(WLColors.colorWithAlpha(overlayAlpha ? 0.1f : 0, WLColors.Type.primary.get()));

        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setStrokeWidth(FRAME_WIDTH);
        paint.setStyle(Paint.Style.STROKE);

        //Frame border
        canvas.drawRect(0, 0, width, height, paint);

        // The triangle and the icon are drawn after the border, so they paint over its top-right
        // corner.
        if(showTriangleOnCorner) {
            //Triangle object initialization
            Paint triPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            triPaint.setColor(WLColors.Type.primary.get()); //Triangle color
            triPaint.setStrokeWidth(2);
            triPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            triPaint.setAntiAlias(true); // set anti alias so it smooths

            //Triangle drawing
            Drawable imageDrawable = JMSUtils.getDrawable(context, R.drawable.verify_success);
            // Scaled size example: a 60x60 minimum size gives imageHeight = imageWidth = 48, after
            // truncation to int.
            int imageHeight = (int) (imageDrawable.getMinimumHeight() *  DRAWABLE_SCALE_FACTOR);
            int imageWidth = (int) (imageDrawable.getMinimumWidth() *  DRAWABLE_SCALE_FACTOR);
            // With a 48x48 icon on a 1080 px wide view the side is max(48 + 48 + 40, 1080 / 7.5) =
            // max(136, 144) = 144.
            int shapeSide = getTriangleSide(imageHeight, imageWidth, this.width);

            // The three points form a right triangle whose right angle sits on the view's
            // top-right corner, with both legs shapeSide long.
            Point topRight = new Point(width - shapeSide, 0);
            Point corner = new Point(width, 0);
            Point bottomRight = new Point(width, shapeSide);

            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.moveTo(topRight.x, topRight.y);
            path.lineTo(corner.x, corner.y);
            path.lineTo(bottomRight.x, bottomRight.y);
            path.lineTo(topRight.x, topRight.y);
            path.close();

            canvas.drawPath(path, triPaint);

            imageDrawable.setColorFilter(WLColors.Type.light.get(), PorterDuff.Mode.SRC_ATOP);
            // For the 48x48 icon the bounds are (width - 68, 20, width - 20, 68), placing the icon
            // 20 px in from the top and right edges and inside the triangle.
            imageDrawable.setBounds(width - (int)(imageDrawable.getMinimumWidth() *  DRAWABLE_SCALE_FACTOR) - IMAGE_PADDING,
                    IMAGE_PADDING, width - IMAGE_PADDING, (int)(imageDrawable.getMinimumHeight() *  DRAWABLE_SCALE_FACTOR) + IMAGE_PADDING);
            imageDrawable.draw(canvas);
        }
    }

    /**
     * The side is the larger of the icon's width and height plus both paddings and one 7.5th of
     * the view width, so on wide views the triangle grows with the card; the result is truncated
     * to int.
     */
    private int getTriangleSide(int imageHeight, int imageWidth, final int width) {
        return (int) Math.max(imageHeight + imageWidth + (2 * IMAGE_PADDING), width / 7.5);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // width and height of our canvas
        height = h;
        width = w;
    }
}
