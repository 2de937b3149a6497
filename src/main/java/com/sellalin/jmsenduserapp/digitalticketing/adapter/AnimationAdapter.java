package com.sellalin.jmsenduserapp.digitalticketing.adapter;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener that does nothing, so that users override only the callbacks they need, such
 * as onAnimationEnd.
 */
public class AnimationAdapter extends AnimatorListenerAdapter {
}
