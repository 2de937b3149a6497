/*
 * Wraps a StatisticDTO of T as the item of a ResponseItem.
 */
package com.brivemex.sdk.api.services.parking.response.statistics;

import com.brivemex.sdk.api.common.ResponseItem;

public class StatisticResponse<T> extends ResponseItem<StatisticDTO<T>> {
}
