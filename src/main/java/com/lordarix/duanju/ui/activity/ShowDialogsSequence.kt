/*
 * Calls the member experience dialog first and the VIP dialog second, in that order.
 */
package com.lordarix.duanju.ui.activity

// 依次展示会员体验弹窗和会员弹窗
internal class ShowDialogsSequence internal constructor(
    private val activity: NewVipRechargeActivity
) {
    suspend fun run() {
        activity.showMemberExperienceDialog()
        activity.showVipDialogSuspend()
    }
}
