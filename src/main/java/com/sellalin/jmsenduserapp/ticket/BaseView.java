/*
 * Contract for a view that is handed its view model of type T.
 */
package com.sellalin.jmsenduserapp.ticket;

public interface BaseView<T> {
  void setViewModel(T viewModel);
}
