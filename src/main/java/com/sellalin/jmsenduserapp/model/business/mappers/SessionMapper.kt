/*
 * Maps authentication responses into business session models. toUserSession converts the current
 * session and each per-platform group of other sessions, and every session passes through
 * toSession, which adds a geo-IP location only when one is present. A platform constant outside
 * the four listed raises InvalidEnumValue. Nothing here catches it, so it passes up through
 * toOtherSession and out of toUserSession.
 */
package com.sellalin.jmsenduserapp.model.business.mappers

import com.sellalin.jmsenduserapp.model.business.JMSDate
import com.sellalin.jmsenduserapp.model.business.Session
import com.sellalin.jmsenduserapp.model.business.UserSession
import com.brivemex.sdk.api.services.authentication.response.SessionDTO
import com.brivemex.sdk.api.services.authentication.response.UserSessionDTO

fun SessionDTO.toSession(): Session {
    val sessionBuilder = Session.Builder()
        .setId(id)
        .setLoginDate(JMSDate(loginDate, 0))
        .setAppName(appName)
        .setAppVersion(appVersion)
        .setOperationSystem(os)
        .setBrowser(browser)
        .setBrowserVersion(browserVersion)
        .setIp(ip)
    // When the geo-IP location is null, the builder's location is never set, rather than being
    // given an empty object.
    geoIpLocation?.let {
        sessionBuilder.setGeoIpLocation(it.toGeoIpLocation())
    }
    return sessionBuilder.build()
}

fun SessionDTO.GeoIpLocationDTO.toGeoIpLocation(): Session.GeoIpLocation {
    return Session.GeoIpLocation.Builder()
        .setCity(city)
        .setCountry(country)
        .setRegion(region)
        .setLL(ll)
        .setRange(range)
        .build()
}

/**
 * Maps the platform by name, one to one. Any constant not listed falls to else and throws
 * InvalidEnumValue naming it.
 */
@Throws(InvalidEnumValue::class)
fun UserSessionDTO.Platform.toPlatform(): UserSession.Platform {
    return when (this) {
        UserSessionDTO.Platform.ANDROID -> UserSession.Platform.ANDROID
        UserSessionDTO.Platform.IOS -> UserSession.Platform.IOS
        UserSessionDTO.Platform.BROWSER -> UserSession.Platform.BROWSER
        UserSessionDTO.Platform.UNKNOWN -> UserSession.Platform.UNKNOWN
        else -> throw InvalidEnumValue("Is impossible convert ${this.name}")
    }
}

/**
 * A single platform that cannot be mapped makes this group fail, and so the whole toUserSession
 * call fails. The sessions are mapped in order, and an empty list gives an empty list.
 */
@Throws(InvalidEnumValue::class)
fun UserSessionDTO.OtherSessionsDTO.toOtherSession(): UserSession.OtherSessions {
    return UserSession.OtherSessions.Builder()
        .setPlatform(platform.toPlatform())
        .setSessions(sessions.map(SessionDTO::toSession))
        .build()
}

@Throws(InvalidEnumValue::class)
fun UserSessionDTO.toUserSession(): UserSession {
    return UserSession.Builder()
        .setCurrentSession(currentSession.toSession())
        .setOtherSessions(otherSessions.map { it.toOtherSession() })
        .build()
}
