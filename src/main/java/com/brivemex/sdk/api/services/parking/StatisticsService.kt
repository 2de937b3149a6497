/*
 * Fetches the user's parking statistics: overall money, time and parking-count figures, and the
 * same three broken down by period. Every method builds a call on the StatisticsEndPoints proxy
 * with the inherited bearerToken. It passes that call to JWSessionManager.executeRequest with true
 * and applies intercept to the result. The period variants add a grouping unit and an optional
 * date range, which are forwarded as plain strings.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.parking.endpoints.StatisticsEndPoints
import com.brivemex.sdk.api.services.parking.response.statistics.StatisticResponse
import com.brivemex.sdk.api.services.parking.response.statistics.StatisticResponseByPeriod
import com.brivemex.sdk.api.services.parking.response.statistics.StatisticsMoneyDTO
import com.brivemex.sdk.api.services.parking.response.statistics.StatisticsTimeDTO
import com.brivemex.sdk.api.services.parking.response.transientcard.CostDTO
import com.brivemex.sdk.api.session.JWSessionManager

import io.reactivex.Single

class StatisticsService() : JWService<StatisticsEndPoints>(), StatisticsServiceDao {

    /**
     * Totals come wrapped in StatisticResponse, typed by the figure: StatisticsMoneyDTO here, then
     * StatisticsTimeDTO and Int in the next two methods.
     */
    override fun getMoneyStatistics() : Single<StatisticResponse<StatisticsMoneyDTO>> = JWSessionManager.executeRequest(
        true,
        getService(StatisticsEndPoints::class.java).getMoneyStatistics(bearerToken)
    ).intercept()

    override fun getTimeStatistics() : Single<StatisticResponse<StatisticsTimeDTO>> = JWSessionManager.executeRequest(
        true,
        getService(StatisticsEndPoints::class.java).getTimeStatistics(bearerToken)
    ).intercept()

    override fun getParkingsCountStatistics() : Single<StatisticResponse<Int>> = JWSessionManager.executeRequest(
        true,
        getService(StatisticsEndPoints::class.java).getParkingsCountStatistics(bearerToken)
    ).intercept()

    /**
     * The unit is sent as its enum constant name, so GroupingIntervalUnit.M goes out as the string
     * "M". fromDate and toDate pass through unchanged, null included, with no format check here.
     */
    override fun getMoneyStatisticsByPeriod(
        groupingIntervalUnit: StatisticsServiceDao.GroupingIntervalUnit,
        fromDate: String?,
        toDate: String?
    ): Single<StatisticResponseByPeriod<CostDTO>> = JWSessionManager.executeRequest(
            true,
            getService(StatisticsEndPoints::class.java).getMoneyStatisticsByPeriod(bearerToken, groupingIntervalUnit.name, fromDate, toDate)
    ).intercept()

    /**
     * Takes the same inputs as the money variant, but each period's value comes back as a Long
     * instead of a CostDTO.
     */
    override fun getTimeStatisticsByPeriod(
        groupingIntervalUnit: StatisticsServiceDao.GroupingIntervalUnit,
        fromDate: String?,
        toDate: String?
    ): Single<StatisticResponseByPeriod<Long>> = JWSessionManager.executeRequest(
        true,
        getService(StatisticsEndPoints::class.java).getTimeStatisticsByPeriod(bearerToken, groupingIntervalUnit.name, fromDate, toDate)
    ).intercept()

    /**
     * Counts per period are Long here, while the non-period count in getParkingsCountStatistics is
     * Int.
     */
    override fun getParkingsCountStatisticsByPeriod(
        groupingIntervalUnit: StatisticsServiceDao.GroupingIntervalUnit,
        fromDate: String?,
        toDate: String?
    ): Single<StatisticResponseByPeriod<Long>> = JWSessionManager.executeRequest(
            true,
            getService(StatisticsEndPoints::class.java).getParkingsCountStatisticsByPeriod(bearerToken, groupingIntervalUnit.name, fromDate, toDate)
    ).intercept()
}
