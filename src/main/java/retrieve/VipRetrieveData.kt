package retrieve

import com.lordarix.duanju.data.response.member.VipGoodsBean

/** A retrieve offer: a discounted VIP product shown to a user who left the pay dialog. */
data class VipRetrieveData(
    val title: String? = null,
    val sub_title: String? = null,
    val goods: VipGoodsBean? = null,
    val user_group: Int? = null,
)
