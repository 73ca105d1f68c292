/*
 * Shows the new-user daily sign-in dialog, binding its layout to a fragment-scoped view model and
 * turning button taps into view-model actions and analytics reports. The action button reads the
 * status pair in statusLiveData. On No_Sign_In it signs the first task. On Reminder_Tomorrow it
 * asks for calendar permission, and the grant comes back through granted into
 * onCalendarPermissionGranted. LiveData observers either reload the task grid or dismiss the
 * dialog. The view model is given a calendar checker that confirms both calendar permissions
 * before it queries on the IO dispatcher. The binding must be inflated in onCreateView before
 * onViewCreated or reloadSignInData touch it.
 */
package com.lordarix.duanju.ui.dialog.signIn.newuser

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.util2.CalendarHelper
import com.drake.brv.utils.bindingAdapter
import com.lordarix.duanju.databinding.DialogSignInTaskNewuserBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.dialog.permission.CalendarPermissionDialog
import com.lordarix.duanju.ui.dialog.permission.CommonPermissionAlertDialog
import com.lordarix.duanju.ui.dialog.permission.PermissonType
import com.lordarix.duanju.ui.dialog.signIn.ClickStatus
import com.lordarix.duanju.ui.dialog.signIn.SignInFromType
import com.lordarix.duanju.ui.dialog.signIn.newuser.adapter.SignInDailogAdapter
import com.lordarix.duanju.ui.dialog.signIn.newuser.adapter.SingInGridLayoutManager
import com.lordarix.duanju.ui.dialog.signIn.newuser.adapter.SingInItemDecoration
import extensions.binding
import extensions.getBaseActivity
import extensions.setWrapWidthDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.logXError
import remind.CalendarRemindChecker
import report.PageInfo
import report.PageInfo as PageRecorder
import signin.SignInDetailVM
import unnamed.setThrottledClickListener

class NewUserSignInDialog : CalendarPermissionDialog() {
    override fun granted(isGranted: Boolean) {
        // Closes any permission alert shown under the calendar tag before the reminder flow
        // continues with the same title.
        val permissionDialog = childFragmentManager.findFragmentByTag(PermissonType.PERMISSON_CALENDAR.type) as? CommonPermissionAlertDialog
        permissionDialog?.dismiss()
        viewModel.onCalendarPermissionGranted(title,this)
    }

    /**
     * Called from dismissListener after the close report is sent.
     */
    var closeCallback: (() -> Unit)? = null
    /**
     * Passed to onCalendarPermissionGranted and also used to look up tomorrow's calendar event, so
     * a reminder is found only under this exact title.
     */
    private val title = "签到领金币"
    /**
     * Lazy and scoped to this fragment, so every caller, including the companion helper, gets the
     * same instance.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(NewUserSignInViewModel::class.java)
    }
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogSignInTaskNewuserBinding
    companion object{
        /**
         * The action button always works on the task at this index of the status list.
         */
        const val defaultIndex = 0

