package com.brivemex.common.whitelabel.model.style;

import android.graphics.Color;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Maps a Type constant name, such as "primary", to a colour string such as "#1E88E5".
 */
public class WLColors extends HashMap<String, String> implements Serializable {

    /**
     * Each constant holds one resolved colour set through setup(). Enum constants are single
     * instances, so the colour is shared process-wide and is 0 until set.
     */
    public enum Type
    {
        primary,
        primaryDark,
        primaryDisabled,
        light,
        mediumGrey,
        secondaryText,
        error,
        warning,
        success,
        seasonal,
        bookedTicket,
        transientTicket,
        jpPin,
        standardPin,
        statisticMoney,
        statisticNumberOfParkings,
        statisticTime;

        private int color;

        public int get() {
            return this.color;
        }

        public void setup(int color) {
            this.color = color;
        }
    }

    /**
     * 0 when the colour of this type is not configured.
     */
    public int getIntColor(Type pType) {
        String color = this.get(pType.name());
        // parseColor throws IllegalArgumentException on a malformed string such as "#12345".
        return color == null ? 0 : Color.parseColor(color);
    }

    /**
     * The colour with its alpha replaced, alpha going from 0 to 1.
     */
    public static int colorWithAlpha(float alpha, int color) {
        // alpha must be within 0 to 1. For example 0.5 rounds to 128, giving 0x80 in the top byte.
        return (Math.round(alpha * 255) << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Moves each channel towards black by factor (0 keeps the colour, 1 gives black).
     */
    public static int darken(int color, double factor) {
        // Alpha is kept and channels are truncated: red 201 with factor 0.25 gives 150.
        return Color.argb(Color.alpha(color),
                (int) (Color.red(color) * (1 - factor)),
                (int) (Color.green(color) * (1 - factor)),
                (int) (Color.blue(color) * (1 - factor)));
    }

    /**
     * Moves each channel towards white by factor (0 keeps the colour, 1 gives white).
     */
    public static int lighten(int color, double factor) {
        // Alpha is kept and channels are truncated: red 100 with factor 0.5 gives 100 + 155 * 0.5
        // = 177.
        return Color.argb(Color.alpha(color),
                (int) (Color.red(color) + (255 - Color.red(color)) * factor),
                (int) (Color.green(color) + (255 - Color.green(color)) * factor),
                (int) (Color.blue(color) + (255 - Color.blue(color)) * factor));
    }
}
