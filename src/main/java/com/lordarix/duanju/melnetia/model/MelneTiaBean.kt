package com.lordarix.duanju.melnetia.model

/**
 * A tab of the theater page (cloud/v2/theater/classes). [show_type] chooses the feed the tab
 * shows (TheaterFragment.MelneTia); [alg_class] are its secondary categories, the first of which
 * names the tab.
 */
data class MelneTiaBean(
    val id: Int = 0,
    val class_name: String? = null,
    val check_image: String? = null,
    val un_check_image: String? = null,
    val show_type: String? = null,
    val alg_class: List<TheaterSecondaryCateBean>? = null,
    val da_class: List<TheaterSecondaryCateBean>? = null,
)

/** A secondary category of a theater tab. */
data class TheaterSecondaryCateBean(
    val id: Int = 0,
    val class_name: String? = null,
)

/** The theater page's tabs; [type] is the page mode the sub-lists are built with. */
data class TheaterTabsConfigBean(
    val type: Int = 0,
    val list: List<MelneTiaBean> = emptyList(),
)
