package com.lordarix.duanju.ui.dialog.permission

/** The permissions the app explains before asking; [type] is also the tag of the explaining dialog. */
enum class PermissonType(val type: String, val title: String, val desc: String) {
    PERMISSON_CALENDAR("permission_calendar", "日历权限使用说明", "用于添加签到提醒，方便您明日按时签到领取奖励"),
    PERMISSON_CAMEAR("permission_camera", "相机权限使用说明", "用于拍摄照片，设置您的头像"),
    PERMISSON_STORAGE("permission_storage", "存储权限使用说明", "用于从相册选择图片，设置头像或上传反馈截图"),
}
