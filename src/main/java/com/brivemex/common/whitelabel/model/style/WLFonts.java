/*
 * Maps font type names to asset paths and builds a Typeface from the path stored under a type's
 * name.
 */
package com.brivemex.common.whitelabel.model.style;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.Serializable;
import java.util.HashMap;

public class WLFonts extends HashMap<String, String> implements Serializable {

    public enum Type
    {
        light,
        regular,
        semibold,
        bold;

        /**
         * This field lives on the shared enum constant, so setup changes it for every user of that
         * constant.
         */
        private Typeface typeface;

        public Typeface getTypeface() {
            return this.typeface;
        }

        public void setup(Typeface typeface) {
            this.typeface = typeface;
        }
    }


    public Typeface getTypeface(AssetManager assets, Type pType) {
        return Typeface.createFromAsset(assets, this.get(pType.name()));
    }

}
