package com.lordarix.duanju.data.response

/** Which VIP pop is requested (the pop_kind parameter). */
enum class VipRequestType(val value: String) {
    /** the activity (first welfare) VIP dialog of the play page */
    ACTIVITY_VIP_DIALOG("activity_vip_dialog"),
}
