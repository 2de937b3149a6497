// Stand-in for Google Play services maps (com.google.android.gms.maps): the stand-in map needs no
// set-up, so there is nothing to initialize.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
