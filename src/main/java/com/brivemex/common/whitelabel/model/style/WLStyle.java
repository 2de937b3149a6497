/*
 * Serializable holder for the white-label colors and fonts, exposed only through getters.
 */
package com.brivemex.common.whitelabel.model.style;

import java.io.Serializable;

public class WLStyle implements Serializable {

    private WLColors colors;
    private WLFonts fonts;

    public WLColors getColors()
    {
        return colors;
    }

    public WLFonts getFonts()
    {
        return fonts;
    }
}
