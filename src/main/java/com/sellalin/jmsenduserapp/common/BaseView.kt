/*
 * Lets a view receive the presenter of type T that drives it.
 */
package com.sellalin.jmsenduserapp.common

interface BaseView<T> {

    fun setPresenter(presenter: T)

}
