/*
 * Holds optional support and logs email addresses, which outside code can read but not set.
 */
package com.brivemex.common.whitelabel.model

import java.io.Serializable

class WLEmails : Serializable {
    var support : String? = null
        private set

    var logs : String? = null
        private set
}
