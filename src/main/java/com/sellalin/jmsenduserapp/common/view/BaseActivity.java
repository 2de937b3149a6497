/*
 * Empty marker interface; implementing it adds no members or behaviour.
 */
package com.sellalin.jmsenduserapp.common.view;

public interface BaseActivity {
}
