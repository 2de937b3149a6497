/*
 * Observable data-binding base that gives subclasses a context and a typed action listener, and
 * reads settings through the hosting activity.
 */
package com.sellalin.jmsenduserapp.common.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;

import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

public class JMSViewModel<AL extends ViewModelActionListener> extends BaseObservable {
    protected final Context context;
    protected final AL actionListener;

    public JMSViewModel(Context context, AL actionListener) {
        this.context = context;
        this.actionListener = actionListener;
    }

    public AL getActionListener() {
        return actionListener;
    }

    /**
     * The context must be a JMSActivity, otherwise this cast throws ClassCastException.
     */
    protected Settings getSettings() {
        return ((JMSActivity) context).getSettings();
    }
}
