package com.lordarix.duanju.melnetia.model

/**
 * One tab of the all-rank page (ALL_RANK_LIST_TABS): its id asks ALL_RANK_SUB_LIST for the list.
 * is_hot / is_default: 1 = yes.
 */
data class AllRankListTabVM(
    val id: Int = 0,
    val name: String? = null,
    val is_hot: Int = 0,
    val is_default: Int = 0,
    val rule_desc: String? = null,
) {
    fun isHot(): Boolean = is_hot == 1

    fun isDefault(): Boolean = is_default == 1
}
