package com.sellalin.jmsenduserapp.lite.view;

import com.sellalin.jmsenduserapp.common.view.JMSMainGenericFragment;

/**
 * Base fragment of the screens shared with the lite version; adds no members to
 * JMSMainGenericFragment.
 */
public abstract class JMSGenericLiteFragment extends JMSMainGenericFragment {
}
