/*
 * Plain data without logic: any time compared with startDate and endDate must first be placed in
 * the same reference week, not the calendar week.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.order.network.dtos.OrderDto;

import java.util.Date;

/**
 * One opening period within the reference week (see WeekPeriodGsonFactory): startDate and endDate
 * lie in the week that starts on the Sunday three days after the epoch. serviceType is set when
 * the period holds for one service type only.
 */
public class WeekTimePeriod {
    public Date startDate;
    public Date endDate;
    public OrderDto.OrderType serviceType;
}
