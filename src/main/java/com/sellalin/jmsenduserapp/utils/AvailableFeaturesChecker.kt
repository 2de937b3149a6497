/*
 * Answers which features and flavours are active in the running app. Most checks read the
 * white-label setup's feature map or external services and fall back to false when the setup, map
 * or entry is missing. Flavour checks compare the build's application ID against fixed package
 * names. The pending-pass checks and the per-peripheral transient check read the DAOs and settings
 * that setup installs, so setup must run before these checks give real answers.
 */
package com.sellalin.jmsenduserapp.utils

import com.sellalin.dataaccess.dao.DBParkingDao
import com.sellalin.dataaccess.dao.DBSeasonalDao
import com.sellalin.dataaccess.dao.DBTransientCardDao
import com.sellalin.dataaccess.model.DBSeasonalStatus
import com.sellalin.dataaccess.model.DBStatus
import com.sellalin.dataaccess.model.DBTransientCard
import com.sellalin.jmsenduserapp.BuildConfig
import com.sellalin.jmsenduserapp.model.business.JPPeripheral
import com.sellalin.jmsenduserapp.model.business.mappers.parking.toParking
import com.brivemex.common.whitelabel.JWWhiteLabel
import com.brivemex.common.whitelabel.model.feature.WLFeature

object AvailableFeaturesChecker
{
    // These stay null until setup runs; readers use safe calls, so calls made before setup fall
    // back to defaults instead of throwing.
    private var transientCardDao: DBTransientCardDao? = null
    private var seasonalDao: DBSeasonalDao? = null
    private var parkingDao: DBParkingDao? = null
    private var settings: Settings? = null
    // Nothing in this object writes this flag, so isDeleteAccountEnabled returns true.
    private var isDeleteAccountEnabled: Boolean = true

    // parkingDao may be null; isTransientEnabledForPeripheral then treats transient as allowed on
    // JunglePass builds.
    fun setup(transientCardDao: DBTransientCardDao,
              seasonalDao: DBSeasonalDao,
              parkingDao: DBParkingDao?,
              settings: Settings)
    {
        AvailableFeaturesChecker.transientCardDao = transientCardDao
        AvailableFeaturesChecker.seasonalDao = seasonalDao
        AvailableFeaturesChecker.parkingDao = parkingDao
        AvailableFeaturesChecker.settings = settings
    }

    fun isJunglePass(): Boolean
    {
        return isApp(null)
    }

    fun isParkOmahaOffStreet(): Boolean
    {
        return isApp("parkomahaoffstreet")
    }

    // A null suffix matches exactly "com.junglepass" or "com.develop.junglepass";
    // "parkomahaoffstreet" matches "com.junglepass.parkomahaoffstreet" or its develop form.
    // Equality is exact, so any other suffix fails.
    private fun isApp(suffix: String?): Boolean
    {
        val finalSuffix = if (suffix == null) "" else ".$suffix"

        return BuildConfig.APPLICATION_ID == "com.develop.junglepass$finalSuffix"
                || BuildConfig.APPLICATION_ID == "com.junglepass$finalSuffix"
    }

    fun isLoginWithFacebookEnabled(): Boolean
    {
        return JWWhiteLabel.setup.externalServices?.isFacebookEnabled() ?: false
    }

    fun isLoginWithTwitterEnabled(): Boolean
    {
        return JWWhiteLabel.setup.externalServices?.isTwitterEnabled() ?: false
    }

    fun isLoginWithLinkedinEnabled(): Boolean
    {
        return JWWhiteLabel.setup.externalServices?.isLinkedinEnabled() ?: false
    }

    fun isGuestModeEnabled(): Boolean
    {
        return JWWhiteLabel.setup.features?.get(WLFeature.Key.GUEST_MODE)?.enabled ?: false
    }

    fun isTransientEnabled(): Boolean
    {
        return JWWhiteLabel.setup.features?.get(WLFeature.Key.TRANSIENT)?.enabled ?: false
    }

