/*
 * Carries one find-page tab (id, tab key and optional title) and flattens it to a Parcel in the
 * fixed order id, tab, title, which createFromParcel reads back in the same order.
 */
package com.lordarix.duanju.findtab.model

import android.os.Parcel
import android.os.Parcelable

data class FindTabBean(
    val id: Int,
    val tab: String,
    val title: String?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(tab)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FindTabBean> {
        override fun createFromParcel(parcel: Parcel): FindTabBean {
            // A null tab string in the parcel throws here, since tab is non-null.
            return FindTabBean(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FindTabBean?> {
            return arrayOfNulls(size)
        }
    }

}
