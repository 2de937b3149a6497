/*
 * Gives callers access to every backend service, grouped by area: general services at the top
 * level, with Parking and AccessAutomation as nested objects. Each property is a custom getter
 * that builds a new implementation on every read and returns it through its Dao interface type.
 * Callers therefore depend only on the interfaces, and two reads never give the same instance, so
 * any state kept inside a service lasts only as long as the caller holds that reference. The
 * implementations presumably rely on the shared JWSdkAPI configuration, so init should run before
 * the services are used.
 */
package com.brivemex.sdk.api

import com.brivemex.sdk.api.services.accessautomation.DeviceService
import com.brivemex.sdk.api.services.accessautomation.DeviceServiceDao
import com.brivemex.sdk.api.services.accessautomation.EventService
import com.brivemex.sdk.api.services.accessautomation.EventServiceDao
import com.brivemex.sdk.api.services.accessautomation.InterventionService
import com.brivemex.sdk.api.services.accessautomation.InterventionServiceDao
import com.brivemex.sdk.api.services.accessautomation.PlaceServiceDao
import com.brivemex.sdk.api.services.accessautomation.PlaceeService
import com.brivemex.sdk.api.services.authentication.AuthenticationService
import com.brivemex.sdk.api.services.authentication.AuthenticationServiceDao
import com.brivemex.sdk.api.services.currencies.CurrenciesService
import com.brivemex.sdk.api.services.currencies.CurrenciesServiceDao
import com.brivemex.sdk.api.services.i18n.I18nService
import com.brivemex.sdk.api.services.i18n.I18nServiceDao
import com.brivemex.sdk.api.services.notifications.NotificationsService
import com.brivemex.sdk.api.services.notifications.NotificationsServiceDao
import com.brivemex.sdk.api.services.parking.BookingManagementService
import com.brivemex.sdk.api.services.parking.BookingManagementServiceDao
import com.brivemex.sdk.api.services.parking.BookingService
import com.brivemex.sdk.api.services.parking.BookingServiceDao
import com.brivemex.sdk.api.services.parking.EventsService
import com.brivemex.sdk.api.services.parking.EventsServiceDao
import com.brivemex.sdk.api.services.parking.ParkingService
import com.brivemex.sdk.api.services.parking.ParkingServiceDao
import com.brivemex.sdk.api.services.parking.SeasonalService
import com.brivemex.sdk.api.services.parking.SeasonalServiceDao
import com.brivemex.sdk.api.services.parking.SocialExperienceService
import com.brivemex.sdk.api.services.parking.SocialExperienceServiceDao
import com.brivemex.sdk.api.services.parking.StatisticsService
import com.brivemex.sdk.api.services.parking.StatisticsServiceDao
import com.brivemex.sdk.api.services.parking.TicketService
import com.brivemex.sdk.api.services.parking.TicketServiceDao
import com.brivemex.sdk.api.services.parking.ValidationService
import com.brivemex.sdk.api.services.parking.ValidationServiceDao
import com.brivemex.sdk.api.services.parking.VoucherService
import com.brivemex.sdk.api.services.parking.VoucherServiceDao
import com.brivemex.sdk.api.services.tracking.TrackingService
import com.brivemex.sdk.api.services.tracking.TrackingServiceDao
import com.brivemex.sdk.api.services.user.UserService
import com.brivemex.sdk.api.services.user.UserServiceDao
import com.brivemex.sdk.api.services.whitelabel.WhiteLabelService
import com.brivemex.sdk.api.services.whitelabel.WhiteLabelServiceDao

object JWServicesFactory {

    /**
     * A new AuthenticationService is created on every access, so keep the returned reference to
     * reuse one instance.
     */
    val authenticationService: AuthenticationServiceDao get() = AuthenticationService()
    val i18nService: I18nServiceDao get() = I18nService()
    val userService: UserServiceDao get() = UserService()
    val currenciesService: CurrenciesServiceDao get() = CurrenciesService()
    val trackingService: TrackingServiceDao get() = TrackingService()
    val notificationsService: NotificationsServiceDao get() = NotificationsService()
    /**
     * Internal, so it can be reached only from within this module.
     */
    internal val whiteLabelService: WhiteLabelServiceDao get() = WhiteLabelService()

    /**
     * Parking-related services, each again created fresh on every access.
     */
    object Parking {
        val parkingService: ParkingServiceDao get() = ParkingService()
        val ticketService: TicketServiceDao get() = TicketService()
        val bookingService: BookingServiceDao get() = BookingService()
        val seasonalService: SeasonalServiceDao get() = SeasonalService()
        val statisticsService: StatisticsServiceDao get() = StatisticsService()
        val voucherService: VoucherServiceDao get() = VoucherService()
        val validationService: ValidationServiceDao get() = ValidationService()
        val socialExperienceService: SocialExperienceServiceDao get() = SocialExperienceService()
        // Returns EventsServiceDao. This is a different type from the eventService of the same
        // name in AccessAutomation, so the enclosing object decides which one you get.
        val eventService: EventsServiceDao get() = EventsService()
        val bookingManagementService: BookingManagementServiceDao get() = BookingManagementService()
    }

    /**
     * Access-automation services, following the same new-instance-per-read pattern.
     */
    object AccessAutomation {
        val deviceService: DeviceServiceDao get() = DeviceService()
        /**
         * Backed by PlaceeService, exposed through the PlaceServiceDao interface.
         */
        val placeService: PlaceServiceDao get() = PlaceeService()
        /**
         * Returns EventServiceDao, not the EventsServiceDao used by Parking.eventService.
         */
        val eventService: EventServiceDao get() = EventService()
        val interventionService: InterventionServiceDao get() = InterventionService()
    }

}
