/*
 * Draws a triangle that spans the view's full width and height. setArrow and setColor store the
 * direction and the paint color, then invalidate. onDraw rebuilds one reused Path from the current
 * size on every draw, so the shape follows any resize.
 */
package com.sellalin.jmsenduserapp.tutorial.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Triangle that joins a tutorial balloon (or a map marker) to what it points at. It fills its
 * bounds, tip up or down, in the color given by setColor.
 */
public class TutorialArrowView extends View {

    public enum Arrow {
        Up, Down
    }

    /**
     * Anti-aliasing smooths the two slanted edges.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Arrow arrow = Arrow.Down;

    public TutorialArrowView(Context context) {
        super(context);
    }

    public TutorialArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TutorialArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setArrow(Arrow arrow) {
        this.arrow = arrow;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The path is reused, so without this reset each draw would add another triangle to the
        // old outline.
        path.reset();
        if (arrow == Arrow.Up) {
            path.moveTo(0, height);
            path.lineTo(width, height);
            // For example, a 40x20 view pointing up gets the base (0,20) to (40,20) and the tip at
            // (20,0); dividing by 2f keeps the tip centered on odd widths.
            path.lineTo(width / 2f, 0);
        } else {
            path.moveTo(0, 0);
            path.lineTo(width, 0);
            path.lineTo(width / 2f, height);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
