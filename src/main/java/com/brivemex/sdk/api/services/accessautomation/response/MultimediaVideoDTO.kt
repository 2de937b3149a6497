/*
 * Holds one video entry with its id and title, plus url and thumb as plain strings.
 */
package com.brivemex.sdk.api.services.accessautomation.response

data class MultimediaVideoDTO(
        val id:    String,
        val title: String,
        val url:   String,
        val thumb: String
)
