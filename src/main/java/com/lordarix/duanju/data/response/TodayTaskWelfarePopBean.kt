package com.lordarix.duanju.data.response

/** The welfare pop of the today-task: whether to show it and its texts. */
data class TodayTaskWelfarePopBean(
    /** 1 = show */
    val is_show: Int = 0,
    val title: String? = null,
    val coin: Int = 0,
    /** router url the button opens */
    val jump_url: String? = null,
)
