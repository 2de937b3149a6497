/*
 * Abstract base for mail screens, holding a MailViewModel for subclasses and leaving the title to
 * each one.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.MailViewModel;

public abstract class MailFragment extends JMSGenericFragment {
    protected MailViewModel viewModel;

    @Override
    public abstract String getTitle();

}
