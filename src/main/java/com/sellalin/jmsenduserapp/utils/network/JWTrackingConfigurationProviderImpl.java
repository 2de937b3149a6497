/*
 * Gives the SDK the device id and configuration id of the most recent stored register. Both
 * getters find the register the same way and return null when none is found. Which register types
 * are searched depends on whether the request is for authentication and whether a user is stored.
 */
package com.sellalin.jmsenduserapp.utils.network;

import android.content.Context;
import android.support.annotation.Nullable;

import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.tracking.RegisterMap;
import com.brivemex.common.tracking.model.Register;
import com.brivemex.sdk.api.JWSdkAPI;

public class JWTrackingConfigurationProviderImpl implements JWSdkAPI.Configuration.TrackingConfigurationProvider {

    private Settings settings;

    JWTrackingConfigurationProviderImpl(Context context) {
        settings = Settings.get(context);
    }

    @Override
    public String getDeviceId(boolean forAuthentication) {
        Register currentRegister = getCurrentRegister(forAuthentication);
        return currentRegister == null ? null : currentRegister.getDeviceId();
    }

    @Override
    public String getConfigurationId(boolean forAuthentication) {
        Register currentRegister = getCurrentRegister(forAuthentication);
        return currentRegister == null ? null : currentRegister.getConfigurationId();
    }

    /**
     * There are three cases. For authentication, only the waiting-for-binding map is read. With a
     * stored user, the waiting-for-binding register wins and the normal one is the fallback. With
     * no user, only the normal map is read. A missing map or an empty result gives null.
     */
    @Nullable
    private Register getCurrentRegister(boolean forAuthentication) {
        Register currentRegister = null;

        if(forAuthentication) {
            // try to get the waiting for binding register (if exists)
            RegisterMap registerMap = settings.getRegisterMap(Register.Type.WAITING_FOR_BINDING);
            if (registerMap != null) {
                currentRegister = registerMap.getMostRecentRegister();
            }
        } else if(settings.getUser() != null) {
            // try to get the waiting for binding register (if exists)
            RegisterMap registerMap = settings.getRegisterMap(Register.Type.WAITING_FOR_BINDING);
            if (registerMap != null) {
                currentRegister = registerMap.getMostRecentRegister();
            }

            // if we can't get the waiting for binding then the normal one should do
            if (currentRegister == null) {
                // Reached only when the waiting-for-binding map is null or has no recent register.
                registerMap = settings.getRegisterMap(Register.Type.NORMAL);
                if (registerMap != null) {
                    currentRegister = registerMap.getMostRecentRegister();
                }
            }
        } else {
            RegisterMap registerMap = settings.getRegisterMap(Register.Type.NORMAL);
            if (registerMap != null) {
                currentRegister = registerMap.getMostRecentRegister();
            }
        }

        return currentRegister;
    }
}
