// Replacement for the part of the data binding runtime that com.android.databinding:library 1.3.1
// lacks: DynamicUtil, called by the generated binding classes.
package android.databinding;

public class DynamicUtil {

    /** A null Boolean reads as false. */
    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }
}
