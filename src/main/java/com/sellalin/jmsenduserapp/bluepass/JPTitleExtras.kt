/*
 * App data stored in a BPTitle's extra, typed by JPTitleType.
 */
package com.sellalin.jmsenduserapp.bluepass

data class JPTitleExtras(
    val titleType: JPTitleType,
    val id: String,
    val jwId: String?
)
