package com.sellalin.jmsenduserapp.ticket.view

import com.sellalin.jmsenduserapp.ticket.BaseViewModel

/**
 * Contract between the passes screen and its view model; the view side declares no members.
 */
interface PassesActivityContract {

    interface View

    interface ViewModel : BaseViewModel {
        fun stop()
    }
}
