/*
 * Builds the SDK configuration from stored settings. Scope, session-expired listener, tracking
 * provider and the white-label app id are always set. The endpoint is then either a named
 * environment with its region or a custom server described by the settings. Only on the custom
 * path, and only when HTTPS with self-signed certificates is enabled, are two bundled certificate
 * files read as text and passed along.
 */
package com.sellalin.jmsenduserapp.utils.network;

import android.content.Context;

import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.whitelabel.JWWhiteLabel;
import com.brivemex.sdk.api.JWSdkAPI;
import com.brivemex.sdk.api.JWSdkEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import timber.log.Timber;

public class JWConfiguration {

    public static JWSdkAPI.Configuration create(Context context) {

        Settings settings = Settings.get(context);

        JWSdkAPI.Configuration.Builder builder = new JWSdkAPI.Configuration.Builder()
            .scope(JWSdkAPI.Scope.JUNGLE_PASS)
            .onSessionExpiredListener(new JWOnSessionExpiredListener(context))
            .trackingConfigurationProvider(new JWTrackingConfigurationProviderImpl(context))
            .appName(JWWhiteLabel.INSTANCE.getSetup().getConfiguration().getJwAppId());

        // A null environment is handled like CUSTOM, so the custom server fields are used when no
        // environment is stored.
        JWSdkEnvironment.Environment environment = settings.getEnvironment();
        if (environment == null || environment == JWSdkEnvironment.Environment.CUSTOM) {
            String port;
            ArrayList<String> certificates = null;
            // The port is passed only when positive: 8443 becomes "8443", while zero or a negative
            // value becomes null.
            if (settings.getPort() > 0) {
                port = String.valueOf(settings.getPort());
            } else {
                port = null;
            }
            // Certificates stay null unless both flags are on, so plain HTTP never gets
            // certificates even if self-signed is set.
            if (settings.getUseHttps() && settings.getUseSelfSigned()) {
                certificates = readSelfSignedCertificates(context);
            }
            builder.environment(settings.getUseHttps(), settings.getServer(), port, certificates);
        } else {
            builder.environment(environment, settings.getRegion());
        }

        return builder.build();
    }

    /**
     * Both files are found by name in the app's raw resources; getIdentifier returns 0 for an
     * unknown name, and openRawResource then throws. The list keeps the two files in the order
     * added.
     */
    private static ArrayList<String> readSelfSignedCertificates(Context context) {
        ArrayList<String> certificateList = new ArrayList<>();
        certificateList.add(
                readTextFile(
                        context.getResources().openRawResource(
                                context.getResources().getIdentifier(
                                        "hubparkingca",
                                        "raw",
                                        context.getPackageName()))));
        certificateList.add(
                readTextFile(
                        context.getResources().openRawResource(
                                context.getResources().getIdentifier(
                                        "hubparkingcaintermediate",
                                        "raw",
                                        context.getPackageName()))));
        return certificateList;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
     * platform default charset. On an IOException it only logs and returns whatever was read so
     * far, which may be an empty string.
     */
    private static String readTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte buf[] = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            Timber.e(e, "readTextFile: ");
        }
        return outputStream.toString();
    }
}
