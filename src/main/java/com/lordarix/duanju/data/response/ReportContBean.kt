/*
 * Holds a count, a string list and a transfer flag, and implements Parcelable by hand so all three
 * fields can travel through a Parcel.
 */
package com.lordarix.duanju.data.response

import android.os.Parcel
import android.os.Parcelable

data class ReportContBean(
    var count: Int =0,
    var emcp_list:ArrayList<String> = arrayListOf(),
    var isTransfer:Boolean = true
) : Parcelable {

    /**
     * Writes count, then list, then flag; createFromParcel must read them back in exactly this
     * order, or values land in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(count)
        out.writeStringList(emcp_list)
        // The flag is stored as an int: 1 for true, 0 for false.
        out.writeInt(if(isTransfer) 1 else 0)
    }

    override fun describeContents(): Int {
       return  0
    }


    class Creator : Parcelable.Creator<ReportContBean> {
        override fun createFromParcel(parcel: Parcel): ReportContBean {
            return ReportContBean(
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ReportContBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportContBean> = Creator()
    }
}
