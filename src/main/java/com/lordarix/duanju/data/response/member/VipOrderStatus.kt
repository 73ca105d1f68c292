package com.lordarix.duanju.data.response.member

import android.os.Parcel
import android.os.Parcelable

/** Result of an order query. Parcelable: it is handed to the pay-result page in a Bundle. */
data class VipOrderStatus(
    val order_id: String? = null,
    val is_success: Boolean = false,
    /** text telling the user how the payment stands */
    val pay_status_desc: String? = null,
) : Parcelable {

    val paySuccess: Boolean
        get() = is_success

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(order_id)
        dest.writeInt(if (is_success) 1 else 0)
        dest.writeString(pay_status_desc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipOrderStatus> = object : Parcelable.Creator<VipOrderStatus> {
            override fun createFromParcel(source: Parcel): VipOrderStatus =
                VipOrderStatus(source.readString(), source.readInt() == 1, source.readString())

            override fun newArray(size: Int): Array<VipOrderStatus?> = arrayOfNulls(size)
        }
    }
}
