/*
 * Empty marker type that bounds the listener parameter of JMSViewModel.
 */
package com.sellalin.jmsenduserapp.common.viewmodel;

public interface ViewModelActionListener {
}
