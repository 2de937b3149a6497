/*
 * Retrofit interface for a user's parking statistics in three kinds, site count, time and money,
 * each with a totals call and a per-period call; every call sends the Authorization header. Totals
 * come back as StatisticResponse and series as StatisticResponseByPeriod, both generic over the
 * value type.
 */
package com.brivemex.sdk.api.services.parking.endpoints;

import com.brivemex.sdk.api.services.parking.response.statistics.StatisticResponse;
import com.brivemex.sdk.api.services.parking.response.statistics.StatisticResponseByPeriod;
import com.brivemex.sdk.api.services.parking.response.statistics.StatisticsMoneyDTO;
import com.brivemex.sdk.api.services.parking.response.statistics.StatisticsTimeDTO;
import com.brivemex.sdk.api.services.parking.response.transientcard.CostDTO;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface StatisticsEndPoints {

    @GET("user-statistics/sites/count")
    Single<StatisticResponse<Integer>> getParkingsCountStatistics(@Header("Authorization") String token);

    /**
     * Period calls take groupingIntervalUnit, fromDate and toDate as strings passed through
     * unchanged, so the caller must format them.
     */
    @GET("user-statistics/sites/count/period")
    Single<StatisticResponseByPeriod<Long>> getParkingsCountStatisticsByPeriod(@Header("Authorization") String token, @Query("groupingIntervalUnit") String groupingIntervalUnit,
                                                                               @Query("fromDate") String fromDate, @Query("toDate") String toDate);

    @GET("user-statistics/sites/time")
    Single<StatisticResponse<StatisticsTimeDTO>> getTimeStatistics(@Header("Authorization") String token);

    /**
     * Count and time series both use Long values, while the time totals use StatisticsTimeDTO.
     */
    @GET("user-statistics/sites/time/period")
    Single<StatisticResponseByPeriod<Long>> getTimeStatisticsByPeriod(@Header("Authorization") String token, @Query("groupingIntervalUnit") String groupingIntervalUnit,
                                                                         @Query("fromDate") String fromDate, @Query("toDate") String toDate);

    @GET("user-statistics/sites/money")
    Single<StatisticResponse<StatisticsMoneyDTO>> getMoneyStatistics(@Header("Authorization") String token);

    /**
     * Money per period uses CostDTO from the transientcard package as its value type, unlike the
     * StatisticsMoneyDTO totals.
     */
    @GET("user-statistics/sites/money/period")
    Single<StatisticResponseByPeriod<CostDTO>> getMoneyStatisticsByPeriod(@Header("Authorization") String token, @Query("groupingIntervalUnit") String groupingIntervalUnit,
                                                                       @Query("fromDate") String fromDate, @Query("toDate") String toDate);

}
