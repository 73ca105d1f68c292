package w6

import com.lordarix.duanju.data.vm.SignInTaskState

/** One day of a sign-in task as the sign-in dialog shows it. */
class SignInTask(
    val day: Int,
    val coin: Int,
    val state: SignInTaskState,
    /** the day to sign in on today (or signed in today) */
    val isToday: Boolean,
    val taskInfo: SignInTaskInfo? = SignInTaskInfo(true),
)

/** Whether a task day is a real, claimable day of the task. */
class SignInTaskInfo(val isValid: Boolean)

/** The days of a sign-in task and how many are signed. */
class SignInDetailState(
    val taskList: List<SignInTask>?,
    val signDays: Int,
    val isNewUser: Boolean,
)

/** What the sign-in dialog shows around its button, and the button itself. */
data class ButtonState(
    val topTitle: String,
    val topDesc: String,
    val bottomDesc: String,
    val buttonText: String,
    val disabled: Boolean,
)
