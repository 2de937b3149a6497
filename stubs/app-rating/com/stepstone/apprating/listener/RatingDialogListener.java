// Replacement for stepstone app-rating (com.stepstone.apprating.listener): what the rating
// dialog's host activity hears when one of the dialog's buttons is pressed.
package com.stepstone.apprating.listener;

import android.support.annotation.NonNull;

public interface RatingDialogListener {

    void onPositiveButtonClicked(int rate, @NonNull String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
