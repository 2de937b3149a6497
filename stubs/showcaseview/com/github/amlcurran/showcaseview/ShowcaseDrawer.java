// Replacement for ShowcaseView (com.github.amlcurran.showcaseview): what draws a ShowcaseView's
// overlay, implemented by the Circular, Fill and Rectangular drawers of the app's tree. The overlay
// is drawn into a buffer the size of the ShowcaseView, around the showcased point, and the buffer
// is then drawn to the screen.
package com.github.amlcurran.showcaseview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface ShowcaseDrawer {

    void setShowcaseColour(int color);

    void setBackgroundColour(int backgroundColour);

    void setBackgroundBitmap(Bitmap bitmap);

    void erase(Bitmap bitmapBuffer);

    void drawShowcase(Bitmap buffer, float x, float y, float scaleMultiplier);

    int getShowcaseWidth();

    int getShowcaseHeight();

    /** Touches closer than this to the showcased point are inside the showcase. */
    float getBlockedRadius();

    void drawToCanvas(Canvas canvas, Bitmap bitmapBuffer);
}
