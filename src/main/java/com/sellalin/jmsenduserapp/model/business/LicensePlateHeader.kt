/*
 * A Parcelable wrapper for a license plate header string and a header type number.
 */
package com.sellalin.jmsenduserapp.model.business

import android.os.Parcel
import android.os.Parcelable

class LicensePlateHeader() : Parcelable{
    var licensePlateHeader: String? = null
    /**
     * Starts at -1 and is never written to the parcel, so a copy rebuilt from a parcel always has
     * -1 here.
     */
    var typeOfHeader: Int = -1

    constructor(parcel: Parcel) : this() {
        // Only the header string is restored, which matches the single value that writeToParcel
        // writes.
        licensePlateHeader = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(licensePlateHeader)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LicensePlateHeader> {
        override fun createFromParcel(parcel: Parcel): LicensePlateHeader {
            return LicensePlateHeader(parcel)
        }

        override fun newArray(size: Int): Array<LicensePlateHeader?> {
            return arrayOfNulls(size)
        }
    }

}
