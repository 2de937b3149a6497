/*
 * Drives a currency picker. The constructor preselects a currency in the adapter, fetches the
 * offered list on an IO thread and fills the adapter on the main thread, showing a progress dialog
 * until either callback runs. selectCurrency moves the selection, and confirmCurrencySelection
 * saves it to local settings and, for a signed-in user outside the lite version, also to the
 * server. The context must be a JMSActivity, because confirmCurrencySelection casts it to show
 * dialogs.
 */
package com.sellalin.jmsenduserapp.settings.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.settings.adapter.CurrenciesAdapter;
import com.sellalin.jmsenduserapp.settings.listener.LanguageSetupActionListener;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.services.currencies.response.CurrenciesResponse;
import com.brivemex.sdk.api.services.user.request.EditUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Currency;
import java.util.List;

public class CurrencySetupViewModel extends JMSViewModel<LanguageSetupActionListener> {

    /**
     * Fallback used once the server list arrives, when no currency is stored or the stored one is
     * not in the list.
     */
    public static final String DEFAULT_BASE_CURRENCY = "USD";

    private final CurrenciesAdapter adapter;

    public CurrencySetupViewModel(final Context context, final LanguageSetupActionListener actionListener) {
        super(context, actionListener);
        actionListener.showProgressDialog();
        adapter = new CurrenciesAdapter(context);

        // Preselects before the request finishes: the stored currency if there is one, else the
        // currency of the device locale, so the list has a selection while loading.
        final String settingsCurrency = getSettings().getCurrency();
        if (settingsCurrency != null) {
            adapter.setPreselectedCurrency(settingsCurrency);
        } else {
            String currencyForDefaultLocale = Currency.getInstance(context.getResources().getConfiguration().locale).getCurrencyCode();
            adapter.setPreselectedCurrency(currencyForDefaultLocale);
        }

        JWServicesFactory.INSTANCE.getCurrenciesService()
                .getCurrencies()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CurrenciesResponse>() {
                    @Override
                    public void accept(@NonNull CurrenciesResponse currenciesResponse) throws Exception {
                        final List<String> currencies = Arrays.asList(currenciesResponse.items);
                        adapter.setCurrencies(currencies);
                        // With nothing stored, the locale-based preselection is replaced here: a
                        // device in a euro locale starts on EUR, then moves to USD once the list
                        // loads.
                        if(settingsCurrency == null || currencies.contains(settingsCurrency)) {
                            adapter.setPreselectedCurrency(settingsCurrency != null ? settingsCurrency : DEFAULT_BASE_CURRENCY);
                        } else {
                            // stored currency is no longer offered by the server: fall back to the default
                            getSettings().setCurrency(context, DEFAULT_BASE_CURRENCY);
                            adapter.setPreselectedCurrency(DEFAULT_BASE_CURRENCY);
                        }

                        // The dialog is hidden only after the adapter holds the list and its
                        // selection.
                        actionListener.hideProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure setCurrencies is never called, and the adapter keeps only the
                        // preselection made in the constructor.
                        actionListener.hideProgressDialog();
                        actionListener.onErrorResponse();
                    }
                });

    }

    public CurrenciesAdapter getCurrenciesAdapter() {
        return adapter;
    }

    public void selectCurrency(int position) {
        adapter.selectCurrency(position);
    }

    public void confirmCurrencySelection() {
        final User user = getSettings().getUser();
        final String selectedCurrency = adapter.getSelectedCurrency();
        ((JMSActivity)context).hideProgressDialog();
        // Sends a request only when a user exists, the lite version is off, and the selection
        // differs from the stored setting or from the user's own currency. For example, with EUR
        // stored, a null user currency and EUR selected, the request is still sent because the
        // user field is null.
        if(user != null
                && !getSettings().isShowingLiteVersion()
                && (!TextUtils.equals(getSettings().getCurrency(), selectedCurrency) || (user.getCurrency() == null || !user.getCurrency().equals(selectedCurrency)))) {
            ((JMSActivity)context).showProgressDialog();
            EditUser.Builder editUserBuilder = new EditUser.Builder();
            editUserBuilder.currency(selectedCurrency);
            JWServicesFactory.INSTANCE.getUserService()
                    .editUser(editUserBuilder.build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Response>() {
                        @Override
                        public void accept(@NonNull Response response) throws Exception {
                            // The saved user changes only after the server accepts; on error the
                            // user keeps its old currency while the local setting below is already
                            // updated.
                            user.setCurrency(selectedCurrency);
                            getSettings().setUser(user, context);
                            ((JMSActivity)context).hideProgressDialog();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            ((JMSActivity)CurrencySetupViewModel.this.context).showOkAlertDialog(JWLocalizer.get(R.string.generic_error,
                                    context), JWLocalizer.get(R.string.generic_warning, context));
                            ((JMSActivity)context).hideProgressDialog();
                        }
                    });
        }
        // Runs without waiting for the request, so the local setting changes even if the server
        // call later fails.
        if (!TextUtils.equals(getSettings().getCurrency(), selectedCurrency)) {
            getSettings().setCurrency(context, selectedCurrency);
        }
        // Called at once, before any server response, so the listener may move on while the
        // request is still in flight.
        actionListener.onUpdated();
    }

}
