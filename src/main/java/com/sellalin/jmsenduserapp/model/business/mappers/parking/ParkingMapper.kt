/*
 * Converts parking data between three shapes: the local database row, the app's business model and
 * the network response objects. It also turns the business model into a bluepass BPPark. Every
 * network conversion fills a builder through one shared function. That function reads any stored
 * row with the same id and uses its values wherever the response leaves a field null. The
 * booking-cost variant fills the same builder and then adds the cost list before building. The
 * profile comes from the response when present and otherwise from the profile DAO, where a lookup
 * failure is only logged.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.parking

import android.content.Context
import com.bririno.bluepass.core.BPPark
import com.sellalin.dataaccess.DAOException
import com.sellalin.dataaccess.dao.DBParkingDao
import com.sellalin.dataaccess.dao.DBParkingProfileDao
import com.sellalin.dataaccess.model.DBParking
import com.sellalin.jmsenduserapp.bluepass.BPUtils
import com.sellalin.jmsenduserapp.model.business.Cost
import com.sellalin.jmsenduserapp.model.business.mappers.InvalidEnumValue
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import com.sellalin.jmsenduserapp.model.business.parking.ParkingBookingCostInfo
import com.sellalin.jmsenduserapp.model.business.parking.ParkingWithBookingCostInfos
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy
import com.brivemex.sdk.api.services.parking.response.parking.ParkingBookingCostInfoDTO
import com.brivemex.sdk.api.services.parking.response.parking.ParkingDTO
import com.brivemex.sdk.api.services.parking.response.parking.ParkingWithBookingCostInfosDTO
import java.util.Date
import timber.log.Timber

/**
 * A null type falls back to GENERIC. The profile and review flag are set only when the row holds
 * them, so the builder keeps its own defaults otherwise. Capacity is narrowed from Long to Int.
 */
fun DBParking.toParking(): Parking =
        Parking.Builder()
                .setJwParkingId(jwParkingId)
                .setAddress(address)
                .setTransientAllowed(isTransientAllowed)
                .setBookingAllowed(isBookingAllowed)
                .setSeasonalAllowed(isSeasonalAllowed)
                .setOccupancyAllowed(isOccupancyAllowed)
                .setCapacity(capacity.toInt())
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setCurrencyCode(currencyCode)
                .setDigitalTicketingEnabled(isDigitalTicketingEnabled)
                .setFavourite(isFavourite)
                .setInstallationCode(installationCode)
                .setLastUpdateTimestamp(lastUpdateTimestamp)
                .setName(name)
                .setQualifier(qualifier)
                .setRatingAverage(ratingAverage)
                .setRatingCount(ratingCount)
                .setType(type?.toType() ?: Parking.Type.GENERIC)
                .setQrCodePrefixNeeded(isQrCodePrefixNeeded)
                .also { companyBuilder -> parkingProfile?.let { companyBuilder.setProfile(it.toParkingProfile()) } }
                .also { companyBuilder -> reviewEnabled?.let { companyBuilder.setReviewEnabled(it) } }
                .build()

/**
 * Fetches both DAOs from the context, so the stored row is always available for fallbacks.
 */
@Throws(DAOException::class, InvalidEnumValue::class)
fun ParkingDTO.toParking(context: Context): Parking =
        toParking(DAOFactoryProxy.getParkingDAO(context), DAOFactoryProxy.getParkingProfileDAO(context))

/**
 * With no parking DAO, no stored row is read, and null response fields stay null in the result.
 */
@Throws(DAOException::class, InvalidEnumValue::class)
fun ParkingDTO.toParking(parkingDao: DBParkingDao? = null, parkingProfileDao: DBParkingProfileDao): Parking =
        toParking(Parking.Builder(), parkingDao, parkingProfileDao).build()

/**
 * The subtype builder goes through the shared Parking.Builder filler first, so all base fields are
 * set before the cost list. A null cost list is passed on as null, not as an empty list.
 */
@Throws(DAOException::class, InvalidEnumValue::class)
fun ParkingWithBookingCostInfosDTO.toParking(parkingDao: DBParkingDao? = null, parkingProfileDao: DBParkingProfileDao): ParkingWithBookingCostInfos {
    val builder = ParkingWithBookingCostInfos.Builder()
    toParking(builder, parkingDao, parkingProfileDao)
    builder.setBookingCostInfos(bookingInfoCosts?.map { it.toBookingCostInfos() })
    return builder.build()
}

/**
 * Cost is assigned only when both the cost and its value are non-null; otherwise the object keeps
 * the cost its constructor gave it.
 */
