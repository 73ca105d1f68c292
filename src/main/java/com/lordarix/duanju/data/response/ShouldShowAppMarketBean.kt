package com.lordarix.duanju.data.response

import com.google.gson.annotations.SerializedName

/** Whether to ask the user to rate the app in the app market. */
data class ShouldShowAppMarketBean(
    /** 1 = ask */
    @SerializedName("is_pop")
    val pop: Int = 0,
) {
    fun is_pop(): Boolean = pop == 1
}
