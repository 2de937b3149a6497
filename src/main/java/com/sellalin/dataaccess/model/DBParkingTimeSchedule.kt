package com.sellalin.dataaccess.model

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField

/**
 * One opening-hours line of a parking profile (a period of the day, from, to and a label). The
 * columns are those of the `dbparkingtimeschedule` table that DatabaseHelper creates. Every
 * parameter has a default, so ORMLite gets the no-argument constructor it needs to read rows.
 */
class DBParkingTimeSchedule(
        parent: DBParkingProfile? = null,
        id: String? = null,
        period: DBParkingTimeSchedulePeriod = DBParkingTimeSchedulePeriod.MORNING,
        from: String? = null,
        to: String? = null,
        label: String? = null) {

    companion object {
        const val TABLE_PKEY_ID = "id"
        const val TABLE_FIELD_PERIOD = "period"
        const val TABLE_FIELD_LABEL = "label"
        /**
         * "from" and "to" are SQL keywords; any hand-written query on these columns must quote
         * them.
         */
        const val TABLE_FIELD_FROM = "from"
        const val TABLE_FIELD_TO = "to"
        const val TABLE_FKEY_PARKING_PROFILE = "parkingProfile"
    }

    /**
     * Null on the default instance; it must be set before create, since ORMLite does not generate
     * it.
     */
    @DatabaseField(columnName = TABLE_PKEY_ID, id = true, generatedId = false)
    var id: String? = id

    /**
     * Stored by constant name; renaming a constant in DBParkingTimeSchedulePeriod breaks rows.
     */
    @DatabaseField(columnName = TABLE_FIELD_PERIOD, dataType = DataType.ENUM_STRING)
    var period: DBParkingTimeSchedulePeriod = period

    @DatabaseField(columnName = TABLE_FIELD_LABEL)
    var label: String? = label

    /**
     * Kept as the text it is given; no time format is checked here.
     */
    @DatabaseField(columnName = TABLE_FIELD_FROM)
    var from: String? = from

    @DatabaseField(columnName = TABLE_FIELD_TO)
    var to: String? = to

    /**
     * Stores the profile's id; the DAOs delete a profile's schedules by this column.
     */
    @DatabaseField(columnName = TABLE_FKEY_PARKING_PROFILE, foreign = true)
    var parkingProfile: DBParkingProfile? = parent
}
