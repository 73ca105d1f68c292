package com.lordarix.duanju.melnetia.model

/**
 * One welfare task. progress counts completions, receive_count the rewards already claimed and
 * complete_limit how often the task can be done; complete_condition 2 means "watch a reward ad".
 * The list is ordered by sort.
 */
data class TaskListBean(
    val id: Int = 0,
    val category: Int = 0,
    val title: String = "",
    val reward: Int = 0,
    val progress: Int = 0,
    val receive_count: Int = 0,
    val complete_limit: Int = 0,
    val complete_condition: Int = 0,
    val sort: Int = 0,
)
