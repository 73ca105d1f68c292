/*
 * A speed value with its display title, written to a `Parcel` by hand.
 */
package com.lordarix.duanju.app.player.speed.data

import android.os.Parcel
import android.os.Parcelable

data class SpeedRate(val rate: Float, val title: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // `createFromParcel` must read the float and then the string, in this same order.
        dest.writeFloat(rate)
        dest.writeString(title)
    }

    companion object {
        /**
         * Equal by value to `SpeedConfig.DEFAULT.default_speed_rate`.
         */
        val DEFAULT = SpeedRate(1f, "1.0X")

        @JvmField
        val CREATOR: Parcelable.Creator<SpeedRate> = object : Parcelable.Creator<SpeedRate> {
            override fun createFromParcel(source: Parcel): SpeedRate =
                SpeedRate(source.readFloat(), source.readString() ?: "")

            override fun newArray(size: Int): Array<SpeedRate?> = arrayOfNulls(size)
        }
    }
}
