/*
 * A license plate string with a primary flag, made Parcelable so it can travel in Intents and
 * Bundles.
 */
package com.sellalin.jmsenduserapp.model.business

import android.os.Parcel
import android.os.Parcelable

class LicensePlate(val licensePlate: String, var isPrimary: Boolean = false): Parcelable {
    /**
     * The flag travels as a byte and any nonzero byte reads back as true; a null plate string in
     * the parcel throws NullPointerException from !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(licensePlate)
        // Writes in the same order the parcel constructor reads: plate first, then the flag byte.
        parcel.writeByte(if (isPrimary) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LicensePlate> {
        override fun createFromParcel(parcel: Parcel): LicensePlate {
            return LicensePlate(parcel)
        }

        override fun newArray(size: Int): Array<LicensePlate?> {
            return arrayOfNulls(size)
        }
    }
}
