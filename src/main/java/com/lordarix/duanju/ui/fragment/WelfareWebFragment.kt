/*
 * Builds the welfare tab: a horizontal sign-in calendar, a coin balance and a list of task groups,
 * each group holding its own inner list of tasks. The view model loads sign-ins, coins and tasks
 * on resume and on pull-to-refresh, and the LiveData observers registered in initView redraw the
 * lists and react to sign-in and claim results. When a claim button is tapped, its reward and task
 * id are stored in fields. The reward observer later reads the reward for its toast, and the
 * EventBus handler reads the task id for an ad reward. Sticky EventBus events trigger follow-up
 * reports, sign-ins and ad-reward claims.
 */
package com.lordarix.duanju.ui.fragment

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.common.util.Toaster
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.ext.setStatusBarNavColorMode
import com.lordarix.duanju.app.util.SaturationManager
import com.lordarix.duanju.app.gold.view.TaskCompleteHelper
import com.lordarix.duanju.data.response.SignListInfoBean
import com.lordarix.duanju.databinding.FragmentWelfareWebBinding
import com.lordarix.duanju.databinding.LayoutTasklistItemBinding
import com.lordarix.duanju.databinding.LayoutWlfareSignInItemBinding
import com.lordarix.duanju.databinding.LayoutWlfareTaskItemBinding
import com.lordarix.duanju.log.expose.ExposeEventHelper
import com.lordarix.duanju.melnetia.model.TaskBean
import com.lordarix.duanju.melnetia.model.TaskListBean
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.adapter.MainAdapter
import com.lordarix.duanju.ui.srl.CommonLoadMoreFooter
import com.lordarix.duanju.ui.view.SignDialog
import com.lordarix.duanju.ui.viewmodel.WelfareWebViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import holder.ValueHolder
import app.util2.AppIds
import dialog.WelfareDialog
import app.findtab.listener.StatusBarStyle
import listener.WelfareStateListener
import app.util.CommonUtils
import expose.ExposeTracker
import util.throttleClick
import app.ui.listener.WelfareClickListener
import kotlin.jvm.internal.Ref

/**
 * Besides its bindings, the fragment keeps the last tapped task's id, reward and category in
 * fields so that results arriving later can refer to that task.
 */
