@file:OptIn(ExperimentalStdlibApi::class)

package com.lordarix.duanju.ui.viewmodel

import activity.AppHelper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lib.base_module.api.ResParser
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.data.response.BalanceBean
import com.lordarix.duanju.data.response.ConfigsBean
import com.lordarix.duanju.data.response.SignListBean
import com.lordarix.duanju.data.response.member.RewardBean
import com.lordarix.duanju.log.impl.DefaultLogSender
import com.lordarix.duanju.melnetia.model.TaskBean
import com.lordarix.duanju.melnetia.model.TaskListBean
import common.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import parser.ResponseWrapperParser
import request.RequestFactory
import entity.ResponseWrapper
import unnamed.VipCommonUtils
import app.util.CommonUtils
import java.lang.reflect.ParameterizedType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Holds all page state as LiveData written only from inside this class, because the setters are
 * private.
 */
class WelfareWebViewModel : BaseViewModel() {
    /**
     * One sender instance receives the JSON payload of every analytics method here through
     * isEnabled.
     */
    private val logSender = DefaultLogSender()

    /**
     * Receives the signIn result for any type other than 1.
     */
    var signUpOtherData = MutableLiveData<SignListBean>()
        private set
    /**
     * Receives the signIn result when type is 1.
     */
    var signUpData = MutableLiveData<SignListBean>()
        private set
    /**
     * Set by loadSignList; welfareRed is derived from the same response.
     */
    var signInListData = MutableLiveData<SignListBean>()
        private set
    /**
     * Written only when the task response has items, so an empty response leaves the previous list
     * in place and the page relies on emptyStateData instead.
     */
    var taskListData = MutableLiveData<List<TaskBean>>()
        private set
    /**
     * Raw balance from the K-coin balance call; the same value is also copied into
     * ConfigPresenter.kbNum.
     */
    var balanceData = MutableLiveData<Int>()
        private set
    /**
     * Nullable so observers can hold "no config yet"; it is filled only by getShowKb.
     */
    val showKbConfigData = MutableLiveData<ConfigsBean?>()

    /** true while today's sign-in is still open; the main screen marks the welfare tab with it. */
    val welfareRed = MutableLiveData<Boolean>()

    /** Messages for the page to show as a toast. */
    val toastMsg = MutableLiveData<String>()

    /** Where the last reward ad was started from, e.g. "task". */
    var rewardAdSource = ""
        private set

    /**
     * The only writer of rewardAdSource, whose setter is private.
     */
    fun setAdSource(source: String) {
        rewardAdSource = source
    }

    /** The K-coin balance opens the record of coins earned from welfare tasks. */
    fun onCoinsClick() {
        RouterJump.getRouteURL("/app/freeKbRecord").routerBy()
    }
    /**
     * Both kbReceiveADReward and kbReceiveReward post here, so an observer cannot tell from the
     * value alone which claim produced it.
     */
    var rewardData = MutableLiveData<RewardBean>()
        private set

    //前一个值代表是否成功  第二个值代表是否成功且列表数据为空  是不为0
    var loadingStateData = MutableLiveData<Pair<Boolean, Boolean>>()
        private set
    /**
     * Starts false, and only loadTaskList changes it.
     */
    var emptyStateData = MutableLiveData(false)
        private set


    /**
     * Publishes the balance to both balanceData and ConfigPresenter.kbNum, and only on success; a
     * failure reports (false, false) through loadingStateData and leaves both unchanged.
     */
    fun loadCoins() {
        rxHttpRequest {
            onRequest = {
                val result = VipCommonUtils.fetchKbBalance().await() as BalanceBean
                balanceData.value = result.balance
                ConfigPresenter.kbNum = result.balance
            }
            onError = {
                loadingStateData.value = Pair(false, false)
            }
            loadingType = 2
            requestCode = "lordarix-activity/kb/v1/account_kb/balance"
        }
    }

    /**
     * The onError is empty, so a failed config load leaves showKbConfigData as it was and does not
     * touch loadingStateData.
     */
    fun getShowKb() {
        rxHttpRequest {
            onRequest = {
                showKbConfigData.value = CommonUtils.getConfigs().await() as ConfigsBean
            }
            onError = {}
            loadingType = 1
        }
    }

    /**
     * 签到
     */
    fun loadSignList() {
        // Loads the sign-in calendar and derives the welfare badge from it.
        rxHttpRequest {
            // SignListBean is a plain class, not ResponseWrapper<T>, so the ParameterizedType
            // check falls through, actualType equals type and the bare ResParser is used; the
            // ResponseWrapperParser branch applies only to a wrapped type argument. welfareRed is
            // true only when some entry's sign_in_date equals now_date with status 0; a null list
            // gives false.
            onRequest = {
                // 响应类型若为包装类型则取其泛型参数解析
                val type = typeOf<SignListBean>().javaType
                val actualType =
                    (if (type is ParameterizedType && type.rawType == ResponseWrapper::class.java) type.actualTypeArguments[0] else null)
                        ?: type
                val parser = ResParser<Any>(actualType)
                val result =
                    AppHelper.toAwait(
                        RequestFactory.get("lordarix-activity/sign_in/list"),
                        if (actualType != type) ResponseWrapperParser(parser) else parser
                    ).await() as SignListBean
                signInListData.value = result
                welfareRed.value = result.list?.any { it.sign_in_date == result.now_date && it.status == 0 } == true
            }
            onError = {
                loadingStateData.value = Pair(false, false)
            }
            loadingType = 2
            requestCode = "lordarix-activity/task/report"
        }
    }

