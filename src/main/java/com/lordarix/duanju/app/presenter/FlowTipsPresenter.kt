package com.lordarix.duanju.app.presenter

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.lordarix.duanju.ui.dialog.member.activities.MemberExperienceDialog
import unnamed.VipCommonUtils

/**
 * The tip dialogs of the purchase flow. Code 6, the VIP page's offer: the member price-off the
 * server recommends (VIP_RECOMMEND) in the member experience dialog, with its countdown; nothing
 * shows when there is none. [extra] is added to the dialog's arguments.
 */
object FlowTipsPresenter {
    suspend fun showFlowTips(fragmentManager: FragmentManager, code: Int, extra: Bundle?) {
        val offer = runCatching { VipCommonUtils.fetchVipRecommendPop(code).await() }.getOrNull() ?: return
        val goods = offer.goods_item ?: return
        val left = offer.price_off_duration_seconds - System.currentTimeMillis() / 1000
        val dialog = MemberExperienceDialog()
        dialog.arguments = Bundle().apply {
            putString("key_vip_price", goods.price)
            putBoolean("key_has_count_down", left > 0)
            putLong("key_count_down", left * 1000)
            putBoolean("key_from_vip", code == 6)
            putInt("key_user_group", offer.user_group?.toIntOrNull() ?: -1)
            putString("key_darpu_range", offer.darpu_range)
            extra?.let { putAll(it) }
        }
        if (!fragmentManager.isStateSaved) dialog.show(fragmentManager, "member_experience")
    }
}
