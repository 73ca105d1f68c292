package com.lordarix.duanju.data.response

/**
 * When the score (mark) dialog is offered. type 1 = by watch time: the pop comes after
 * scoring_pop_win_time minutes of watching; point = minutes of watching needed before the user
 * can score.
 */
data class MarkConfig(
    val type: Int = 0,
    val point: Int = 0,
    val scoring_pop_win_time: Int = 0,
)
