/*
 * Callback for the toolbar up button; the result says whether the press was handled.
 */
package com.sellalin.jmsenduserapp.common.listener;

public interface NavigationButtonListener {

    boolean onSupportNavigateUp();
}
