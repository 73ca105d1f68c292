package com.lordarix.duanju.melnetia.model

/**
 * One group of the welfare task list (lordarix-activity/task/list): the group's category
 * (1 to 4, each with its own background) and its tasks.
 */
data class TaskBean(
    val category: Int = 0,
    val title: String = "",
    val items: List<TaskListBean>? = null,
)
