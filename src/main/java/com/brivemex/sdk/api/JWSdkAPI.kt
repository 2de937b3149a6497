/*
 * Holds the process-wide SDK configuration and derives the backend base URL and an optional trust
 * manager from it. A Configuration is built only through its Builder, which checks scope and the
 * session-expired listener and then resolves host settings through JWSdkEnvironment.get. init
 * stores the configuration in the shared configuration field and passes the listener to
 * JWSessionManager when a context is given; with reset it also clears the session and JWService
 * state. getTrustManager reads that stored field, so it returns null until init has run.
 */
package com.brivemex.sdk.api

import android.content.Context
import com.brivemex.sdk.api.session.JWSessionManager
import java.io.IOException
import java.security.InvalidParameterException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.net.ssl.X509TrustManager

/**
 * Base API class for allowing communication with the backend API.
 */
object JWSdkAPI {

    /**
     * List of available scopes.
     */
    enum class Scope(val id: String) {
        JUNGLE_PASS("jungle_pass"),
        JUNGLE_PASS_OPERATOR("jp_operator"),
        MERCHANT("merchant"),
        BACK_OFFICE("back_office"),
        ACCESS_AUTOMATION("smartaccess"),
    }

    /**
     * Configuration for defining environment (PROD, PREPROD or CUSTOM).
     * App name and product name are optional.
     * A listener is required to handle session expired errors.
     */
    open class Configuration(builder: Builder) {

        /**
         * Resolved once, when the object is built, so later changes to the builder do not affect
         * this configuration.
         */
        private val environment: JWSdkEnvironment = JWSdkEnvironment.get(builder)
        /**
         * build() has already rejected a null scope, so this assertion only throws if the
         * constructor is called directly with a builder whose scope is null.
         */
        val scope: Scope = builder.scope!!
        val appName: String? = builder.appName
        /**
         * Falls back to appName when no product name was given, and is null when both are unset.
         */
        val i18nProductName: String? = builder.i18nProductName ?: builder.appName
        /**
         * A null apiVersion on the builder gives version 2, which appears as "/v2/" in the base
         * URL.
         */
        private val apiVersion: Int = builder.apiVersion ?: 2
        val onSessionExpiredListener = builder.onSessionExpiredListener!!
        val trackingConfigurationProvider = builder.trackingConfigurationProvider

        /**
         * The public variant always asks for the SERVICES type.
         */
        fun getBaseUrl(): String? = getBaseUrl(JWService.Type.SERVICES)

        protected fun getBaseUrl(type: JWService.Type): String? {
            return "${if (environment.httpsEnabled) "https" else "http"}://${environment.host}${
                if (environment.port != null) {
                    ":${environment.port}"
                } else {
                    ""
                }
            }/v$apiVersion/${
                if (
                    scope == Scope.BACK_OFFICE
                    || scope == Scope.MERCHANT
                    || scope == Scope.JUNGLE_PASS_OPERATOR
                ) {
                    "management/"
                } else {
                    ""
                }
            }"
        }

        /**
         * Reads the environment of the configuration stored by init. It returns the certificate
         * list only when HTTPS is enabled, and an empty list when HTTPS is off or no certificates
         * were set.
         */
        fun getSelfSignedCertificates(): List<String> {
            return configuration!!.environment.selfSignedCertificates
                    ?.takeIf { configuration!!.environment.httpsEnabled }
                    ?: ArrayList()
        }

        /**
         * Required by build(). init passes it to JWSessionManager.
         */
        interface OnSessionExpiredListener {
            fun onSessionExpired(silent: Boolean)
        }

        /**
         * Optional. Both methods receive the same forAuthentication flag and may return null.
         */
        interface TrackingConfigurationProvider {
            fun getDeviceId(forAuthentication: Boolean): String?
            fun getConfigurationId(forAuthentication: Boolean): String?
        }