fun ParkingBookingCostInfoDTO.toBookingCostInfos(): ParkingBookingCostInfo =
        ParkingBookingCostInfo(areaId).apply {
            if (this@toBookingCostInfos.cost != null && this@toBookingCostInfos.cost?.value != null) {
                this.cost = Cost(this@toBookingCostInfos.cost)
            }
        }

/**
 * Mutates and returns the given builder without building it. For example, a null response name
 * with a stored name of "Central" yields "Central".
 */
@Throws(DAOException::class, InvalidEnumValue::class)
fun ParkingDTO.toParking(builder: Parking.Builder, parkingDao: DBParkingDao? = null, parkingProfileDao: DBParkingProfileDao): Parking.Builder = builder.apply {
    // A DAOException from this lookup is not caught and reaches the caller, unlike the profile
    // lookup below.
    val oldParking = parkingDao?.get(jwParkingId)
    setQualifier(qualifier ?: oldParking?.qualifier)
    setInstallationCode(installationCode ?: oldParking?.installationCode)
    setJwParkingId(jwParkingId ?: oldParking?.jwParkingId)
    setLatitude(latitude)
    setLongitude(longitude)
    setName(name ?: oldParking?.name)
    setAddress(address ?: oldParking?.address)
    setFavourite(isFavourite)
    setTransientAllowed(isTransientAllowed)
    setBookingAllowed(isBookingAllowed)
    setSeasonalAllowed(isSubscriptionAllowed)
    setOccupancyAllowed(isOccupancyAllowed)
    setCapacity(capacity)
    setDigitalTicketingEnabled(isDigitalTicketingEnabled)
    setCurrencyCode(currencyCode ?: oldParking?.currencyCode)
    setRatingAverage(ratingAverage)
    setRatingCount(ratingCount)
    // Stamped with the conversion time, not a value from the response.
    setLastUpdateTimestamp(Date())
    setReviewEnabled(isReviewEnabled)
    setType(type?.toType() ?: Parking.Type.GENERIC)
    // Falls back to the stored row and then to false, so this flag is never null.
    setQrCodePrefixNeeded(isQrCodePrefixNeeded ?: oldParking?.isQrCodePrefixNeeded ?: false)
    if (profile != null) {
        builder.setProfile(profile.toParkingProfile(jwParkingId))
    } else {
        // Catching here lets a failed profile read leave the profile unset instead of failing the
        // whole conversion.
        try {
            parkingProfileDao.get(jwParkingId)?.let { dbCompanyProfile ->
                builder.setProfile(dbCompanyProfile.toParkingProfile())
            }
        } catch (e: DAOException) {
            Timber.e(e, "Company: error getting the company profile")
        }
    }
}

/**
 * Latitude, longitude and currency are copied only when non-null, so otherwise the DBParking keeps
 * its defaults. Capacity is widened back to Long.
 */
fun Parking.toDBParking(): DBParking {
    return DBParking(jwParkingId).also { dbCompany ->
        latitude?.let { dbCompany.latitude = it }
        longitude?.let { dbCompany.longitude = it }
        dbCompany.name = name
        dbCompany.address = address
        dbCompany.isFavourite = isFavourite
        dbCompany.isTransientAllowed = isTransientAllowed
        dbCompany.isBookingAllowed = isBookingAllowed
        dbCompany.isSeasonalAllowed = isSeasonalAllowed
        dbCompany.isOccupancyAllowed = isOccupancyAllowed
        dbCompany.installationCode = installationCode
        dbCompany.qualifier = qualifier
        dbCompany.capacity = capacity.toLong()
        dbCompany.lastUpdateTimestamp = lastUpdateTimestamp
        dbCompany.isDigitalTicketingEnabled = isDigitalTicketingEnabled
        parkingProfile?.let { dbCompany.parkingProfile = it.toDBParkingProfile() }
        dbCompany.ratingAverage = ratingAverage
        dbCompany.ratingCount = ratingCount
        dbCompany.reviewEnabled = isReviewEnabled
        currencyCode?.let { dbCompany.currencyCode = it }
        dbCompany.type = type.toDBType()
        dbCompany.isQrCodePrefixNeeded = isQrCodePrefixNeeded
    }
}

/**
 * Keyed by the BPUtils-converted qualifier and the installation code. Coordinates are set only
 * when non-null.
 */
fun Parking.toBPPark(): BPPark {
    return BPPark(BPUtils.convert(qualifier), installationCode).apply {
        name = this@toBPPark.name
        this@toBPPark.latitude?.let { latitude = it }
        this@toBPPark.longitude?.let { longitude = it }
        address = this@toBPPark.address
    }
}
