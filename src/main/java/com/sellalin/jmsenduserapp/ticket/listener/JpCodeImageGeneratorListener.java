/*
 * Callback fired once a code image has been generated.
 */
package com.sellalin.jmsenduserapp.ticket.listener;

public interface JpCodeImageGeneratorListener {
    void onCodeImageGenerated();
}
