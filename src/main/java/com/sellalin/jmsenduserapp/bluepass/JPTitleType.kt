/*
 * Title kinds; the BPTitle extensions test only SEASONAL and BOOKING.
 */
package com.sellalin.jmsenduserapp.bluepass

enum class JPTitleType {
    TRANSIENT_CARD,
    BOOKING,
    SEASONAL
}
