/*
 * Progress dialog that cannot be cancelled and shows the app's logo pulsing on a transparent
 * window. showDialog and hideDialog check a flag, so repeated calls show or dismiss the dialog
 * only once. The static setup method tints the logo with the primary colour and starts the scale
 * animation, and JMSLoadingActivity uses it for its own loader view.
 */
package com.sellalin.jmsenduserapp.common.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class JMSProgressDialog extends ProgressDialog {

    /**
     * Stops show() from being called twice and dismiss from running when nothing is shown; only
     * showDialog and hideDialog change it.
     */
    private boolean showing = false;

    JMSProgressDialog(Context context) {
        super(context);
    }

    void hideDialog() {
        if (showing) {
            dismiss();
            showing = false;
        }
    }

    void showDialog() {
        if (!showing) {
            show();
            // Clears the window background to transparent, so only the layout's content appears
            // around the logo.
            Window window = this.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            showing = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks both the back key and outside touches from cancelling the dialog.
        setCancelable(false);
        setContentView(R.layout.progress_dialog);
        JMSProgressDialog.setup(findViewById(R.id.progess_dialog_view), getContext());
    }

    /**
     * v must contain an ImageView with id view_p.
     */
    public static void setup(View v, Context context) {
        ImageView vP = (ImageView) v.findViewById(R.id.view_p);
        // mutate() gives this view its own drawable state, so the tint does not change other uses
        // of the same resource.
        Drawable drawable = JMSUtils.getDrawable(context, R.drawable.marker_p_logo).mutate();
        drawable.setColorFilter(WLColors.Type.primary.get(), PorterDuff.Mode.SRC_IN);
        vP.setImageDrawable(drawable);

        // Both axes scale from 0.25 to 1 and back without end; with the set's 500 ms duration and
        // its decelerating interpolator, each grow or shrink takes half a second.
        ObjectAnimator vX = ObjectAnimator.ofFloat(vP, View.SCALE_X, 0.25f, 1f);
        vX.setRepeatCount(ObjectAnimator.INFINITE);
        vX.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator vY = ObjectAnimator.ofFloat(vP, View.SCALE_Y, 0.25f, 1f);
        vY.setRepeatCount(ObjectAnimator.INFINITE);
        vY.setRepeatMode(ObjectAnimator.REVERSE);

        AnimatorSet vSet = new AnimatorSet();
        vSet.setDuration(500);
        vSet.setInterpolator(new DecelerateInterpolator());
        vSet.playTogether(vX, vY);
        vSet.start();
    }
}
