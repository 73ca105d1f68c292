package com.lordarix.duanju.data.response

import com.google.gson.annotations.SerializedName

/** K币 settings of a theater. */
data class KbData(
    /** K币 needed to unlock one episode */
    val kb_unlock_cost: Int? = null,
    /** 1 = auto consume on */
    @SerializedName("auto_consume")
    val autoConsume: Int = 0,
)
