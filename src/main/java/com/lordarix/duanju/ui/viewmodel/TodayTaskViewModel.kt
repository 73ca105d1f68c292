package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.data.response.AdInfo
import com.lordarix.duanju.data.response.SavePot
import com.lordarix.duanju.data.response.TodayTaskResult
import com.lordarix.duanju.data.response.TodayTaskWatchAdResult
import com.lordarix.duanju.ui.view.todaytaskview.TodayTaskView
import model.PiggyBankState
import rxhttp.RxHttp
import rxhttp.toAwaitResponse
import v4.TodayTaskState

/**
 * The today-task dialog's data: the daily watch task's coin stages and piggy bank
 * (DAILY_WATCH_DRAMA_TASK_INFO), collecting reached stages (TODAY_TASK_COIN_COLLECTION, or one by
 * one with TODAY_TASK_SINGLE_COIN_COLLECTION), the extra coins after the reward ad
 * (TODAY_TASK_WATCH_AD_COIN_COLLECTION) and the piggy bank (TODAY_TASK_PIGGY_BANK_GET). A failed
 * request is reported in loadStatus (state 2).
 */
class TodayTaskViewModel : BaseViewModel() {

    /** The answer of DAILY_WATCH_DRAMA_TASK_INFO. */
    class DailyWatchTask(
        val stages: List<Stage> = emptyList(),
        val bubbles_coin: Int = 0,
        val save_pot: SavePot? = null,
        val save_pot_status: Int = 0,
    )

    class Stage(val id: Int = 0, val title: String = "", val progress: Int = 0, val target: Int = 0, val coin: Int = 0, val status: Int = 0)

    /** (collect the reached stages now?, the task). */
    val state = MutableLiveData<Pair<Boolean, PiggyBankState>>()
    val taskState = MutableLiveData<TodayTaskState>()
    /** The coins just collected, with the stages they came from. */
    val collectResult = MutableLiveData<Pair<TodayTaskResult, List<TodayTaskView.TaskItem>>>()
    @JvmField
    val rewardEvent = MutableLiveData<TodayTaskWatchAdResult>()
    val piggyBankResult = MutableLiveData<Pair<Boolean, String>>()

    companion object {
        /** The coins of all the stages of the day. */
        @JvmStatic
        fun computeTotal(tasks: List<TodayTaskView.TaskItem>): Int = tasks.sumOf { it.coin }
    }

    fun load(collect: Boolean = false) {
        rxHttpRequest {
            requestCode = NetUrl.DAILY_WATCH_DRAMA_TASK_INFO
            onRequest = {
                val task = RxHttp.get(NetUrl.DAILY_WATCH_DRAMA_TASK_INFO).toAwaitResponse<DailyWatchTask>().await()
                val pot = task.save_pot
                state.value = collect to PiggyBankState(
                    tasks = task.stages.map { TodayTaskView.TaskItem(it.id, it.progress, it.target, it.title, it.coin, it.status) },
                    bubblesCoin = task.bubbles_coin,
                    piggyBankCoin = pot?.coin_saved ?: 0,
                    piggyBankLimit = pot?.coin_target ?: 0,
                    piggyBankStatus = task.save_pot_status,
                )
                taskState.value = TodayTaskState("", 2, true)
            }
        }
    }

    fun claimTasks(tasks: List<TodayTaskView.TaskItem>) {
        rxHttpRequest {
            requestCode = NetUrl.TODAY_TASK_COIN_COLLECTION
            onRequest = {
                val result = RxHttp.postForm(NetUrl.TODAY_TASK_COIN_COLLECTION)
                    .add("ids", tasks.joinToString(",") { it.id.toString() })
                    .toAwaitResponse<TodayTaskResult>().await()
                collectResult.value = result to tasks
                load()
            }
        }
    }

    /** The experiment group collects the stages one by one. */
    fun claimTasksVariant(tasks: List<TodayTaskView.TaskItem>) {
        rxHttpRequest {
            requestCode = NetUrl.TODAY_TASK_SINGLE_COIN_COLLECTION
            onRequest = {
                var coins = 0
                var adInfo = AdInfo()
                for (task in tasks) {
                    val one = RxHttp.postForm(NetUrl.TODAY_TASK_SINGLE_COIN_COLLECTION).add("id", task.id)
                        .toAwaitResponse<TodayTaskResult>().await()
                    coins += one.coin_value
                    adInfo = one.ad_info
                }
                collectResult.value = TodayTaskResult(coins, adInfo) to tasks
                load()
            }
        }
    }

    /** The extra coins of [result]'s ad offer, once the ad was watched. */
    fun collectAdCoins(result: TodayTaskResult) {
        rxHttpRequest {
            requestCode = NetUrl.TODAY_TASK_WATCH_AD_COIN_COLLECTION
            onRequest = {
                rewardEvent.value = RxHttp.postForm(NetUrl.TODAY_TASK_WATCH_AD_COIN_COLLECTION)
                    .add("coin", result.coin_value)
                    .toAwaitResponse<TodayTaskWatchAdResult>().await()
            }
        }
    }

    fun claimPiggyBank() {
        rxHttpRequest {
            requestCode = NetUrl.TODAY_TASK_PIGGY_BANK_GET
            onRequest = {
                RxHttp.postForm(NetUrl.TODAY_TASK_PIGGY_BANK_GET).toAwaitResponse<Any?>().await()
                piggyBankResult.value = true to "存钱罐金币已领取"
                load()
            }
            onError = { piggyBankResult.value = false to (it.message ?: "领取失败") }
        }
    }
}
