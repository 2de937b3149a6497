package com.sellalin.jmsenduserapp.tutorial

import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.view.View
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.brivemex.common.utils.JWLocalizer

/**
 * Starts a tutorial step on this activity: the content layout, its message, the view it points at
 * and what Next does. The caller adds the drawer and the rest, then builds and shows it.
 */
fun JMSActivity.showCaseStep(@LayoutRes contentId: Int, @StringRes textId: Int, view: View, listener: View.OnClickListener?): JMSTutorial.JMSShowcaseBuilder =
        JMSTutorial.JMSShowcaseBuilder(this)
                .layoutResId(contentId)
                .messageLabel(JWLocalizer.get(textId, this))
                .targetView(view)
                .onNextClickListener(listener)
