package com.lordarix.duanju.data.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * All ad settings: per-trigger configs and the on/off switches (1 on, 2 off) by key.
 * Parcelable so it can be kept in MMKV; it travels as its JSON.
 */
data class AdConfigBigBean(
    val list: List<AdConfigBean>? = null,
    @SerializedName("ad_config_switch")
    val adConfigSwitch: Map<String, Int>? = null,
) : Parcelable {

    fun getAdConfigBeanByTrigger(trigger: Int): AdConfigBean? = list?.firstOrNull { it.trigger == trigger }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdConfigBigBean> = object : Parcelable.Creator<AdConfigBigBean> {
            override fun createFromParcel(source: Parcel): AdConfigBigBean =
                Gson().fromJson(source.readString(), AdConfigBigBean::class.java) ?: AdConfigBigBean()

            override fun newArray(size: Int): Array<AdConfigBigBean?> = arrayOfNulls(size)
        }
    }
}
