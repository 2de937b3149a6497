/*
 * Drives the language picker: it loads the available locales into a filterable adapter, tracks the
 * chosen one, and applies it when confirmed. The constructor shows a progress dialog and starts
 * the locale fetch at once, so the listener must be ready to show and hide dialogs before the
 * object is returned. Confirming either saves the locale on the server for a signed-in user and
 * then refreshes localized strings, or, with no user, refreshes strings straight away; in both
 * cases the progress dialog opened there is closed by the string-update callback.
 */
package com.sellalin.jmsenduserapp.settings.viewmodel;

import android.content.Context;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.settings.adapter.LanguagesAdapter;
import com.sellalin.jmsenduserapp.settings.listener.LanguageSetupActionListener;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.services.i18n.response.LocalesResponse;
import com.brivemex.sdk.api.services.user.request.EditUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

public class LocalsSetupViewModel extends JMSViewModel<LanguageSetupActionListener> {

    private final LanguagesAdapter adapter;

    public LocalsSetupViewModel(Context context, LanguageSetupActionListener actionListener) {
        super(context, actionListener);

        actionListener.showProgressDialog();

        adapter = new LanguagesAdapter(context);

        // Preselects the stored user's own locale when there is one, otherwise the app-wide
        // locale; e.g. a user with locale de keeps de even if settings say en.
        adapter.setSelectedLocal(getSettings().getUser() != null && getSettings().getUser().getLocale() != null ? getSettings().getUser().getLocale() : getSettings().getLocale());

        JWServicesFactory.INSTANCE.getI18nService().getLocals()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LocalesResponse>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull LocalesResponse response) throws Exception {

                        // Both outcomes hide the dialog opened in the constructor; on failure no
                        // locales are passed to the adapter and the listener reports the error
                        // instead.
                        actionListener.hideProgressDialog();

                        adapter.setLocals(Arrays.asList(response.items));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        actionListener.hideProgressDialog();

                        actionListener.onErrorResponse();
                    }
                });
    }

    public LanguagesAdapter getLocalsAdapter(){
        return adapter;
    }

    public void selectLocal(int position) {
        adapter.selectLocal(position);
    }

    public void confirmLanguageSelection() {

        final User user = getSettings().getUser();

        // The adapter's current selection, which starts from the locale preselected in the
        // constructor and changes through selectLocal.
        final String selectedLocale = adapter.getSelectedLocal().getCode();

        if(user != null){
            // A user without a locale is treated as a change, so the selection is saved.
            if(user.getLocale() == null || !user.getLocale().equals(selectedLocale)){
                ((JMSActivity) context).showProgressDialog();

                EditUser.Builder editUserBuilder = new EditUser.Builder();
                editUserBuilder.language(selectedLocale);

                JWServicesFactory.INSTANCE.getUserService().editUser(editUserBuilder.build())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Response>() {
                            @Override
                            public void accept(@NonNull Response response) throws Exception {

                                // The local copy is changed only after the server accepts the
                                // edit, so a failed request leaves the stored user on the old
                                // locale.
                                user.setLocale(selectedLocale);
                                getSettings().setUser(user, context);

                                updateStringSynchronously(selectedLocale);
                            }
                        }, new Consumer<Throwable>() {
                            // On failure the dialog is closed here because
                            // updateStringSynchronously is never reached.
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                ((JMSActivity)context).hideProgressDialog();
                                ((JMSActivity)context).
                                        showOkAlertDialog(JWLocalizer.get(R.string.generic_error, context), JWLocalizer.get(R.string.generic_warning, context));
                            }
                        });
            }

        } else {
            // With no stored user nothing is sent to the server; only the app-wide locale is
            // compared, and choosing the same one does nothing.
            if(!getSettings().getLocale().equals(selectedLocale)){
                ((JMSActivity) context).showProgressDialog();

                updateStringSynchronously(selectedLocale);
            }
        }
    }

    /**
     * Forces the localizer to reload strings for the locale; the listener is told and the progress
     * dialog closed only once the callback fires, which is what ends the dialog shown in
     * confirmLanguageSelection.
     */
    private void updateStringSynchronously(String selectedLocale) {
        JWLocalizer.getInstance().update(selectedLocale, JWLocalizer.UpdateForced.YES,
                new JWLocalizer.OnStringUpdateListener() {
                    @Override
                    public void onStringUpdated() {
                        actionListener.onUpdated();

                        ((JMSActivity)context).hideProgressDialog();
                    }
                });
    }

    public void filterList(String text) {
        adapter.getFilter().filter(text);
    }
}
