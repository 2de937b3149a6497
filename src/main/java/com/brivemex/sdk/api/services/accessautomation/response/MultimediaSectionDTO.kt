/*
 * Holds one multimedia section with only an id and a title.
 */
package com.brivemex.sdk.api.services.accessautomation.response

data class MultimediaSectionDTO(
        val id:    String,
        val title: String
)
