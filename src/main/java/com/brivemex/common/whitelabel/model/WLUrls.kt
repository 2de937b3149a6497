/*
 * Holds optional privacy policy, EULA and terms URLs, readable only from outside.
 */
package com.brivemex.common.whitelabel.model

import java.io.Serializable

class WLUrls : Serializable {
    var privacyPolicy : String? = null
        private set

    var eula : String? = null
        private set

    var termsOfService : String? = null
        private set
}