        /**
         * Its fields are public mutable vars with defaults of PROD, US and HTTPS. The fluent
         * setters return this so calls can be chained before build().
         */
        class Builder {
            var environment = JWSdkEnvironment.Environment.PROD
            var region: JWSdkEnvironment.Region? = JWSdkEnvironment.Region.US
            var host: String? = null
            var httpsEnabled: Boolean = true
            var port: String? = null
            var selfSignedCertificates: List<String>? = null
            var scope: Scope? = null
            var appName: String? = null
            var i18nProductName: String? = null
            var onSessionExpiredListener: OnSessionExpiredListener? = null
            var trackingConfigurationProvider: TrackingConfigurationProvider? = null
            var apiVersion: Int? = null

            fun environment(environment: JWSdkEnvironment.Environment, region: JWSdkEnvironment.Region): Builder {
                this.environment = environment
                this.region = region
                return this
            }
            /**
             * Switches to CUSTOM and clears the region. From then on JWSdkEnvironment.get uses the
             * host, port, scheme and certificates given here instead of a fixed host.
             */
            fun environment(
                httpsEnabled: Boolean,
                host: String,
                port: String?,
                selfSignedCertificates: List<String>? = null
            ): Builder {
                this.environment = JWSdkEnvironment.Environment.CUSTOM
                this.region = null
                this.httpsEnabled = httpsEnabled
                this.host = host
                this.port = port
                this.selfSignedCertificates = selfSignedCertificates
                return this
            }
            fun scope(scope: Scope?): Builder {
                this.scope = scope
                return this
            }
            fun appName(appName: String?): Builder {
                this.appName = appName
                return this
            }
            fun i18nProductName(i18nProductName: String?): Builder {
                this.i18nProductName = i18nProductName
                return this
            }
            /**
             * Has an effect only for PROD and PREPROD; a CUSTOM environment ignores the region.
             */
            fun region(region: JWSdkEnvironment.Region): Builder {
                this.region = region
                return this
            }
            fun onSessionExpiredListener(onSessionExpiredListener: OnSessionExpiredListener?): Builder {
                this.onSessionExpiredListener = onSessionExpiredListener
                return this
            }
            fun trackingConfigurationProvider(trackingConfigurationProvider: TrackingConfigurationProvider?): Builder {
                this.trackingConfigurationProvider = trackingConfigurationProvider
                return this
            }

            /**
             * Only scope and the session-expired listener are checked here. Every other field
             * keeps its default or stays null.
             */
            fun build(): Configuration {
                if (scope == null) {
                    throw InvalidParameterException("Field scope can't be null.")
                }
                if (onSessionExpiredListener == null) {
                    throw InvalidParameterException("Field onSessionExpiredListener can't be null.")
                }
                return Configuration(this)
            }
        }
    }

    /**
     * Shared state set by init, and null until then. Every read goes through this single field, so
     * a later init replaces the configuration for all callers.
     */
    var configuration: Configuration? = null

    /**
     * Stores the configuration, initializes the session manager when a context is given
     * and optionally resets the session and service state.
     */
    fun init(context: Context?, configuration: Configuration, reset: Boolean) {
        // Stored first so that the session manager and the reset steps below already see the new
        // configuration.
        JWSdkAPI.configuration = configuration
        context?.let {
            JWSessionManager.init(it, configuration.onSessionExpiredListener)
        }
        // A reset clears the session and then the service state. Without it, state from an earlier
        // configuration is kept.
        if (reset) {
            clearSession()
            JWService.reset()
        }
    }

    fun clearSession() {
        JWSessionManager.clear()
    }

    @Throws(
        IOException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        CertificateException::class
    )
    /**
     * Returns null when there is no configuration or the certificate list is empty, which includes
     * HTTPS being off. Otherwise it builds the manager from the certificate strings, and any of
     * the declared exceptions can be thrown by that step.
     */
    fun getTrustManager(): X509TrustManager? =
            configuration?.getSelfSignedCertificates()
                    ?.takeIf(List<*>::isNotEmpty)
                    ?.let { JWService.trustManagerForCertificates(it) }

}