    /**
     * 签到
     */
    fun signIn(type: Int) {
        // type 1 goes to signUpData and every other value to signUpOtherData, so the page can
        // observe the two sign-in kinds separately.
        rxHttpRequest {
            onRequest = {
                val result = TheaterRepository.updateSignIn(type).await()
                if (type == 1) {
                    signUpData.value = result
                } else {
                    signUpOtherData.value = result
                }
            }
            onError = {
                loadingStateData.value = Pair(false, false)
            }
            loadingType = 1
            requestCode = "lordarix-activity/sign_in/update"
        }
    }


    /**
     * 任务列表
     */
    fun loadTaskList() {
        // Uses the same wrapper-unwrapping parse as loadSignList, with TaskBean as the target.
        rxHttpRequest {
            // Example: a response with 3 items sets emptyStateData false, taskListData to a
            // one-element list, and loadingStateData to (true, true); null or empty items give
            // emptyStateData true and (true, false).
            onRequest = {
                val type = typeOf<TaskBean>().javaType
                val actualType =
                    (if (type is ParameterizedType && type.rawType == ResponseWrapper::class.java) type.actualTypeArguments[0] else null)
                        ?: type
                val parser = ResParser<Any>(actualType)
                val result =
                    AppHelper.toAwait(
                        RequestFactory.get("lordarix-activity/task/list"),
                        if (actualType != type) ResponseWrapperParser(parser) else parser
                    ).await() as TaskBean
                if (result.items.isNullOrEmpty()) {
                    emptyStateData.value = true
                } else {
                    emptyStateData.value = false
                    // The list shows task groups: the answer is one group with its items.
                    taskListData.value = listOf(result)
                }
                loadingStateData.value =
                    Pair(true, ((result.items?.size ?: 0) > 0))
            }
            onError = {
                loadingStateData.value = Pair(false, false)
            }
            loadingType = 2
            requestCode = "lordarix-activity/task/list"
        }
    }


    /**
     * 领取任务的激励类
     */
    fun kbReceiveADReward(id: Int) {
        // Posts the task id as a form field and publishes the RewardBean; with no onError set
        // here, a failure does not touch loadingStateData.
        rxHttpRequest {
            onRequest = {
                val type = typeOf<RewardBean>().javaType
                val actualType =
                    (if (type is ParameterizedType && type.rawType == ResponseWrapper::class.java) type.actualTypeArguments[0] else null)
                        ?: type
                val parser = ResParser<Any>(actualType)
                val result = AppHelper.toAwait(
                    RequestFactory.postForm("lordarix-activity/task/receive_ad_reward")
                        .add("id", id, true),
                    if (actualType != type) ResponseWrapperParser(parser) else parser
                ).await() as RewardBean
                rewardData.value = result
            }
            requestCode = "lordarix-activity/task/receive_ad_reward"
        }
    }

    /**
     * 领取任务奖励
     */
    fun kbReceiveReward(id: Int) {
        // Same flow as kbReceiveADReward against the plain reward endpoint; both feed rewardData.
        rxHttpRequest {
            onRequest = {
                val type = typeOf<RewardBean>().javaType
                val actualType =
                    (if (type is ParameterizedType && type.rawType == ResponseWrapper::class.java) type.actualTypeArguments[0] else null)
                        ?: type
                val parser = ResParser<Any>(actualType)
                val result = AppHelper.toAwait(
                    RequestFactory.postForm("lordarix-activity/task/receive_reward")
                        .add("id", id, true),
                    if (actualType != type) ResponseWrapperParser(parser) else parser
                ).await() as RewardBean
                rewardData.value = result
            }
            requestCode = "lordarix-activity/task/receive_reward"
        }
    }

