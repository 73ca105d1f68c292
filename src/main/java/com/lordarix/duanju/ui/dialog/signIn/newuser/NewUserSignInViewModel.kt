/*
 * Drives a new-user sign-in dialog: it fetches the sign-in detail, turns it into a detail state,
 * and picks the button and click status for today's task. loadSignInBean publishes to loadState,
 * and reloadSignInBean publishes to reloadState. Both store the top title, top description and
 * bottom description that every later ButtonState reuses, so a fetch should complete before
 * checkSignInStatus builds a button. checkSignInStatus rebuilds the shared task lists on each call
 * and then ends in one of three outcomes: claim now, come back tomorrow, or remind tomorrow.
 */
package com.lordarix.duanju.ui.dialog.signIn.newuser

import activity.fetchNewUserSignDetail
import androidx.lifecycle.viewModelScope
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.data.response.member.SignInDetailBean
import com.lordarix.duanju.data.vm.SignInTaskState
import com.lordarix.duanju.ui.dialog.signIn.BaseSignInViewModel
import com.lordarix.duanju.ui.dialog.signIn.ClickStatus
import util.logXError
import kotlinx.coroutines.launch
import w6.ButtonState
import w6.SignInDetailState
import w6.SignInTask

// 新手签到 ViewModel
class NewUserSignInViewModel : BaseSignInViewModel() {

    /**
     * 加载签到详情，结果写入 loadState
     */
    fun loadSignInBean() {
        // The three texts are stored before loadState is emitted, and a missing text falls back to
        // an empty string.
        rxHttpRequest {
            onRequest = {
                val signInDetailBean = fetchNewUserSignDetail(signInFromType).await()
                topTitle = signInDetailBean.top_title ?: ""
                topDesc = signInDetailBean.top_desc ?: ""
                bottomDesc = signInDetailBean.bottom_desc ?: ""

                logXError("loadSignInBean $signInDetailBean", "devlog")
                val detailState = toDetailState(signInDetailBean, true)
                loadState.value = signInDetailBean.is_show to detailState
            }

            // The false flag marks the dialog as not shown, and it is paired with a state built
            // from an empty bean.
            onError = {
                // 请求失败时弹框不展示
                loadState.value = false to toDetailState(SignInDetailBean(), true)
            }
        }
    }

    /**
     * 校验任务签到状态，并更新按钮状态
     */
    fun checkSignInStatus(tasks: SignInDetailState, onFinish: (() -> Unit)? = null) {
        viewModelScope.launch {
            // 初始化当前状态信息
            validTasks.clear()
            // Both lists are shared fields, so clearing them first stops repeated calls from
            // piling up duplicate tasks.
            todayNeedCheckInCount.clear()
            var todayVM: SignInTask? = null
            tasks.taskList?.forEach { task ->
                if (task.taskInfo?.isValid == true) {
                    validTasks.add(task)
                }
                // If several tasks are flagged as today, the last one in the list becomes todayVM.
                if (task.isToday) {
                    if (task.state == SignInTaskState.Not_CheckIN) {
                        todayNeedCheckInCount.add(task)
                    }
                    todayVM = task
                }
            }
            // onFinish runs after the lists are rebuilt but before any status or button state is
            // published.
            onFinish?.invoke()
            //没签到按钮状态加载
            if (todayNeedCheckInCount.size > 0) {
                logXError("reachedSignInAtToday", "devlog")
                // The first pending entry decides the branch, and the whole pending list is sent
                // along with the No_Sign_In status.
                val taskListVM = todayNeedCheckInCount[0]
                if (taskListVM.state == SignInTaskState.Not_CheckIN) {
                    statusState.value = ClickStatus.No_Sign_In to todayNeedCheckInCount
                    buttonState.value =
                        ButtonState(
                            topTitle, topDesc, bottomDesc,
                            "立即领取", false
                        )

                } else {
                    reloadSignInBean()
                }
                return@launch
            }
            // The property is copied into a local so the null check allows a smart cast; a null
            // checker, or one that reports not signed in, falls through to the reminder.
            val checker = this@NewUserSignInViewModel.checker
            if (checker != null) {
                if (checker.checkSignedIn()) {
                    // With no task flagged as today, nothing is published and the coroutine simply
                    // returns.
                    todayVM?.let {
                        // 禁用状态
                        statusState.value =
                            ClickStatus.Sign_In_Finish to arrayListOf(it)
                        buttonState.value =
                            ButtonState(
                                topTitle, topDesc, bottomDesc,
                                "明日再来", true
                            )

                    }
                    return@launch
                }
            }
            // 提醒明日来签到
            todayVM?.let { onRemindTomorrow(it) }
        }
    }

    /**
     * 处理“提醒明日来签到”：更新点击状态，并把按钮切换为“提醒明日来签到”
     */
    fun onRemindTomorrow(todayVM: SignInTask) {
        // The button stays enabled (false), unlike the come-back-tomorrow state, which passes
        // true.
        val status = ClickStatus.Reminder_Tomorrow
        statusState.value = status to arrayListOf(todayVM)
        buttonState.value = ButtonState(
            topTitle, topDesc, bottomDesc, "提醒明日来签到", false
        )
    }

    /**
     * 重新加载签到详情，结果写入 reloadState
     */
    fun reloadSignInBean() {
        // This is the same fetch as loadSignInBean, but it emits to reloadState, so a reload can
        // be observed separately from the first load.
        rxHttpRequest {
            onRequest = {
                val signInDetailBean = fetchNewUserSignDetail(signInFromType).await()
                topTitle = signInDetailBean.top_title ?: ""
                topDesc = signInDetailBean.top_desc ?: ""
                bottomDesc = signInDetailBean.bottom_desc ?: ""

                val detailState = toDetailState(signInDetailBean, true)
                reloadState.value = signInDetailBean.is_show to detailState
            }

            onError = {
                reloadState.value = false to toDetailState(SignInDetailBean(), true)
            }
        }
    }
}
