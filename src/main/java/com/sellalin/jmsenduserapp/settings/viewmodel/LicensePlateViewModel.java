/*
 * Loads the signed-in user's profile from the user service and hands it to a license-plate adapter
 * that the view binds to. load simply triggers updateUser, which subscribes on an IO thread and
 * delivers on the Android main thread, so the adapter and listener are touched only on the UI
 * thread. The fetched user is cached in a field that both result branches pass to the adapter.
 */
package com.sellalin.jmsenduserapp.settings.viewmodel;

import android.content.Context;

import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.settings.actionlistener.LicensePlateActionListener;
import com.sellalin.jmsenduserapp.settings.adapter.LicensePlateAdapter;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.authentication.response.UserDTO;
import com.brivemex.sdk.api.services.authentication.response.UserResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LicensePlateViewModel extends JMSViewModel<LicensePlateActionListener> {

    protected Context context;

    public LicensePlateAdapter adapter;

    /**
     * Last profile received; stays null until a fetch succeeds, and the error branch passes it to
     * the adapter as it stands.
     */
    private UserDTO user;

    public LicensePlateViewModel(Context context, LicensePlateActionListener actionListener) {
        super(context, actionListener);
        this.context = context;
        adapter = new LicensePlateAdapter(context);
    }

    public void load() {
        updateUser();
    }

    public void updateUser(){
        JWServicesFactory.INSTANCE.getUserService().getUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserResponse>() {
                    @Override
                    public void accept(UserResponse userResponse) throws Exception {
                        user = userResponse.item;
                        // The listener is notified before the adapter receives the new user.
                        actionListener.onLicensePlateFetch();
                        adapter.addSLicensePlate(user);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        adapter.addSLicensePlate(user);
                    }
                });

    }

    public void setListener(LicensePlateCardViewModel.Listener listener) {
        adapter.setListener(listener);
    }
}
