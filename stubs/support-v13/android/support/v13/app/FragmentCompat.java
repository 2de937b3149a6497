// Replacement for the support library's support-v13 (android.support.v13.app): runtime permission
// calls for framework fragments, handed to the fragment itself (API 23 and later).
package android.support.v13.app;

import android.app.Fragment;

public class FragmentCompat {

    public static boolean shouldShowRequestPermissionRationale(Fragment fragment, String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }
}
