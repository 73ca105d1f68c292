package model

import com.lordarix.duanju.ui.view.todaytaskview.TodayTaskView

/**
 * The daily watch task as the today-task dialog shows it: its coin stages ([tasks]), the coins of
 * the bubbles still to collect, and the piggy bank: coins saved, its limit and status (1 full,
 * can be claimed; 2 claimed today; 0 saving).
 */
class PiggyBankState(
    @JvmField val tasks: List<TodayTaskView.TaskItem> = emptyList(),
    @JvmField val bubblesCoin: Int = 0,
    @JvmField val piggyBankCoin: Int = 0,
    @JvmField val piggyBankLimit: Int = 0,
    @JvmField val piggyBankStatus: Int = 0,
)
