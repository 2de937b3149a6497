// Stand-in for Fabric (io.fabric.sdk.android): no crash reporting service can be reached here, so
// the kits handed in are accepted and nothing more is done.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
