package com.lordarix.duanju.data.response

/**
 * Meal-time reminder settings sent by the web page: mealTime holds [start, end] windows as
 * millisecond offsets from midnight; coin is the meal bonus shown in the notification.
 */
data class JSMealConfigBean(
    val mealTime: List<List<Long>> = emptyList(),
    val coin: Int = 0,
)
