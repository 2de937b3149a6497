package com.sellalin.jmsenduserapp.lite.view;

/**
 * Marker interface of the activities of the lite version; JMSActivity picks their toolbar icon.
 */
public interface JMSLiteActivity {
}
