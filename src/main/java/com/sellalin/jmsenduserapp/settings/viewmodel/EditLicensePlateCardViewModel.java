/*
 * Backs one license plate card. Clicks and checking the primary toggle only ask the listener to
 * confirm, while makePrimary and delete perform the actual requests on an IO thread and report the
 * outcome on the main thread. On success the stored user's primary and other plates are replaced
 * from the response through UserProvider. onDestroy disposes the latest pending request.
 */
package com.sellalin.jmsenduserapp.settings.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;
import android.widget.CompoundButton;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.model.business.LicensePlate;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.settings.actionlistener.EditLicensePlateActionListener;
import com.sellalin.jmsenduserapp.settings.model.UserProvider;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.user.response.LicensePlateAndOtherLicensePlatesResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class EditLicensePlateCardViewModel extends BaseObservable {

    private LicensePlate licensePlate;
    private UserProvider userProvider = null;

    public interface Listener {
        void askToMakePrimary();
        void onMakePrimary(boolean success);
        void askToDelete();
        void onDeleted(boolean success);
    }

    /**
     * Stays null until setListener runs. Every click handler and request callback calls it without
     * a check, so setListener must run before the card is used.
     */
    private Listener listener = null;
    /**
     * Holds only the latest request; calling makePrimary or delete again replaces it, so onDestroy
     * disposes just the most recent one.
     */
    private Disposable disposable;


    public EditLicensePlateCardViewModel(Context context, LicensePlate licensePlate) {
        this.licensePlate = licensePlate;
        this.userProvider = new UserProvider(context);
    }

    @Bindable
    public boolean isPrimary(){
        return licensePlate.isPrimary();
    }

    /**
     * Takes the action-listener type but stores it as Listener, so that type must be assignable to
     * Listener.
     */
    public void setListener(final EditLicensePlateActionListener listener) {
        this.listener = listener;
    }

    public View.OnClickListener setPrimaryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.askToMakePrimary();
        }
    };

    public View.OnClickListener deleteClickLicense = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.askToDelete();
        }
    };

    /**
     * Unchecking is ignored; only a change to checked asks to make the plate primary.
     */
    public CompoundButton.OnCheckedChangeListener setPrimaryCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            if (isChecked) {
                listener.askToMakePrimary();
            }
        }
    };

    public void makePrimary() {
        disposable = JWServicesFactory.INSTANCE.getUserService()
                .primaryLicensePlateUpdate(licensePlate.getLicensePlate())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LicensePlateAndOtherLicensePlatesResponse>() {
                    @Override
                    public void accept(LicensePlateAndOtherLicensePlatesResponse response) throws Exception {
                        // The local plate is marked primary and BR.primary is notified so the
                        // bound isPrimary view updates; on failure the flag is left unchanged.
                        licensePlate.setPrimary(true);
                        updateUser(response);
                        notifyPropertyChanged(BR.primary);
                        listener.onMakePrimary(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        listener.onMakePrimary(false);
                    }
                });
    }

    /**
     * Deletes by plate text; on success the user is rewritten from the response, but this card's
     * LicensePlate object is left as is.
     */
    public void delete(){
        disposable = JWServicesFactory.INSTANCE.getUserService()
                .deleteLicensePlate(this.licensePlate.getLicensePlate())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LicensePlateAndOtherLicensePlatesResponse>() {
                    @Override
                    public void accept(LicensePlateAndOtherLicensePlatesResponse response) throws Exception {
                        updateUser(response);
                        listener.onDeleted(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        listener.onDeleted(false);
                    }
                });
    }

    /**
     * The server response is authoritative: primary and other plates are replaced wholesale from
     * it rather than edited locally.
     */
    private void updateUser(LicensePlateAndOtherLicensePlatesResponse response) {
        // Reads the user from UserProvider and writes it back, so the provider must already hold a
        // user.
        User user = userProvider.getUser();
        user.setLicensePlate(response.item.getLicensePlate());
        user.setOtherLicensePlates(response.item.getOtherLicensePlaces());
        userProvider.setUser(user);
    }

    public void onDestroy(){
        // The check allows onDestroy before any request; disposing stops later callbacks from
        // reaching the listener.
        if (disposable != null){
            disposable.dispose();
        }
    }
}
