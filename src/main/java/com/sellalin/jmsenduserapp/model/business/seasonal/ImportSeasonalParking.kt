/*
 * Holds one parking entry of a seasonal import and makes it Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, with the two contract lists last.
 */
package com.sellalin.jmsenduserapp.model.business.seasonal

import android.os.Parcel
import android.os.Parcelable
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import java.util.LinkedList

data class ImportSeasonalParking(
    var jwParkingId: String? = null,

    val name: String? = null,

    val address: String? = null,

    val type: Parking.Type = Parking.Type.GENERIC,

    val defaultPicture: String? = null,

    var distance: Double? = null
): Parcelable {

    /**
     * Declared in the class body, so both lists are left out of the generated equals, hashCode,
     * toString and copy.
     */
    var importedContracts : LinkedList<String> = LinkedList()

    var alreadyImportedContracts : LinkedList<String> = LinkedList()

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        Parking.Type.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double
    ) {
        // Property initializers run before this body, so the lists already exist when
        // readStringList fills them.
        parcel.readStringList(importedContracts)
        parcel.readStringList(alreadyImportedContracts)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(jwParkingId)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(type.toString())
        parcel.writeString(defaultPicture)
        parcel.writeValue(distance)
        parcel.writeStringList(importedContracts)
        parcel.writeStringList(alreadyImportedContracts)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImportSeasonalParking> {
        override fun createFromParcel(parcel: Parcel): ImportSeasonalParking {
            return ImportSeasonalParking(parcel)
        }

        override fun newArray(size: Int): Array<ImportSeasonalParking?> {
            return arrayOfNulls(size)
        }
    }



}