    /**
     * 广告展示数
     */
    fun postAdShow(source: String) {
        // Runs on Dispatchers.IO, so reading ConfigPresenter and serializing happen off the main
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            // created_date and created_at come from two separate currentTimeMillis calls;
            // created_at is whole seconds, e.g. 1234567890123 ms becomes "1234567890".
            val map = mapOf<String, String?>(
                "event_id" to "19",
                "event_name" to "ad_show",
                "vid" to ConfigPresenter.vid,
                "eid" to ConfigPresenter.eid,
                "sort" to ConfigPresenter.sort,
                "ad_channel" to ConfigPresenter.adChannel,
                "account_id" to ConfigPresenter.applicationId,
                "ad_id" to ConfigPresenter.adId,
                "created_date" to TimeDateUtils.formatDate(System.currentTimeMillis()),
                "created_at" to (System.currentTimeMillis() / 1000).toString(),
                "source" to source,
                "rank" to "",
            )
            logSender.isEnabled(
                Gson().toJson(
                    EventReporter.buildContent(
                        AppContext.getApplication(),
                        map
                    )
                )
            )
        }
    }

    /**
     * C端点击日志
     */
    fun postBonusPopup(action: String?, clickContent: String?, source: String?, num: String) {
        // Values may be null here because the map is typed String?; rank and entrance are always
        // sent empty.
        viewModelScope.launch(Dispatchers.IO) {
            val map = mapOf<String, String?>(
                "event_id" to "22",
                "event_name" to "extra_bonus_popup",
                "action" to action,
                "click_content" to clickContent,
                "source" to source,
                "num" to num,
                "rank" to "",
                "entrance" to "",
                "entrance" to "",
            )
            logSender.isEnabled(
                Gson().toJson(
                    EventReporter.buildContent(
                        AppContext.getApplication(),
                        map
                    )
                )
            )
        }
    }

    /**
     * 金币变动日志
     * @param num {String} 金币数量
     * @param taskId {String} 任务id
     * @param balance {String} 账户余额
     */
    fun postKcoins(num: String, source: String, taskId: String, taskType: String, balance: String) {
        // Every value is non-null and tab_name is fixed to "bonus", so callers must pass strings
        // even for unknown ids or balances.
        viewModelScope.launch(Dispatchers.IO) {
            val map = mapOf<String, String>(
                "event_id" to "23",
                "event_name" to "earn_kcoins",
                "num" to num,
                "source" to source,
                "task_id" to taskId,
                "task_type" to taskType,
                "tab_name" to "bonus",
                "balance" to balance,
                "rank" to "",
                "entrance" to "",
            )
            logSender.isEnabled(
                Gson().toJson(
                    EventReporter.buildContent(
                        AppContext.getApplication(),
                        map
                    )
                )
            )
        }
    }

    /**
     * C端点击日志
     * @param taskId	{String} 任务 id
     * @param signinDays	{string} 上报签到选择的天数
     */
    fun postPageCilck(
        clickContent: String?,
        taskId: String,
        taskType: String,
        skipTo: String?,
        signinDays: String
    ) {
        // Reports a click with the task and the chosen sign-in days; reportClick forwards here
        // with the task list's own parameter names.
        viewModelScope.launch(Dispatchers.IO) {
            val map = mapOf<String, String?>(
                "event_id" to "20",
                "event_name" to "bonus_page_click",
                "click_content" to clickContent,
                "task_id" to taskId,
                "skip_to" to skipTo,
                "signin_days" to signinDays,
                "task_type" to taskType,
                "rank" to "",
                "entrance" to "",
            )
            logSender.isEnabled(
                Gson().toJson(
                    EventReporter.buildContent(
                        AppContext.getApplication(),
                        map
                    )
                )
            )
        }
    }

    /**
     * The refresh runs only after reportTaskProgress completes without throwing, so a failed
     * report leaves the task list as loaded; loadTaskList then starts its own request and updates
     * loadingStateData.
     */
    fun postReport(taskType:Int,taskId:Int){
        rxHttpRequest {
            onRequest = {
                VipCommonUtils.reportTaskProgress(taskType,taskId).await()
                //完成任务成功 刷新任务列表
                loadTaskList()
            }
        }
    }

    /** bonus_page_click as the task list reports it: where_to_complete is the skip_to target. */
    fun reportClick(clickContent: String?, task_id: String, task_category: String, where_to_complete: String?, bottom_style: String) =
        postPageCilck(clickContent, task_id, task_category, where_to_complete, bottom_style)

    /**
     * 签到
     * @param signinDays	{String}	上报签到选择的天数
     */
    fun track(action: String?, clickContent: String?, signinDays: String, num: String) {
        // Sign-in popup event; like postBonusPopup it accepts nullable action and click content.
        viewModelScope.launch(Dispatchers.IO) {
            val map = mapOf<String, String?>(
                "event_id" to "26",
                "event_name" to "signin_popup",
                "action" to action,
                "click_content" to clickContent,
                "signin_days" to signinDays,
                "num" to num,
                "rank" to "",
                "entrance" to "",
                "entrance" to "",
            )
            logSender.isEnabled(
                Gson().toJson(
                    EventReporter.buildContent(
                        AppContext.getApplication(),
                        map
                    )
                )
            )
        }
    }

    /**
     * 任务展示
     * @param taskId {String} 任务 id
     */
    fun postTaskShow(taskId: String, taskType: String, rank: String) {
        // Unlike the other events, rank here comes from the caller, typically the task's position.
        viewModelScope.launch(Dispatchers.IO) {
            val map = mapOf<String, String>(
                "event_id" to "21",
                "event_name" to "task_show",
                "task_id" to taskId,
                "task_type" to taskType,
                "rank" to rank,
                "entrance" to "",
            )
            logSender.isEnabled(
                Gson().toJson(
                    EventReporter.buildContent(
                        AppContext.getApplication(),
                        map
                    )
                )
            )
        }
    }
}