    fun isDigitalTicketingAbortButtonAvailable(): Boolean
    {
        return true
    }

    fun isTransientEnabledForPeripheral(peripheral: JPPeripheral?): Boolean
    {
        // A peripheral with no parking or no installation code is never transient-enabled.
        val installationCode = peripheral?.parking?.installationCode ?: return false

        // JunglePass builds use the locally stored parking record and default to true when the DAO
        // or record is missing; other builds ask the white-label transient feature for this
        // installation code and default to false.
        return if (isJunglePass())
        {
            parkingDao?.getForInstallationCode(installationCode)?.toParking()?.isTransientAllowed ?: true
        }
        else
        {
            JWWhiteLabel.setup.features?.get(WLFeature.Key.TRANSIENT)?.isEnabledForInstallationCode(installationCode)
                    ?: false
        }
    }

    fun isBookingEnabled(): Boolean
    {
        return JWWhiteLabel.setup.features?.get(WLFeature.Key.BOOKING)?.enabled ?: false
    }

    // Booking editing has no separate switch and follows the booking flag.
    fun isBookingEditingEnabled(): Boolean
    {
        return isBookingEnabled()
    }

    fun isSeasonalEnabled(): Boolean
    {
        return JWWhiteLabel.setup.features?.get(WLFeature.Key.SUBSCRIPTION)?.enabled ?: false
    }

    fun isSeasonalBuyEnabled(): Boolean
    {
        return isSeasonalEnabled()
    }

    fun isAskToBuySeasonalEnable(): Boolean
    {
        return isSeasonalEnabled()
    }

    fun isVoucherEnabled(): Boolean
    {
        return JWWhiteLabel.setup.features?.get(WLFeature.Key.B2C_VOUCHER)?.enabled ?: false
    }

    fun isAnalyticsEnabled(): Boolean
    {
        return JWWhiteLabel.setup.features?.get(WLFeature.Key.ANALYTICS)?.enabled ?: false
    }

    fun isRealTimeStatusEnabled(): Boolean
    {
        return JWWhiteLabel.setup.features?.get(WLFeature.Key.REALTIME_OCCUPANCY)?.enabled ?: false
    }

    fun isScanTransientEnabled(): Boolean
    {
        return isTransientEnabled()
    }

    fun hasPendingBookedPasses(): Boolean
    {
        // Counts NOT_ACTIVE booking cards that filterForUser keeps: guest cards plus cards of the
        // current user. With no user in settings, only guest cards count.
        val bookingsCount = transientCardDao
                ?.getListForTypeAndStates(DBTransientCard.Type.BOOKING, DBStatus.NOT_ACTIVE)
                ?.filterForUser(settings?.user)
                ?.size ?: 0

        return bookingsCount > 0
    }

    fun hasPendingSeasonalPasses(): Boolean
    {
        // Counts passes in any of the three listed states with no per-user filter, so an ACTIVE
        // pass also makes this true.
        val seasonalsCount = seasonalDao
                ?.getListJP(
                        DBSeasonalStatus.DBSeasonalState.PENDING,
                        DBSeasonalStatus.DBSeasonalState.NOT_ACTIVE,
                        DBSeasonalStatus.DBSeasonalState.ACTIVE)
                ?.size ?: 0

        return seasonalsCount > 0
    }

    fun isInteractionButtonEnabled(): Boolean
    {
        return JWWhiteLabel.setup.features?.get(WLFeature.Key.INTERACTION_BUTTON)?.enabled ?: false
    }

    fun isAutomaticallyStartInteractionButtonAfterLaunchEnabled(): Boolean
    {
        return true
    }

    fun isDeleteAccountEnabled(): Boolean
    {
        return isDeleteAccountEnabled
    }

    fun getAskForAppRaring(): Boolean
    {
        return false
    }

    // True whenever the setup defines a logs email entry, whatever its content.
    fun isLogsEnabled() =  JWWhiteLabel.setup.emails?.logs != null
}
