/*
 * Creates the social network clients enabled in the current white-label setup. Each client is an
 * anonymous subclass that reads its credentials from that setup's external services.
 * JWWhiteLabel.setup calls setup after choosing its configuration, so the values seen here come
 * from that configuration.
 */
package com.brivemex.common.whitelabel

import android.content.Context

import com.bririno.socialnetworks.ERFacebook
import com.bririno.socialnetworks.ERLinkedin
import com.bririno.socialnetworks.ERTwitter

object SocialNetworkEngine {

    var twitter: ERTwitter? = null
        private set

    var facebook: ERFacebook? = null
        private set

    var linkedin: ERLinkedin? = null
        private set

    fun setup(context: Context) {
        // With no external services configured, the method returns before touching any client, so
        // clients created by an earlier call are kept.
        val externalServices = JWWhiteLabel.setup.externalServices ?: return

        if (externalServices.isTwitterEnabled()) {
            // The overrides read from the externalServices object captured when setup ran, not
            // from any setup loaded later.
            twitter = object : ERTwitter(context) {
                override fun getConsumerSecret(): String? {
                    return externalServices.twitterSecretKey
                }

                override fun getConsumerKey(): String? {
                    return externalServices.twitterConsumerKey
                }
            }
            twitter?.initFramework()
        }

        if (externalServices.isFacebookEnabled()) {
            facebook = object : ERFacebook(context) {
                override fun getApplicationId(): String? {
                    return externalServices.facebookAppId
                }
            }
            facebook?.initFramework()
        }

        if (externalServices.isLinkedinEnabled()) {
            linkedin = object : ERLinkedin(context) {
                override fun getConsumerSecret(): String? {
                    return externalServices.linkedinClientSecret
                }

                override fun getConsumerKey(): String? {
                    return externalServices.linkedinClientId
                }

                override fun getCallbackURL(): String? {
                    return externalServices.linkedinRedirectUrl
                }

                override fun getPermissions(): Array<ERLinkedin.Permission> {
                    return arrayOf(Permission.R_BASICPROFILE, Permission.R_EMAILADDRESS)
                }
            }
        }
    }

    /**
     * Logs out only the clients that were created; disabled networks stay null and are skipped.
     */
    fun logoutAll() {
        twitter?.logout()
        facebook?.logout()
        linkedin?.logout()
    }
}
