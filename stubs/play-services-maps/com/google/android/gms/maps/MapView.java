// Stand-in for Google Play services maps (com.google.android.gms.maps): no map tiles can be had
// here, so the view draws a plain background with the markers of its GoogleMap at their places and
// the info window that is open above its marker. A tap on a marker, on the info window or
// elsewhere on the map, and a drag of the map, go to the GoogleMap. getMapAsync hands the map over
// on the main thread; the lifecycle calls have nothing to do.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private static final int BACKGROUND_COLOR = Color.rgb(0xE8, 0xEC, 0xE0);
    private static final float DEFAULT_MARKER_SIZE_DP = 20;

    private final GoogleMap map = new GoogleMap(this);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private Marker infoWindowMarker;
    private float downX;
    private float downY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        markerPaint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        // Callable from any thread here; the public MapView throws unless getMapAsync is called on
        // the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /**
     * These lifecycle calls do nothing in this stub, while the public MapView must be given each
     * of them, onCreate first, before it shows a map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    /** Shows the view as the marker's info window, in place of any other; null closes it. */
    void setInfoWindow(View window, Marker marker) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        infoWindowMarker = marker;
        if (window != null) {
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The rectangle of the marker's icon on this view: left, top, right, bottom. */
    private float[] iconBounds(Projection projection, Marker marker) {
        Point point = projection.toScreenLocation(marker.getPosition());
        Bitmap bitmap = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
        float defaultSize = DEFAULT_MARKER_SIZE_DP * getResources().getDisplayMetrics().density;
        float width = bitmap != null ? bitmap.getWidth() : defaultSize;
        float height = bitmap != null ? bitmap.getHeight() : defaultSize;
        float left = point.x - marker.getAnchorU() * width;
        float top = point.y - marker.getAnchorV() * height;
        return new float[]{left, top, left + width, top + height};
    }

    /** The rectangles of the icons drawn on this view, in the order drawn (the last on top). */
    public List<RectF> markerIcons() {
        // Not in the public MapView; as in onDraw, an icon that reaches past the view's edge is
        // left out.
        List<RectF> icons = new ArrayList<>();
        for (Marker marker : map.markers()) {
            float[] bounds = iconBounds(map.getProjection(), marker);
            if (bounds[0] >= 0 && bounds[1] >= 0 && bounds[2] <= getWidth() && bounds[3] <= getHeight()) {
                icons.add(new RectF(bounds[0], bounds[1], bounds[2], bounds[3]));
            }
        }
        return icons;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND_COLOR);
        Projection projection = map.getProjection();
        Rect clip = canvas.getClipBounds();
        for (Marker marker : map.markers()) {
            float[] bounds = iconBounds(projection, marker);
            // an icon is drawn only where it lies wholly on the canvas (Robolectric's legacy canvas copies it unclipped)
            if (bounds[0] < clip.left || bounds[1] < clip.top || bounds[2] > clip.right || bounds[3] > clip.bottom) {
                continue;
            }
            if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
                canvas.drawBitmap(marker.getIcon().getBitmap(), bounds[0], bounds[1], null);
            } else {
                canvas.drawOval(bounds[0], bounds[1], bounds[2], bounds[3], markerPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && infoWindowMarker != null) {
            float[] icon = iconBounds(map.getProjection(), infoWindowMarker);
            int x = Math.round(icon[0] + infoWindowMarker.getInfoWindowAnchorU() * (icon[2] - icon[0]));
            int y = Math.round(icon[1] + infoWindowMarker.getInfoWindowAnchorV() * (icon[3] - icon[1]));
            int width = infoWindow.getMeasuredWidth();
            int height = infoWindow.getMeasuredHeight();
            infoWindow.layout(x - width / 2, y - height, x - width / 2 + width, y);
        }
    }

    /** The map takes every touch itself; an info window is one tap target. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = map.getUiSettings().gesturesEnabled;
                }
                if (dragging) {
                    Projection projection = map.getProjection();
                    Point target = projection.toScreenLocation(map.getCameraPosition().target);
                    map.dragTo(projection.fromScreenLocation(target.x - (event.getX() - downX), target.y - (event.getY() - downY)));
                    downX = event.getX();
                    downY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.dragEnded();
                } else {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void tap(float x, float y) {
        if (infoWindow != null && x >= infoWindow.getLeft() && x < infoWindow.getRight()
                && y >= infoWindow.getTop() && y < infoWindow.getBottom()) {
            map.onInfoWindowTapped();
            return;
        }
        Projection projection = map.getProjection();
        List<Marker> markers = map.markers();
        // The last marker added is drawn on top, so it is the one tapped.
        for (int i = markers.size() - 1; i >= 0; i--) {
            float[] bounds = iconBounds(projection, markers.get(i));
            if (x >= bounds[0] && x < bounds[2] && y >= bounds[1] && y < bounds[3]) {
                map.onMarkerTapped(markers.get(i));
                return;
            }
        }
        map.onMapTapped(projection.fromScreenLocation(x, y));
    }
}
