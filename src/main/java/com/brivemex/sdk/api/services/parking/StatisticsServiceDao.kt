/*
 * Declares the statistics calls as RxJava Singles, along with the grouping unit that the by-period
 * calls take.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.services.parking.response.statistics.StatisticResponse
import com.brivemex.sdk.api.services.parking.response.statistics.StatisticResponseByPeriod
import com.brivemex.sdk.api.services.parking.response.statistics.StatisticsMoneyDTO
import com.brivemex.sdk.api.services.parking.response.statistics.StatisticsTimeDTO
import com.brivemex.sdk.api.services.parking.response.transientcard.CostDTO

import io.reactivex.Single

interface StatisticsServiceDao {

    fun getMoneyStatistics() : Single<StatisticResponse<StatisticsMoneyDTO>>
    fun getTimeStatistics() : Single<StatisticResponse<StatisticsTimeDTO>>

    fun getParkingsCountStatistics() : Single<StatisticResponse<Int>>

    /**
     * fromDate and toDate may be null; StatisticsService forwards them exactly as given.
     */
    fun getMoneyStatisticsByPeriod(groupingIntervalUnit: GroupingIntervalUnit, fromDate: String?, toDate: String?) : Single<StatisticResponseByPeriod<CostDTO>>
    fun getTimeStatisticsByPeriod(groupingIntervalUnit: GroupingIntervalUnit, fromDate: String?, toDate: String?) : Single<StatisticResponseByPeriod<Long>>

    fun getParkingsCountStatisticsByPeriod(groupingIntervalUnit: GroupingIntervalUnit, fromDate: String?, toDate: String?) : Single<StatisticResponseByPeriod<Long>>

    /**
     * StatisticsService sends a constant's name as the request value. Renaming d or M, or changing
     * their case, changes what goes over the wire.
     */
    enum class GroupingIntervalUnit {
        d,
        M
    }

}
