package com.lordarix.duanju.data.response

import com.google.gson.annotations.SerializedName
import com.lordarix.duanju.data.response.member.VipGoodsBean

/** The first-order welfare offer (a discounted VIP product) and its dialog texts. */
data class FirstWelfareRetrieveGoodsBean(
    /** 1 = the dialog is to be shown */
    @SerializedName("is_pop")
    val pop: Int = 0,
    val title: String? = null,
    val sub_title: String? = null,
    val highlight_title: String? = null,
    val preferential_term: String? = null,
    val renew_preferential_desc: String? = null,
    val user_group: Int? = null,
    val item: VipGoodsBean? = null,
) {
    fun is_pop(): Boolean = pop == 1
}
