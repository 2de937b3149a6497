/*
 * Holds optional keys and ids for map, social-login and push services, with checks that tell
 * whether each social login has all of its values present.
 */
package com.brivemex.common.whitelabel.model

class WLExternalServices {
    var googleApiKey : String? = null
        private set

    var googleDirectionsApiKey : String? = null
        private set

    var twitterConsumerKey : String? = null
        private set

    var twitterSecretKey : String? = null
        private set

    var facebookAppId : String? = null
        private set

    var firebaseCMSenderIdEU: String? = null
        private set

    var firebaseAppIdEU: String? = null
        private set

    var firebaseCMSenderIdUS: String? = null
        private set

    var firebaseAppIdUS: String? = null
        private set

    var linkedinClientId: String? = null
        private set

    var linkedinClientSecret: String? = null
        private set

    var linkedinRedirectUrl: String? = null
        private set

    /**
     * Facebook needs only the app id, so even an empty string counts as enabled.
     */
    fun isFacebookEnabled() : Boolean {
        return facebookAppId != null
    }

    /**
     * Twitter needs both the consumer key and the secret, and either one being null gives false.
     */
    fun isTwitterEnabled() : Boolean {
        return twitterConsumerKey != null && twitterSecretKey != null
    }

    /**
     * LinkedIn needs all three values, so a missing redirect URL alone turns it off.
     */
    fun isLinkedinEnabled() : Boolean {
        return linkedinClientId != null && linkedinClientSecret != null && linkedinRedirectUrl != null
    }
}