        /**
         * Rebuilds the layout manager and adapter on each call, but adds the spacing decoration
         * only when none exists, so repeated reloads do not stack spacing; when the dialog has no
         * context, only the status check runs.
         */
        fun reloadSignInData(dialog:NewUserSignInDialog,signInDetailVM: SignInDetailVM,source:String){
            logXError("reloadSingInData:$source", "zdg")
            dialog.viewModel.checkSignInStatus(signInDetailVM)
            dialog.context?.let { context ->
                dialog.binding.tasksView.layoutManager = SingInGridLayoutManager(context)
                dialog.binding.tasksView.adapter = SignInDailogAdapter()
                dialog.binding.tasksView.bindingAdapter.models = signInDetailVM.taskList
                if (dialog.binding.tasksView.itemDecorationCount == 0) {
                    dialog.binding.tasksView.addItemDecoration(SingInItemDecoration(context))
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Both an outside tap and the back key dismiss the dialog.
            setCanceledOnTouchOutside(true)
            this@NewUserSignInDialog.isCancelable = true
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSignInTaskNewuserBinding.inflate(inflater,container,false)
        // The layout shows the view model's title and button text.
        binding.vm = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, after the dialog window exists, so the width setting has a window to
        // apply to.
        setWrapWidthDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.apply {
            // A missing argument or false selects Native, and only an explicit true selects H5.
            signInFromType =  if (arguments?.getBoolean("key_from_type") == true){
                SignInFromType.H5
            }else{
                SignInFromType.Native
            }
        }
        binding.apply {
            ivClose.setThrottledClickListener {
                dismiss()
            }
            dismissListener = {
                PageInfo.report(
                    "pop_daily_sign_new_confirm_close_click",
                    PageRecorder.getCurrentPage(""),
                    ActionType.EVENT_TYPE_CLICK
                ) {
                    put("click", "action")
                    put("pop_new_sign_confirm", "element_type")
                    put("daily_task", "block")
                }
                closeCallback?.invoke()
            }
            tvButton.setThrottledClickListener {
                // The task is null when the list is empty or absent; then both branches skip their
                // work and the report goes out with an empty id and day and a coin count of 0.
                val task = viewModel.statusLiveData.value?.second?.getOrNull(defaultIndex)
                logXError("first:${viewModel.statusLiveData.value?.first}","zdg")
                logXError("second:${viewModel.statusLiveData.value?.second}","zdg")
                var elementId = ""
                var coinNum = 0
                var dayNum = ""
                // Example: with No_Sign_In and a first task of day 3 and 50 coins, the report
                // sends element id "1", day "3" and 50 coins; with Reminder_Tomorrow it sends "5",
                // day "3" and 0 coins; any other status dismisses and sends empty values.
                when(viewModel.statusLiveData.value?.first){
                    ClickStatus.No_Sign_In -> {
                        task?.let {
                            coinNum = task.coin
                            elementId = "1"
                            dayNum = task.day.toString()
                            viewModel.onTaskClick(task)
                        }
                    }
                    ClickStatus.Reminder_Tomorrow -> {
                        task?.let {
                            coinNum = 0
                            elementId = "5"
                            dayNum = task.day.toString()
                            // A later permission grant arrives in granted, which hands the
                            // reminder to the view model.
                            checkSelfPermission(calendarPermissions)
                        }
                    }
                    else -> {
                        dismiss()
                    }
                }
                PageInfo.report(
                    "pop_daily_sign_new_confirm_click",
                    PageRecorder.getCurrentPage(""),
                    ActionType.EVENT_TYPE_CLICK
                ) {
                    put("click", "action")
                    put("pop_new_sign_confirm", "element_type")
                    put("daily_task", "block")
                    put(elementId, "element_id")
                    put(dayNum, "element_args-day_num")
                    put(coinNum, "coin_num")
                }
            }
        }
        viewModel.loadSignInBean()
        viewModel.calendarRemindChecker = object : CalendarRemindChecker {
            /**
             * 检查是否已按标题开启日历提醒
             */
            override suspend fun checkCalendarRemindOpenByTitle(): Boolean {
                // Returns false when there is no activity or when either calendar permission is
                // missing, so no calendar query runs without both.
                val activity =  getBaseActivity()?:return false
                val hasPermission = activity.checkPermissions(arrayOf(
                    Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), false
                )
                if (!hasPermission) return false
                // The calendar query runs on the IO dispatcher to keep it off the main thread.
                val result = withContext(Dispatchers.IO) {
                    CalendarHelper.hasEventTomorrow(context, title)
                }
                logXError("result:$result", "zdg")
                return result
            }
        }
        viewModel.dialogLiveData.observe(this){
            dismiss()
        }
        viewModel.remindLiveData.observe(this){
            // When the dialog is not resumed, it only sets waitRemind and does not start the
            // reminder.
            if(isResumed){
                viewModel.onCalendarPermissionGranted(title,this)
            }else{
                viewModel.waitRemind = true
            }
        }
        viewModel.tomorrowLiveData.observe(this){
            val status = viewModel.statusLiveData.value?.first
            //表示去日历过来
            if (isResumed && status == ClickStatus.Reminder_Tomorrow){
                dismiss()
            }
        }
        viewModel.taskLiveData.observe(this){
            // Updates that arrive while the dialog is not resumed are skipped and do not reach the
            // grid.
            if (isResumed) reloadSignInData(this, it, "taskLiveData")
        }
        viewModel.bindLiveData.observe(this){
            dismiss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Sent after super.show, so each call to show reports one view event.
        PageInfo.report(
            "pop_daily_sign_new_view",
            PageRecorder.getCurrentPage(""),
            ActionType.EVENT_TYPE_SHOW
        ) {
            put("page_view", "action")
            put("pop_new_sign", "element_type")
        }
    }
}
