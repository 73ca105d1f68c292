/*
 * Behaves exactly like HelpCenterClickOne: any click opens message.url through RouterJump.toWeb
 * from this activity.
 */
package com.lordarix.duanju.ui.activity

import android.view.View
import com.lib.base_module.router.RouterJump
import help.HelpCenterMessage

// 点击后打开对应网页
internal class HelpCenterClickTwo internal constructor(
    private val activity: NewVipRechargeActivity,
    private val message: HelpCenterMessage
) : (View) -> Unit {
    override operator fun invoke(view: View) {
        RouterJump.toWeb(activity, message.url)
    }
}
