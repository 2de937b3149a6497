/*
 * Runs JWLocalizer against an in-memory store. The Delegate returns and keeps savedStrings and
 * reports the locale "it", so the test supplies the server strings directly. It checks four cases:
 * a server override, a server string with a positional argument and a replaceable key, a fallback
 * to a resource, and the fallback after clear().
 */
package com.brivemex.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.sellalin.jmsenduserapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A string the server gave wins over the app's own resource of the same name, which serves the
 * others; replaceable keys and format arguments are filled in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JWLocalizerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A field, not a local, because the anonymous Delegate assigns it in save.
     */
    private JWLocalizer.Strings savedStrings;

    @Test
    public void serverStringsWinOverResourcesAndGetTheirArguments() {
        JWLocalizer.Strings strings = new JWLocalizer.Strings();
        strings.put("appName", "Parkly");
        // %1$d takes the first format argument, 3 below, and {{appName}} is filled from the
        // replaceable key, which gives the string asserted further down.
        strings.put("ok", "%1$d free spaces at {{appName}}");
        savedStrings = strings;
        JWLocalizer.setup(new JWLocalizer.Delegate() {
            @Override
            public JWLocalizer.Strings get() {
                return savedStrings;
            }

            @Override
            public void save(JWLocalizer.Strings localizedStrings) {
                savedStrings = localizedStrings;
            }

            @Override
            public String getLocale() {
                return "it";
            }

            @Override
            public void saveLocale(String locale) {
            }
        });
        // Maps the {{appName}} placeholder to the appName string, which resolves through the
        // stored strings first.
        JWLocalizer.getInstance().addReplacableKey("appName", R.string.appName);

        assertEquals("Parkly", JWLocalizer.get(R.string.appName, context));
        assertEquals("3 free spaces at Parkly", JWLocalizer.get(android.R.string.ok, context, 3));
        // No stored string is named cancel, so the platform resource is returned unchanged.
        assertEquals(context.getString(android.R.string.cancel), JWLocalizer.get(android.R.string.cancel, context));

        JWLocalizer.getInstance().clear();

        // After clear the override is gone, and the app's own resource is returned.
        assertEquals(context.getString(R.string.appName), JWLocalizer.get(R.string.appName, context));
    }
}
