/*
 * Groups a white-label setup (version, configuration, style, URLs, emails, services and features).
 * The map is always a non-null WLMap, while each other section may be null and is read-only from
 * outside.
 */
package com.brivemex.common.whitelabel.model

import com.brivemex.common.whitelabel.model.feature.WLFeatures
import com.brivemex.common.whitelabel.model.style.WLStyle
import java.io.Serializable

class WLSetup : Serializable {
    var version : Int = 0
        private set

    var configuration : WLConfiguration? = null
        private set

    var style : WLStyle? = null
        private set

    val map : WLMap = WLMap()

    var urls : WLUrls? = null
        private set

    var emails : WLEmails? = null
        private set

    var externalServices : WLExternalServices? = null
        private set

    var features : WLFeatures? = null
        private set
}
