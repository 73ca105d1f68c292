package com.lordarix.duanju.ui.dialog.signIn

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.util2.CalendarHelper
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.data.response.member.SignInDetailBean
import com.lordarix.duanju.data.vm.SignInTaskState
import remind.CalendarRemindChecker
import rxhttp.RxHttp
import rxhttp.toAwaitResponse
import w6.ButtonState
import w6.SignInDetailState
import w6.SignInTask
import java.util.Calendar

/**
 * State shared by the sign-in dialogs: the task days, what the button does ([statusState]) and
 * shows ([buttonState]), and the events the dialog reacts to. A detail delivered to [loadState]
 * or [reloadState] reaches the dialog's task grid through [taskLiveData] when the dialog is to be
 * shown, and closes it ([dialogLiveData]) when not.
 */
open class BaseSignInViewModel : BaseViewModel() {
    var signInFromType: SignInFromType = SignInFromType.Native
    var topTitle: String = ""
    var topDesc: String = ""
    var bottomDesc: String = ""

    /** (show the dialog, task state) of the first load. */
    val loadState: MutableLiveData<Pair<Boolean, SignInDetailState>> = DetailLiveData()

    /** (show the dialog, task state) of a reload after a sign-in. */
    val reloadState: MutableLiveData<Pair<Boolean, SignInDetailState>> = DetailLiveData()

    /** The task state the dialog's grid shows. */
    val taskLiveData = MutableLiveData<SignInDetailState>()

    /** What the button does, with the task days it concerns (today's first). */
    val statusState = MutableLiveData<Pair<ClickStatus, List<SignInTask>>>()
    val statusLiveData: MutableLiveData<Pair<ClickStatus, List<SignInTask>>>
        get() = statusState
    val buttonState = MutableLiveData<ButtonState>()

    /** true closes the dialog. */
    val dialogLiveData = MutableLiveData<Boolean>()

    /** Asks the dialog to set the calendar reminder. */
    val remindLiveData = MutableLiveData<Boolean>()

    /** The reminder for tomorrow was set. */
    val tomorrowLiveData = MutableLiveData<Boolean>()

    /** The sign-in needs the user's account first; the dialog closes. */
    val bindLiveData = MutableLiveData<Boolean>()

    /** A reminder was asked for while the dialog was in the background. */
    var waitRemind = false

    val validTasks = ArrayList<SignInTask>()
    val todayNeedCheckInCount = ArrayList<SignInTask>()

    var calendarRemindChecker: CalendarRemindChecker? = null
    val checker: CalendarRemindChecker?
        get() = calendarRemindChecker

    private var lastDetail: SignInDetailState? = null

    private inner class DetailLiveData : MutableLiveData<Pair<Boolean, SignInDetailState>>() {
        override fun setValue(value: Pair<Boolean, SignInDetailState>?) {
            super.setValue(value)
            if (value == null) return
            if (value.first) {
                lastDetail = value.second
                taskLiveData.value = value.second
            } else {
                dialogLiveData.value = true
            }
        }
    }

    /**
     * The dialog's view of [bean]: one task per day; the day to sign in today is the first one
     * not signed yet, or the last signed one once today is done.
     */
    fun toDetailState(bean: SignInDetailBean, isNewUser: Boolean): SignInDetailState {
        val signedToday = bean.today_signed == 1
        val todayDay = if (signedToday) bean.sign_days else bean.sign_days + 1
        val tasks = bean.list.map { day ->
            val state = when {
                day.status == 1 -> SignInTaskState.CheckIN
                day.day < todayDay -> SignInTaskState.Missed
                else -> SignInTaskState.Not_CheckIN
            }
            SignInTask(day.day, day.coin, state, day.day == todayDay)
        }
        return SignInDetailState(tasks, bean.sign_days, isNewUser)
    }

    /** Shows the current task state again, so the button state is worked out anew. */
    fun refresh() {
        lastDetail?.let { taskLiveData.value = it }
    }

    /** Signs in on [task]; the grid then shows it signed and the button moves on. */
    fun onTaskClick(task: SignInTask) {
        rxHttpRequest {
            loadingType = 1
            requestCode = NetUrl.NEW_USER_SIGN_IN
            onRequest = {
                RxHttp.postForm(NetUrl.NEW_USER_SIGN_IN)
                    .add("day", task.day)
                    .add("source", if (signInFromType == SignInFromType.Native) "native" else "h5")
                    .toAwaitResponse<Any>()
                    .await()
                val detail = lastDetail
                if (detail != null) {
                    val tasks = detail.taskList?.map {
                        if (it.day == task.day) SignInTask(it.day, it.coin, SignInTaskState.CheckIN, it.isToday, it.taskInfo) else it
                    }
                    val signed = SignInDetailState(tasks, detail.signDays + 1, detail.isNewUser)
                    lastDetail = signed
                    taskLiveData.value = signed
                }
            }
        }
    }

    /**
     * Puts the sign-in reminder titled [title] into the calendar for tomorrow 9:00 (the calendar
     * permission is granted), then the button only closes the dialog.
     */
    fun onCalendarPermissionGranted(title: String, fragment: Fragment) {
        waitRemind = false
        val tomorrow = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val added = CalendarHelper.addReminder(fragment.activity as? BaseActivity<*, *>, title, 0, tomorrow.timeInMillis)
        if (added) {
            statusState.value?.let { statusState.value = ClickStatus.Sign_In_Finish to it.second }
            buttonState.value = ButtonState(topTitle, topDesc, bottomDesc, "明日再来", true)
            tomorrowLiveData.value = true
        }
    }
}
