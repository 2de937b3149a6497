/*
 * Declares a single callback, toggleSites, that receives the clicked View.
 */
package com.sellalin.jmsenduserapp.seasonal.presenter;

import android.view.View;

public interface SeasonalCardPresenter {
    void toggleSites(View view);
}
