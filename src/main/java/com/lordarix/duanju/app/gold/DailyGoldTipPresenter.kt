package com.lordarix.duanju.app.gold

import androidx.fragment.app.FragmentActivity
import com.lib.base_module.api.NetUrl
import com.lordarix.duanju.http.autoCatchMainScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * The daily-task reminder over the page the user comes back to: shown when the server offers
 * it (DAILY_TASK_GOLD_TIP_DIALOG_INFO); "don't remind" (1) and close (2) are reported
 * (DAILY_TASK_GOLD_TIP_DIALOG_CLICK_REPORT), 1 ends the reminders.
 */
object DailyGoldTipPresenter {
    class TipInfo(val is_show: Int = 0, val title: String? = null, val sub_title: String? = null, val prefix: String? = null, val coin: Int = 0)

    fun showIfNeed(activity: FragmentActivity) {
        autoCatchMainScope.launch {
            val info = RxHttp.get(NetUrl.DAILY_TASK_GOLD_TIP_DIALOG_INFO).toAwaitResponse<TipInfo>().await()
            if (info.is_show != 1 || activity.isFinishing || activity.supportFragmentManager.findFragmentByTag("DailyGoldTipDialog") != null) return@launch
            DailyGoldTipDialog().apply {
                dialogInfo = DailyGoldTipDialog.DialogInfo(info.title, info.sub_title, info.prefix, info.coin)
                resultListener = { result ->
                    autoCatchMainScope.launch {
                        RxHttp.postForm(NetUrl.DAILY_TASK_GOLD_TIP_DIALOG_CLICK_REPORT).add("result", result).toAwaitResponse<Any?>().await()
                    }
                }
            }.show(activity.supportFragmentManager, "DailyGoldTipDialog")
        }
    }
}
