/*
 * Converts event and bundle DTOs from the parking SDK into the app's Event and Bundle models, each
 * by copying fields one-for-one into a Builder and calling build. The detail mapper reuses the
 * bundle mapper and the parking mapper from the parking package, and the Context it takes is used
 * only for that parking conversion.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.event

import android.content.Context
import com.sellalin.jmsenduserapp.model.business.mappers.parking.toParking
import com.brivemex.sdk.api.services.parking.response.events.BundleDTO
import com.brivemex.sdk.api.services.parking.response.events.EventDTO
import com.brivemex.sdk.api.services.parking.response.events.EventDetailDTO

/**
 * Maps the summary form of an event: no bundles or parkings are set on the builder, so those stay
 * at whatever Event.Builder holds by default.
 */
fun EventDTO.toEvent(): Event =
        Event.Builder()
                .setId(id)
                .setTitle(title)
                .setAddress(address)
                .setDescription(description)
                .setDisplayEndDate(displayEndDate)
                .setDisplayStartDate(displayStartDate)
                .setEmail(email)
                .setImage(image)
                .setImageUrl(imageUrl)
                .setPhoneNumber(phoneNumber)
                .setWebSite(webSite)
                .setCoordinates(coordinates)
                .build()

/**
 * Builds the full event: each bundle goes through toBundle and each parking through toParking with
 * the given context, keeping list order.
 */
fun EventDetailDTO.toEventDetails(context: Context): Event =
        Event.Builder()
                .setId(id)
                .setTitle(title)
                .setBundles(bundles.map { it.toBundle() })
                .setAddress(address)
                .setDescription(description)
                .setDisplayEndDate(displayEndDate)
                .setDisplayStartDate(displayStartDate)
                .setEmail(email)
                .setImage(image)
                .setImageUrl(imageUrl)
                .setPhoneNumber(phoneNumber)
                .setWebSite(webSite)
                .setCoordinates(coordinates)
                .setParkings(parkings.map { it.toParking(context) })
                .build()

/**
 * Start and end dates and their offsets are copied unchanged, with no date arithmetic here.
 */
fun BundleDTO.toBundle(): Bundle =
        Bundle.Builder()
                .setId(id)
                .setEndDate(endDate)
                .setEndDateOffset(endDateOffset)
                .setStartDate(startDate)
                .setStartDateOffset(startDateOffset)
                .setTitle(title)
                .setUnitPrice(unitPrice)
                .build()
