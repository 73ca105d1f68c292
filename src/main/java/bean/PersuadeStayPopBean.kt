package bean

import com.lordarix.duanju.data.response.member.VipGoodsBean

/** The "stay" pop offered when the user leaves the VIP page: its texts and the offered product. */
data class PersuadeStayPopBean(
    /** 1 = show */
    val is_show: Int = 0,
    val title: String? = null,
    val sub_title: String? = null,
    val good: VipGoodsBean? = null,
)
