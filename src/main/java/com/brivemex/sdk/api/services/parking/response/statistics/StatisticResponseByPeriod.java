/*
 * Wraps a StatisticsByPeriodDTO of T as the item of a ResponseItem.
 */
package com.brivemex.sdk.api.services.parking.response.statistics;

import com.brivemex.sdk.api.common.ResponseItem;

public class StatisticResponseByPeriod<T> extends ResponseItem<StatisticsByPeriodDTO<T>> {
}
