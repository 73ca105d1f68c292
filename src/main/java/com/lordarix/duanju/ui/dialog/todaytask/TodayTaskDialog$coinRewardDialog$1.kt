package com.lordarix.duanju.ui.dialog.todaytask

import android.app.Dialog
import android.content.Context
import com.lordarix.duanju.data.response.TodayTaskResult
import com.lordarix.duanju.app.gold.RewardAdPlayer

/** The coin reward dialog's ad offer: closes it, plays a reward ad and, when it was watched, collects the extra coins. */
class `TodayTaskDialog$coinRewardDialog$1`(
    private val dialog: TodayTaskDialog,
    private val reward: Pair<*, *>,
    private val context: Context,
    private val result: TodayTaskResult,
) : (Dialog) -> Unit {
    override fun invoke(coinDialog: Dialog) {
        coinDialog.dismiss()
        RewardAdPlayer.play(dialog.requireActivity()) { watched ->
            if (watched) dialog.viewModel.collectAdCoins(result)
        }
    }
}
