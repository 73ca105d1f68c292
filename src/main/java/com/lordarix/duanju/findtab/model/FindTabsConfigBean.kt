/*
 * Holds the list of find-page tabs plus the default selected id. It parcels them as a count, then
 * each tab written inline by FindTabBean, then the id, and createFromParcel must read them back in
 * that same order.
 */
package com.lordarix.duanju.findtab.model

import android.os.Parcel
import android.os.Parcelable

data class FindTabsConfigBean(
    val list: List<FindTabBean>,
    val default_selectid: Int,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        list.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(default_selectid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FindTabsConfigBean> {
        override fun createFromParcel(parcel: Parcel): FindTabsConfigBean {
            return FindTabsConfigBean(
                mutableListOf<FindTabBean>().apply {
                    // An empty list round-trips as a count of 0, so repeat adds nothing.
                    repeat(parcel.readInt()) {
                        add(FindTabBean.createFromParcel(parcel))
                    }
                },
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FindTabsConfigBean?> {
            return arrayOfNulls(size)
        }
    }
}
