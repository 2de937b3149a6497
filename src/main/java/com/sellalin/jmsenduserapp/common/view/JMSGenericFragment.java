/*
 * Abstract pass-through subclass of JMSMainGenericFragment that adds nothing.
 */
package com.sellalin.jmsenduserapp.common.view;

public abstract class JMSGenericFragment extends JMSMainGenericFragment {
}
