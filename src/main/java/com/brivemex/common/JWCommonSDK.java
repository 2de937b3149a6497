/*
 * Keeps one eagerly created instance whose delegate, set through setup, supplies the authenticated
 * user id, settings file name and app version; getDelegate returns null before setup.
 */
package com.brivemex.common;

public class JWCommonSDK {

    public static JWCommonSDK getInstance() {
        return instance;
    }

    private static final JWCommonSDK instance = new JWCommonSDK();

    public static void setup(Delegate delegate) {
        instance.delegate = delegate;
    }

    private Delegate delegate;

    public Delegate getDelegate() {
        return delegate;
    }

    public interface Delegate {
        /**
         * @return the id of the authenticated user
         */
        String getUserId();

        String getSettingsFileName();

        String getAppVersion();
    }
}
