/*
 * Pairs a cached cost with the time it was stored.
 */
package com.sellalin.jmsenduserapp.ticket

import com.sellalin.jmsenduserapp.model.business.Cost
import com.sellalin.jmsenduserapp.model.business.JMSDate

internal class Value(var cost: Cost, var date: JMSDate)
