/*
 * Contract for a view model whose work begins when start is called.
 */
package com.sellalin.jmsenduserapp.ticket;

public interface BaseViewModel {
  void start();
}
