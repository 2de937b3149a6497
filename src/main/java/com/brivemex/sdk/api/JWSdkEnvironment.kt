/*
 * Maps a builder's environment choice to concrete connection settings. PROD and PREPROD pick a
 * fixed host per region, with HTTPS on, the default port and no certificates; CUSTOM copies the
 * builder's own values.
 */
package com.brivemex.sdk.api

class JWSdkEnvironment(
    val host: String,
    val httpsEnabled: Boolean = true,
    val port: String? = null,
    val selfSignedCertificates: List<String>? = null
) {
    enum class Region {
        EU,
        US
    }

    enum class Environment {
        PROD,
        PREPROD,
        CUSTOM
    }

    companion object {
        /**
         * PROD and PREPROD require a region. The builder's custom overload sets it to null, so
         * returning to these environments without calling region() throws NullPointerException.
         */
        fun get(builder: JWSdkAPI.Configuration.Builder): JWSdkEnvironment {
            return when (builder.environment) {
                Environment.PROD -> when (builder.region!!) {
                    Region.US -> JWSdkEnvironment(host = "iot.service.example")
                    Region.EU -> JWSdkEnvironment(host = "eu-iot.service.example")
                }
                Environment.PREPROD -> when (builder.region!!) {
                    Region.US -> JWSdkEnvironment(host = "us-iot-preprod.service.example")
                    Region.EU -> JWSdkEnvironment(host = "eu-iot-preprod.service.example")
                }
                else -> JWSdkEnvironment(
                    host = builder.host!!,
                    httpsEnabled = builder.httpsEnabled,
                    port = builder.port,
                    selfSignedCertificates = builder.selfSignedCertificates
                )
            }
        }
    }

}
