// Replacement for stepstone app-rating (com.stepstone.apprating): a dialog with a title, a
// description, a row of stars and a comment box (each shown or hidden as the builder says) and up
// to three buttons. A button press closes the dialog and is reported to the activity that created
// it, when that activity is a RatingDialogListener: the positive button with the stars chosen and
// the comment typed.
package com.stepstone.apprating;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.stepstone.apprating.listener.RatingDialogListener;

/**
 * Shows its content in a plain AlertDialog, whereas the library shows a DialogFragment that the
 * fragment manager restores; this dialog is gone once the activity is recreated.
 */
public class AppRatingDialog {

    private static final int NUMBER_OF_STARS = 5;

    private final AlertDialog dialog;

    private AppRatingDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {

        private String positiveButtonText;
        private String negativeButtonText;
        private String neutralButtonText;
        private String title;
        private String description;
        private boolean commentTextVisible = true;
        private boolean ratingBarVisible = true;
        private int windowAnimation;

        public Builder setPositiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder setNeutralButtonText(String neutralButtonText) {
            this.neutralButtonText = neutralButtonText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setCommentTextVisibleVisible(boolean commentTextVisible) {
            this.commentTextVisible = commentTextVisible;
            return this;
        }

        public Builder setRatingBarVisible(boolean ratingBarVisible) {
            this.ratingBarVisible = ratingBarVisible;
            return this;
        }

        /** A window animation style (windowEnterAnimation / windowExitAnimation). */
        public Builder setWindowAnimation(int windowAnimation) {
            this.windowAnimation = windowAnimation;
            return this;
        }

        public AppRatingDialog create(FragmentActivity activity) {
            final RatingDialogListener listener =
                    activity instanceof RatingDialogListener ? (RatingDialogListener) activity : null;
            int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);

            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(padding, padding, padding, 0);

            TextView descriptionView = new TextView(activity);
            descriptionView.setText(description);
            descriptionView.setVisibility(description != null ? View.VISIBLE : View.GONE);
            content.addView(descriptionView);

            final RatingBar ratingBar = new RatingBar(activity);
            ratingBar.setNumStars(NUMBER_OF_STARS);
            ratingBar.setStepSize(1);
            ratingBar.setVisibility(ratingBarVisible ? View.VISIBLE : View.GONE);
            content.addView(ratingBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            final EditText commentView = new EditText(activity);
            commentView.setVisibility(commentTextVisible ? View.VISIBLE : View.GONE);
            content.addView(commentView);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setView(content);
            if (positiveButtonText != null) {
                builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (listener != null) {
                            listener.onPositiveButtonClicked((int) ratingBar.getRating(), commentView.getText().toString());
                        }
                    }
                });
            }
            if (negativeButtonText != null) {
                builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (listener != null) {
                            listener.onNegativeButtonClicked();
                        }
                    }
                });
            }
            if (neutralButtonText != null) {
                builder.setNeutralButton(neutralButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (listener != null) {
                            listener.onNeutralButtonClicked();
                        }
                    }
                });
            }
            AlertDialog dialog = builder.create();
            if (windowAnimation != 0) {
                dialog.getWindow().setWindowAnimations(windowAnimation);
            }
            return new AppRatingDialog(dialog);
        }
    }
}
