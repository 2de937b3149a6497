/*
 * Registers the device with the tracking backend as soon as a subclass is constructed. It builds a
 * WAITING_FOR_BINDING register stamped with the current time, stores it through JWTracker's
 * delegate, and sends it on an IO thread, handling the reply on the main thread. On success, the
 * server's configuration and device IDs are written into the same register, which is stored again
 * before onRegistrySuccess runs. Any error calls onRegistryError. JWTracker.setup must have run
 * first, because its instance is dereferenced here.
 */
package com.brivemex.common.tracking;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brivemex.common.JWCommonSDK;
import com.brivemex.common.tracking.model.Register;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.tracking.response.RegisterResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class RegisterDeviceOperation {

    protected RegisterDeviceOperation(Context context) {

        long registerTimestamp = System.currentTimeMillis();
        final Register register = new Register.Builder()
                .type(Register.Type.WAITING_FOR_BINDING)
                .timestamp(registerTimestamp)
                .country(context.getResources().getConfiguration().locale.getCountry())
                .jwUserId(JWCommonSDK.getInstance().getDelegate().getUserId())
                .build();

        // Stored before the request, so the register exists even if the call fails;
        // bindHistoryToLoggedUser later promotes it.
        JWTracker.getInstance().getDelegate().addRegister(register);
        JWServicesFactory.INSTANCE
                .getTrackingService()
                .register(register)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RegisterResponse>() {
                    @Override
                    public void accept(@NonNull RegisterResponse registerResponse) throws Exception {
                        register.setConfigurationId(registerResponse.item.getConfigurationId());
                        register.setDeviceId(registerResponse.item.getDeviceId());
                        // Same object and timestamp as the first add, so this stores the register
                        // again, now carrying its IDs.
                        JWTracker.getInstance().getDelegate().addRegister(register);
                        onRegistrySuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        onRegistryError();
                    }
                });
    }

    /**
     * Called on the main thread after the updated register has been stored.
     */
    public abstract void onRegistrySuccess();

    public abstract void onRegistryError();
}
