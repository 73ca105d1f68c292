/*
 * Runs the daily sign-in dialog. The view model fetches the sign-in detail for the source in
 * signInFromType and keeps its texts. The dialog lists each day of taskLiveData, signs in today's
 * open day from the button, and turns the reminder switch into a calendar permission check.
 * signInFromType is set before loadSignInBean, because the request reads it. The permission result
 * comes back in granted, which either sets the reminder or turns the switch back off.
 */
package com.lordarix.duanju.ui.dialog.signIn.daily

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import activity.AppHelper
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.lib.base_module.baseUI.SwitchObserver
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.data.response.member.SignInDetailBean
import com.lordarix.duanju.data.vm.SignInTaskState
import com.lordarix.duanju.databinding.DialogDailySignInBinding
import com.lordarix.duanju.ui.dialog.permission.CalendarPermissionDialog
import com.lordarix.duanju.ui.dialog.signIn.BaseSignInViewModel
import com.lordarix.duanju.ui.dialog.signIn.SignInFromType
import w6.SignInTask

/**
 * Daily sign-in: the days of the task (DAILY_SIGN_IN_DETAIL), "签到" signs in today's day, and
 * the reminder switch (SwitchObserver 19) puts a sign-in reminder into the calendar.
 */
class DailySignInDialog : CalendarPermissionDialog() {

    /**
     * Scoped to this dialog through ViewModelProvider(this).
     */
    class DailySignInViewModel : BaseSignInViewModel() {
        /** The reminder switch; true asks for the calendar reminder. */
        @JvmField
        val remindEnabled = MutableLiveData<Boolean>()

        /**
         * Null top_title, top_desc and bottom_desc become empty strings. On success loadState gets
         * true with the bean's state; on failure it gets false with the state of an empty
         * SignInDetailBean, so observers always receive a pair.
         */
        fun loadSignInBean() {
            rxHttpRequest {
                onRequest = {
                    val bean = AppHelper.fetchDailySignDetail(signInFromType).await()
                    topTitle = bean.top_title ?: ""
                    topDesc = bean.top_desc ?: ""
                    bottomDesc = bean.bottom_desc ?: ""
                    loadState.value = true to toDetailState(bean, false)
                }
                onError = {
                    loadState.value = false to toDetailState(SignInDetailBean(), false)
                }
            }
        }

        /** Asks the dialog to set the calendar reminder. */
        fun enableRemind() {
            // Every value, not only true, makes the dialog run a calendar permission check.
            remindLiveData.value = true
        }
    }

    companion object {
        const val defaultIndex = 0
    }

    /** Told when the dialog closes. */
    @JvmField
    var callback: (() -> Unit)? = null

    /**
     * Created on first use, so the first access happens in onViewCreated after the fragment is
     * attached.
     */
    val viewModel by lazy { ViewModelProvider(this)[DailySignInViewModel::class.java] }

    lateinit var binding: DialogDailySignInBinding

    /**
     * With permission, the reminder titled "每日签到领金币" is handed to the view model. Without it, the
     * switch goes back to false, and the checkbox observer unchecks the box.
     */
    override fun granted(isGranted: Boolean) {
        if (isGranted) {
            viewModel.onCalendarPermissionGranted("每日签到领金币", this)
        } else {
            viewModel.remindEnabled.value = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Applied on each start, since the dialog's window has to exist before its width can be
        // set.
        AppHelper.setDialogWidthRatio(this, 0.86f)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogDailySignInBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only an explicit true in "key_from_type" selects H5, as for the new-user dialog.
        viewModel.signInFromType = if (arguments?.getBoolean("key_from_type") == true) SignInFromType.H5 else SignInFromType.Native
        // callback may be null; then closing tells no one.
        dismissListener = { callback?.invoke() }
        binding.rvDays.layoutManager = LinearLayoutManager(requireContext())
        binding.rvDays.setup {
            addType<SignInTask>(android.R.layout.simple_list_item_1)
            onBind {
                val task = getModel<SignInTask>()
                // Signed-in and missed days keep their label. Any other day reads "今天" if it is
                // today, else "未签到".
                val state = when (task.state) {
                    SignInTaskState.CheckIN -> "已签到"
                    SignInTaskState.Missed -> "已错过"
                    else -> if (task.isToday) "今天" else "未签到"
                }
                // For example, day 3 with 20 coins that was missed shows "第3天  +20金币  已错过".
                itemView.findViewById<TextView>(android.R.id.text1)?.text = "第${task.day}天  +${task.coin}金币  $state"
            }
        }
        binding.ivClose.setOnClickListener { dismiss() }
        // Signs in the first day that is today and not yet checked in. If the list is not loaded
        // yet or today is already signed, the tap does nothing.
        binding.tvSignIn.setOnClickListener {
            viewModel.taskLiveData.value?.taskList
                ?.firstOrNull { it.isToday && it.state != SignInTaskState.CheckIN }
                ?.let { viewModel.onTaskClick(it) }
        }
        // Writes only when the box differs from the stored value. The checkbox observer sets
        // isChecked to the stored value, and that call then fires this listener with an equal
        // value, which is ignored, so no loop forms.
        binding.cbRemind.setOnCheckedChangeListener { _, checked ->
            if (checked != (viewModel.remindEnabled.value == true)) {
                viewModel.remindEnabled.value = checked
            }
        }
        viewModel.remindEnabled.observe(viewLifecycleOwner, SwitchObserver(19, this))
        viewModel.remindEnabled.observe(viewLifecycleOwner) { binding.cbRemind.isChecked = it == true }
        viewModel.remindLiveData.observe(viewLifecycleOwner) { checkSelfPermission(calendarPermissions) }
        // The title falls back to "每日签到" when top_title was null or empty. A null taskList shows
        // as an empty list.
        viewModel.taskLiveData.observe(viewLifecycleOwner) {
            binding.tvTitle.text = viewModel.topTitle.ifEmpty { "每日签到" }
            binding.tvDesc.text = viewModel.topDesc
            (binding.rvDays.adapter as BindingAdapter).m(it.taskList.orEmpty())
        }
        // Any value on dialogLiveData closes the dialog.
        viewModel.dialogLiveData.observe(viewLifecycleOwner) { dismiss() }
        // Called after all observers are attached, so the first result reaches them.
        viewModel.loadSignInBean()
    }
}
