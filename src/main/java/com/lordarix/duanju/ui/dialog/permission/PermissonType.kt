package com.lordarix.duanju.ui.dialog.permission

/** The permissions the app explains before asking; [type] is also the tag of the explaining dialog. */
enum class PermissonType(val type: String, val title: String, val desc: String) {
    PERMISSON_CALENDAR("permission_calendar", "日历权限使用说明", "用于添加签到提醒，方便您明日按时签到领取奖励"),
}
