/*
 * The two kinds of email address: PRIMARY and SECONDARY.
 */
package com.sellalin.jmsenduserapp.settings.model

enum class EmailType {
    PRIMARY,
    SECONDARY
}