class WelfareWebFragment : BaseFragment<WelfareWebViewModel,
    FragmentWelfareWebBinding>(R.layout.fragment_welfare_web),
    MainAdapter.ShowDialogCallback, WelfareStateListener, StatusBarStyle {

    /**
     * Set from the tapped task when "领取" is pressed, then shown in the toast once rewardData
     * emits; a claim must be tapped before its result arrives for the toast to show the right
     * amount.
     */
    private var reward = 0
    private var taskCategory = 0
    /**
     * Read by the EventBus handler for one event code, so the ad reward is claimed for whichever
     * task was tapped last.
     */
    private var taskId = 0

    /**
     * Created in initView before any observer that shows it is registered, so the sign-up observer
     * never sees it uninitialised.
     */
    lateinit var dialog: WelfareDialog

    lateinit var signDialog: SignDialog
    var signList: List<SignListInfoBean>? = null

    /**
     * Set to "task" when a claim is tapped and to "signin" when the sign-in button is tapped.
     */
    var source = ""

    private var unusedCount = 0

    override fun initView() {

        // Each outer row is a task group. Its onBind sets up the nested RecyclerView again and
        // gives it the group's items, so each bind rebuilds the inner list from the current model.
        binding.rvTaskList.linear().setup {

            addType<TaskBean>(R.layout.layout_wlfare_task_item)

            onBind {
                val taskBean = getModel<TaskBean>()
                val bind = getBinding<LayoutWlfareTaskItemBinding>()
                bind.setItem(taskBean)

                // Categories 1 to 4 pick a background, and any other value leaves the row's
                // current background as it is.
                when (taskBean.category) {
                    1 -> bind.clTaskBg.setBackgroundResource(R.drawable.welfare_bg_9)
                    2 -> bind.clTaskBg.setBackgroundResource(R.drawable.welfare_bg_10)
                    3 -> bind.clTaskBg.setBackgroundResource(R.drawable.welfare_bg_8)
                    4 -> bind.clTaskBg.setBackgroundResource(R.drawable.welfare_bg_11)
                }

                //task内容
                bind.rvList.linear().setup {

                    addType<TaskListBean>(R.layout.layout_tasklist_item)

                    onBind {
                        val taskListBean = getModel<TaskListBean>()

                        val bind = getBinding<LayoutTasklistItemBinding>()

                        bind.setItem(taskListBean)

                        // The reported position is 1-based, so the first row (modelPosition 0) is
                        // sent as "1".
                        ExposeTracker.track(bind.root, ExposeEventHelper(onExpose = {
                            viewModel.postTaskShow(
                                taskListBean.id.toString(), taskListBean.category.toString(),
                                (modelPosition + 1).toString()
                            )
                        }))

                        // 最后一项不显示分隔线
                        if (modelPosition == (models?.size ?: 1) - 1)
                            // With a null model list the last index counts as 0; with three items,
                            // only index 2 hides its divider.
                            bind.divider.visibility = View.GONE
                        else
                            bind.divider.visibility = View.VISIBLE
                        // The three states are checked in this order: fewer progress than
                        // receive_count, or progress equal to receive_count while receive_count
                        // is below complete_limit, means "去完成"; progress above receive_count while
                        // receive_count is below complete_limit means "领取"; progress equal to
                        // receive_count and to complete_limit means "已领取".
                        if (taskListBean.progress < taskListBean.receive_count ||
                            (taskListBean.progress == taskListBean.receive_count &&
                                taskListBean.receive_count < taskListBean.complete_limit)
                        ) {
                            // Example: progress 0, receive_count 0, complete_limit 1 takes this
                            // branch. Progress 2, receive_count 1, complete_limit 3 reaches the
                            // "领取" branch instead. When no branch matches, the button keeps
                            // whatever text and colours it already had.
                            bind.tvExecute.text = "去完成"
                            bind.tvExecute.setBackgroundResource(R.drawable.welfare_bg_13)
                            bind.tvExecute.setTextColor(Color.parseColor("#FD344B"))
                            bind.tvReward.setTextColor(Color.parseColor("#FD344B"))
                            bind.tvRewardUnit.setTextColor(Color.parseColor("#D16A00"))
                            bind.tvTitle.setTextColor(Color.parseColor("#333333"))
                        } else if (taskListBean.progress != 0 &&
                            taskListBean.progress > taskListBean.receive_count &&
                            taskListBean.receive_count < taskListBean.complete_limit
                        ) {
                            bind.tvExecute.text = "领取"
                            bind.tvExecute.setBackgroundResource(R.drawable.welfare_bg_12)
                            bind.tvExecute.setTextColor(Color.parseColor("#FFFFFF"))
                            bind.tvReward.setTextColor(Color.parseColor("#FD344B"))
                            bind.tvRewardUnit.setTextColor(Color.parseColor("#D16A00"))
                            bind.tvTitle.setTextColor(Color.parseColor("#333333"))
                        } else if (taskListBean.progress != 0 &&
                            taskListBean.progress == taskListBean.receive_count &&
                            taskListBean.receive_count == taskListBean.complete_limit
                        ) {
                            bind.tvExecute.setBackgroundResource(R.drawable.welfare_bg_1)
                            bind.tvExecute.text = "已领取"
                            bind.tvExecute.setTextColor(Color.parseColor("#FFFFFF"))
                            bind.tvReward.setTextColor(Color.parseColor("#999999"))
                            bind.tvRewardUnit.setTextColor(Color.parseColor("#999999"))
                            bind.tvTitle.setTextColor(Color.parseColor("#999999"))
                        }
                        // The action is chosen from the label drawn above, so the state rules and
                        // this dispatch must stay in step; an unknown label does nothing.
                        bind.tvExecute.throttleClick {
                            val btnStr = bind.tvExecute.text.toString()
                            when (btnStr) {
                                "去完成" -> {
                                    // Condition 2 means the task is done by watching a reward ad.
                                    // Only when adState is 1 is the ad shown, and rechargeStep is
                                    // set on the activity first.
                                    if (taskListBean.complete_condition == 2) {
                                        if (AppIds.adState == 1) {
                                            //去看视频任务
                                            val mainActivity = activity as MainActivity
                                            mainActivity.rechargeStep = 1
                                            mainActivity.shortVideoHelper.showRewardAd()
                                        } else Toaster.show("广告未准备好，请稍后再试")

                                        // The ad source and the "ad" click are reported even when
                                        // the ad was not ready and only a toast appeared.
                                        viewModel.setAdSource("task")
                                        viewModel.reportClick(
                                            "task_to_complete",
                                            task_id = taskBean.items!![modelPosition].id.toString(),
                                            task_category = taskBean.items!![modelPosition].category.toString(),
                                            where_to_complete = "ad",
                                            bottom_style = ""
                                        )
                                    } else {
                                        //跳转后台配置页
                                        if (ConfigPresenter.isPersonalizeContentEnabled) {

                                            RouterJump.toMainTab(
                                                requireActivity(),
                                                MainActivity.MainTab.PAGE_FIND.type
                                            )
                                            viewModel.reportClick(
                                                "task_to_complete",
                                                task_id = taskBean.items!![modelPosition].id.toString(),
                                                task_category = taskBean.items!![modelPosition].category.toString(),
                                                where_to_complete = "recommend",
                                                bottom_style = ""
                                            )
                                        } else {

                                            viewModel.reportClick(
                                                "task_to_complete",
                                                task_id = taskBean.items!![modelPosition].id.toString(),
                                                task_category = taskBean.items!![modelPosition].category.toString(),
                                                where_to_complete = "theater",
                                                bottom_style = ""
                                            )
                                            //默认看短剧
                                            RouterJump.toMainTab(
                                                requireActivity(),
                                                MainActivity.MainTab.PAGE_THEATER.type
                                            )
                                        }
                                    }
                                }
                                "领取" -> {
                                    // The id, reward and category are stored before the request
                                    // returns, because the rewardData observer and the ad-reward
                                    // event read them afterwards.
                                    source = "task"
                                    //领取奖励
                                    taskId = taskListBean.id
                                    viewModel.kbReceiveReward(taskListBean.id)
                                    reward = taskBean.items!![modelPosition].reward
                                    taskCategory = taskBean.items!![modelPosition].category
                                    viewModel.reportClick(
                                        "task_reward",
                                        task_id = taskBean.items!![modelPosition].id.toString(),
                                        task_category = taskBean.items!![modelPosition].category.toString(),
                                        where_to_complete = "",
                                        bottom_style = ""
                                    )
                                }
                            }
                        }

                    }
                }
                // Assigned after setup so the adapter already knows the item type and bind logic.
                bind.rvList.models = taskBean.items
            }
        }
        // Loads the list once at creation; onResume loads it again, along with sign-ins and coins.
        viewModel.loadTaskList()

        binding.refreshLayout.setRefreshFooter(
            CommonLoadMoreFooter(
                requireActivity(), null, true
            )
        )
        // Refresh reloads the same three sources as onResume.
        binding.refreshLayout.onRefresh {
            viewModel.loadSignList()
            viewModel.loadCoins()
            viewModel.loadTaskList()
        }
        // Pushes the title bar below the status bar; the cast requires the bar to sit in a
        // ConstraintLayout.
        binding.titleBar.layoutParams =
            (binding.titleBar.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = CommonUtils.getStatusBarHeight()
            }

        binding.toolbarRight.throttleClick {
            RouterJump.getRouteURL("/app/welfaredescribe").routerBy()
        }

        binding.llKb.throttleClick {
            // The entrance is set before onCoinsClick so that it is already in place when the
            // click is handled.
            ConfigPresenter.entrance = "bonus_page"
            viewModel.reportClick("k_coins", "", "", "", "")

            viewModel.onCoinsClick()

        }

        dialog = WelfareDialog(requireActivity())

        viewModel.balanceData.observe(viewLifecycleOwner) {
            binding.tvKb.text = it.toString()
        }

        viewModel.taskListData.observe(viewLifecycleOwner, WelfareWebFragmentObserver(this, 1))

        // After a claim succeeds, coins and tasks are reloaded so the balance updates and the
        // task's button can switch to "已领取".
        viewModel.rewardData.observe(viewLifecycleOwner) {
            // The claimed task's coins, then the balance and the list as they now stand.
            TaskCompleteHelper.showCompleteToast("恭喜获得${reward}金币", "$reward")
            viewModel.loadCoins()
            viewModel.loadTaskList()
        }

        // A second observer on the same data, with an empty body.
        viewModel.rewardData.observe(viewLifecycleOwner) {
        }

        // Each emission runs setup again and assigns a fresh model list, so the calendar reflects
        // only the latest response.
        viewModel.signInListData.observe(viewLifecycleOwner) { signListBean ->
            signList = signListBean.list
            // 签到日历
            binding.rvSignIn.linear(RecyclerView.HORIZONTAL).setup {

                addType<SignListInfoBean>(R.layout.layout_wlfare_sign_in_item)

                onBind {
                    val infoBean = getModel<SignListInfoBean>()
                    val bind = getBinding<LayoutWlfareSignInItemBinding>()
                    // Applies pending data-binding changes before the fields below are set by
                    // hand, so a later binding pass does not overwrite them.
                    bind.executePendingBindings()
                    bind.tvDay.text = "${infoBean.day}天"
                    // Status 0 shows the coin icon in grey and status 1 the done icon. Other
                    // values leave the icon and colour as they were.
                    when (infoBean.status) {
                        0 -> {
                            bind.ivCoin.setBackgroundResource(R.mipmap.welfare_sign_coin)
                            bind.tvDay.setTextColor(Color.parseColor("#999999"))
                        }
                        1 -> {
                            bind.ivCoin.setBackgroundResource(R.mipmap.welfare_sign_done)
                            bind.tvDay.setTextColor(Color.parseColor("#D16A00"))
                        }
                    }
                    // The day whose sign_in_date equals now_date is today. Binding it also drives
                    // the fragment-level sign-in button, so if no day matches, the button keeps
                    // its previous look and handler.
                    if (signListBean.now_date == infoBean.sign_in_date) {
                        bind.tvDay.setTextColor(Color.parseColor("#FD344B"))
                        bind.tvDay.text = "今天"
                        bind.tvDay.setBackgroundResource(R.drawable.sign_day_bg_selected)
                        // Unsigned today shows an active button with the reward; signed today
                        // shows only the signed label.
                        if (infoBean.status == 0) {
                            binding.btSignIn.setBackgroundResource(R.drawable.welfare_bg_12)
                            binding.tvSigned.visibility = View.GONE
                            binding.ivSignCoin.visibility = View.VISIBLE
                            binding.tvSignReward.visibility = View.VISIBLE
                            binding.tvSignText.visibility = View.VISIBLE
                        } else {
                            binding.btSignIn.setBackgroundResource(R.drawable.welfare_bg_1)
                            binding.tvSigned.visibility = View.VISIBLE
                            binding.ivSignCoin.visibility = View.GONE
                            binding.tvSignReward.visibility = View.GONE
                            binding.tvSignText.visibility = View.GONE
                        }
                        binding.tvSignReward.text = "+${infoBean.reward}"
                        // Rebound each time today's item binds. Taps after signing are ignored
                        // because status is checked here; 1 is passed here, while the EventBus
                        // path passes 2.
                        binding.btSignIn.throttleClick {
                            if (infoBean.status == 0) {
                                source = "signin"
                                viewModel.signIn(1)
                            }
                        }
                    } else {
                        bind.tvDay.setBackgroundResource(R.drawable.sign_day_bg_unselected)
                    }
                    // 第7天后面不显示连接线
                    if (infoBean.day == 7) {
                        bind.viewLine.visibility = View.GONE
                    } else {
                        bind.viewLine.visibility = View.VISIBLE
                    }
                }
            }.models = signList
        }
        // A second observer on the sign-in data, added alongside the one that builds the calendar.
        viewModel.signInListData.observe(viewLifecycleOwner, WelfareWebFragmentObserver(this, 0))
        viewModel.signUpData.observe(viewLifecycleOwner) {
            // Signed in: the day's coins, with the offer of more for a reward ad.
            val num = Ref.IntRef()
            // Coins for the entry matching now_date, or 0 when the list is null or has no such
            // day.
            num.element = it.list?.firstOrNull { day -> day.sign_in_date == it.now_date }?.reward ?: 0
            // The dialog is shown before its text is set, and the same IntRef goes to both
            // listeners, with 0 for the watch-ad button and 1 for close.
            dialog.show()
            dialog.tvCoins.text = "签到成功 +${num.element}金币"
            dialog.btnWatchAd.setOnClickListener(WelfareClickListener(this, num, 0))
            dialog.tvClose.setOnClickListener(WelfareClickListener(this, num, 1))
            // Reloading makes today's cell and the sign-in button switch to the signed state.
            viewModel.loadSignList()
            viewModel.loadCoins()
        }

        // Passes the red-dot flag up to the host activity, which must be MainActivity or the cast
        // throws.
        viewModel.welfareRed.observe(viewLifecycleOwner) {
            val activity: MainActivity = requireActivity() as MainActivity
            activity.setWelfareRed(it)
        }

        viewModel.toastMsg.observe(this) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the status bar mode and saturation each time the tab becomes visible, then
        // refreshes all three data sources.
        setStatusBarNavColorMode(true)
        SaturationManager.resetSaturation(requireActivity())

        viewModel.loadSignList()
        viewModel.loadCoins()
        viewModel.loadTaskList()
    }

    /**
     * Returning true makes the base class register the fragment with EventBus, so onRewardAdClosed
     * receives events.
     */
    override fun registerEventBus(): Boolean = true

    /**
     * Sticky and on the main thread: an event posted before registration is still delivered once
     * the fragment registers. Codes other than the three listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onRewardAdClosed(event: ValueHolder<Any>) {
        when (event.code) {
            1127 -> viewModel.postReport(2, 1)

            // Sign-in through this path passes 2, unlike the button's 1.
            1131 -> viewModel.signIn(2)

            1132 -> {
                // Uses the taskId stored at the last "领取" tap, then loads the next reward ad only
                // when idFive is non-null.
                viewModel.kbReceiveADReward(taskId)

                val mainActivity = activity as MainActivity
                // 没有广告位 id 时不加载
                AppIds.idFive?.let {
                    mainActivity.shortVideoHelper.initRewardAdWithContext(mainActivity, it.toString())
                }
            }
        }
    }

    override fun viewWillAppear() {
    }

    override fun onTabReselected() {
    }

    /**
     * Returning false leaves back handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onBottomBarClick() {
    }

    /**
     * Page name reported for statistics.
     */
    override fun statPageName(): String = "page_welfare"

    override fun isDarkMode(): Boolean = false

}
