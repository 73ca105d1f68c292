/*
 * Routes a LiveData change to one of many activities and updates that screen's views, with a fixed
 * case number choosing which screen it serves. Every branch casts the stored activity to one
 * concrete subclass and casts the value to the type that screen's data source emits. If the case
 * number and the activity do not match, the cast throws ClassCastException. Several branches also
 * write shared state, such as User, LoginState, SPUtils and FloatGoldJobPresent, or post runnables
 * that run after the branch has returned.
 */
package com.lordarix.duanju.ui.activity

import unnamed.VipCommonUtils
import activity.AppHelper
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ScreenUtils
import com.drake.brv.BindingAdapter
import com.lib.base_module.User
import com.lib.base_module.baseUI.BaseViewModelActivity
import com.lib.base_module.user.UserBean
import com.lib.common.ext.scrollToPositionWithOffset
import com.lib.common.ext.showToast
import com.lib.common.util.SPUtils
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.presenter.FloatGoldJobPresent
import com.lordarix.duanju.data.SectionTab
import com.lordarix.duanju.data.response.Resource
import com.lordarix.duanju.data.response.SimpleTheaterListBean
import com.lordarix.duanju.data.response.WithDrawOrderBean
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipGoodsListBean
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.dialog.WithDrawalSuccessedDialog
import com.lordarix.duanju.ui.view.TagImageView
import holder.ValueHolder
import app.listeners.ClickHandler
import app.listeners.MultiRunnable
import app.listeners.SplashRunnable
import app.livedata.LiveDataHolder
import login.LoginState
import app.ellatia.EllatiaContainer
import app.ellatia.VipOrderPay
import core.ActivityStack
import status.StatusViewHelper
import tracker.EventTracker
import app.util.CommonUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * One instance serves one screen: caseId is fixed at construction and selects the branch, so the
 * caller must pair each caseId with the activity subclass and the value type that branch casts to.
 */
class ActivityUpdateObserver(
    val activity: BaseViewModelActivity<*, *>,
    val caseId: Int
) : Observer<Any?> {
    /**
     * Generic casts such as Pair, List and Resource are unchecked at runtime, so a wrong element
     * type only fails when an element is read, not at the cast itself.
     */
    override fun onChanged(value: Any?) {
        when (caseId) {
            0 -> {
                // Because activity is a val, this bare cast smart-casts it for the rest of the
                // branch, which gives access to subclass members such as binding.
                activity as AutoBuyRecordActivity
                activity.showEmptyUi()
            }

            1 -> {
                activity as FreeKBRecordActivity
                // When first is true, both flags are passed on; otherwise isScrollToLoad is
                // cleared, and this is the only path in this branch that changes it.
                val pair = value as Pair<Boolean, Boolean>
                if (pair.first) {
                    activity.binding.refreshLayout.F(pair.first, pair.second)
                } else {
                    activity.binding.refreshLayout.o(true)
                    activity.isScrollToLoad = false
                }
            }

            2 -> {
                activity as KbConsumptionRecordActivityActivity
                activity.binding.statusView.showEmpty("暂无记录")
            }

            3 -> {
                // 登录验证码
                activity as LoginVerificationCodeActivity
                val user = value as UserBean
                EventTracker.report("login_success", "page_phone_login_verify", ActionType.EVENT_TYPE_ACTION) {
                    add(2, "login_type")
                    add(User.is_user_change, "is_user_change")
                }
                // Login flags are set and the event is posted before the pending action runs, so
                // that action already sees the logged-in state.
                LoginState.loginStatus.value = true
                LiveDataHolder.flag.value = true
                AppHelper.postEvent(ValueHolder<Any>(1114))
                LoginState.pendingAction?.invoke(activity)
                // The pending action is cleared after it is invoked, so it runs at most once per
                // login; when it is null, nothing is invoked.
                LoginState.pendingAction = null
                // The runnable is posted with id 2 and runs 200 ms later on the main thread, after
                // the login state above has been published.
                Handler(Looper.getMainLooper()).postDelayed(SplashRunnable(activity, 2), 200)
            }

            4 -> {
                //注销成功
                activity as LogoffActivity
                showToast("注销成功")
                // The in-memory user is cleared before the stored preferences are cleared, and
                // then the gold job is stopped before it is reset.
                User.clear()
                SPUtils.putBoolean("user_token", false)
                SPUtils.kv.mmkv.clearAll()
                FloatGoldJobPresent.stop()
                FloatGoldJobPresent.reset()
                // The runnable runs 500 ms after the toast, using the same activity and id 1.
                Handler(Looper.getMainLooper()).postDelayed(MultiRunnable(activity, 1), 500)
            }

            5 -> {
                //消息列表
                activity as MessageCenterActivity
                // A null list is passed to the adapter as it is, without being replaced by an
                // empty list.
                val data = value as List<Any?>?
                BindingAdapter.a(AppHelper.getBindingAdapter(activity.binding.rvMsg), data)
            }

            6 -> {
                // 我的收藏
                activity as MineCollectActivity
                val editing = value as Boolean
                // The editing flag is acted on only while the pager shows page index 1; on any
                // other page the change is ignored, so the toolbar can stay in its previous state.
                if (activity.binding.viewPager.currentItem == 1) {
                    if (editing) {
                        activity.binding.viewPager.setUserInputEnabled(false) // 左右滑动
                        activity.binding.tvEdit.text = "取消"
                        activity.binding.btnCompile.text = "小说书架"
                        AppHelper.setViewVisibleOrGone(activity.binding.btnCompile, true)
                    } else {
                        activity.binding.viewPager.setUserInputEnabled(true) // 左右滑动
                        activity.binding.tvEdit.text = "编辑"
                        activity.binding.btnCompile.text = "小说书架"
                        AppHelper.setViewVisibleOrGone(activity.binding.btnCompile, false)
                    }
                }
            }

            7 -> {
                // 播放记录
                activity as MineHistoryActivity
                val clear = value as Boolean
                // Only true is handled: the list switches to its empty state, retry closes the
                // page, and the edit button is hidden. A false value leaves the screen unchanged.
                if (clear) {
                    val statusView = activity.binding.statusView
                    statusView.showEmpty("暂无最近观看")
                    StatusViewHelper.setOnRetry(statusView) {
                        activity.finish()
                    }
                    activity.binding.tvEdit.visibility = View.INVISIBLE
                }
            }

            8 -> {
                // 我的-收益页面
                activity as MineIncomeActivity
                val data = (value as UserBean)
                // The global user is replaced before the labels are filled, so other readers of
                // User see the same data that this page shows.
                User.set(data)
                activity.binding.tvTitle.text = data.species
                activity.binding.tvBalance.text = data.cash_remain
            }

            9 -> {
                // The local val shadows the property with the cast type, so the lambdas below read
                // NewKBRechargeActivity members directly.
                val activity = activity as NewKBRechargeActivity
                val data = value as VipGoodsListBean
                // With no goods, both the list and seeVip are hidden, and no selection is made.
                if (data.items.isNotEmpty()) {
                    val adapter = AppHelper.getBindingAdapter(activity.binding.rvVipGoods)
                    adapter.m(data.items)
                    // A default item is chosen only when both VIP and KB display flags are on;
                    // otherwise the list is filled without any selection call.
                    if (ConfigPresenter.isShowVip && ConfigPresenter.isShowKb) {
                        var firstDefaultItem = -1
                        // The labeled run block lets return@breaking leave the whole
                        // forEachIndexed loop, whereas a plain return@forEachIndexed would only
                        // skip one element. For example, with items [A default, B whose product_id
                        // equals vipId], index 0 sets selectIndex to 0 and index 1 sets it to 1
                        // and stops the loop.
                        run breaking@{
                            AppHelper.getBindingAdapter(activity.binding.rvVipGoods).t?.forEachIndexed { index, any ->
                                any?.also {
                                    if (it is VipGoodsBean) {
                                        // vipId 非空且与该项 product_id 相同时选中该项
                                        if (activity.vipId.isNotEmpty() && it.product_id == activity.vipId) {
                                            activity.selectIndex = index
                                            return@breaking // 退出 breaking 块
                                        }
                                        // 处理 default_select 字段逻辑
                                        if (it.default_select && firstDefaultItem == -1) {
                                            // 仅记录第一个 default_select=true 的项
                                            firstDefaultItem = index
                                        }
                                        // This assignment repeats on every later item once a
                                        // default is found. If no item matches vipId and none is a
                                        // default, selectIndex keeps whatever value it had before.
                                        if (firstDefaultItem >= 0) {
                                            activity.selectIndex = firstDefaultItem
                                        }
                                    }
                                }
                            }
                        }
                        // The fallback order is selectIndex, then vip_position if it is inside the
                        // list, then 0. For example, selectIndex -1 and vip_position 5 with 3
                        // items gives index 0.
                        if (activity.selectIndex >= 0) {
                            adapter.l(activity.selectIndex, true)
                        } else if (activity.vip_position >= 0 && activity.vip_position < data.items.size) {
                            adapter.l(activity.vip_position, true)
                        } else {
                            adapter.l(0, true)
                        }
                    }
                } else {
                    activity.binding.apply {
                        rvVipGoods.visibility = View.GONE
                        seeVip.visibility = View.GONE
                    }
                }
            }

            10 -> {
                activity as NewVipPayContinueActivity
                val rst = value as Resource<VipOrderPay>
                // A failed result leaves the page untouched. On success, data is asserted
                // non-null, so a successful result without data throws here.
                if (rst.isSuccessful) {
                    val order = rst.data!!
                    //设置封面
                    AppHelper.loadImageSized(
                        activity.binding.outerFrameImage,
                        order.goodTag,
                        R.mipmap.bg_normal,
                        4
                    )
                    activity.binding.order = order
                    //设置原价
                    activity.binding.tvOriginalPrice.paint.flags =
                        Paint.STRIKE_THRU_TEXT_FLAG
                    // The redraw is requested so the strike-through flag, which is set outside
                    // normal text updates, shows straight away.
                    activity.binding.tvOriginalPrice.invalidate()
                    //设置优惠
                    VipCommonUtils.setNumberHighlightText(
                        activity.binding.tvSavePrice,
                        order.discountsPrice,
                        Color.parseColor("#FFD914"),
                        18,
                        false,
                        112
                    )
                    //设置支付方式
                    if (order.payType == 1) {
                        activity.binding.aliLayout.visibility = View.VISIBLE
                    } else if (order.payType == 2) {
                        activity.binding.wxLayout.visibility = View.VISIBLE
                    }
                    val user = User.get()
                    // A missing user maps to -1 and gets the first-purchase label; only statuses 2
                    // and 3 get the renewal label.
                    val vipStatus = user?.vip_status ?: -1
                    if (vipStatus == 3 || vipStatus == 2) {
                        activity.binding.btnPay.text = "立即续费"
                    } else {
                        activity.binding.btnPay.text = "立即开通"
                    }
                    VipCommonUtils.addClickScaleEffect(activity.binding.clPay) {
                        activity.startPay()
                    }
                }
            }

            11 -> {
                activity as RechargeConsumptionRecordActivity
                val data = value as UserBean
                User.set(data)
                activity.binding.tvChargeKbMoney.text =
                    CommonUtils.formatCount(data.chargeKB)
                activity.binding.tvGiftKbMoney.text =
                    CommonUtils.formatCount(data.freeKB)
            }

            12 -> {
                activity as RechargeKbRecordActivity
                val data = value as List<Any?>?
                data?.also {
                    if (it.isNotEmpty()) {
                        activity.binding.easylayout.showContent()
                        activity.recordAdapter?.m(it)
                    }
                }
            }

            13 -> {
                activity as SimpleActivity
                val data = value as SimpleTheaterListBean
                AppHelper.getBindingAdapter(activity.binding.rvSimpleTheater).m(data.list)
            }

            14 -> {
                activity as TheaterDetailActivity
                val container = value as EllatiaContainer
                // The header is reset first (tag cleared, play icon and title bar hidden, chapter
                // list shown, click listeners removed) and then rebuilt from the new data, so a
                // repeated emission does not stack listeners.
                TagImageView.loadTag(activity.binding.ivCover, null, 20)
                activity.binding.ivPlayCenter.visibility = View.GONE
                activity.binding.clTitle.visibility = View.GONE
                activity.binding.rvChapter.visibility = View.VISIBLE
                activity.binding.qbtnCollect.setOnClickListener(null)
                activity.binding.qbtnPlay.setOnClickListener(null)
                val theater = container.data
                // The follow info is synced before followVM is read, so the collect state bound
                // below reflects it.
                theater.syncBindingFollowInfo()
                activity.binding.isBooked = theater.followVM
                //合集图片
                AppHelper.loadImageDefault(
                    activity.binding.ivCover,
                    theater.cover_url,
                    0,
                    6
                )
                activity.binding.tvName.text = theater.title ?: ""
                activity.binding.tvTitle.text = theater.title ?: ""
                activity.binding.introduce.setTextSize(14)
                activity.binding.introduce.setTextColor(0xCCFFFFFF.toInt())
                activity.binding.introduce.setMoreTextColor(0xFFFFD600.toInt())
                // Both a null and an empty introduction fall back to the placeholder text.
                activity.binding.introduce.setText((theater.introduction ?: "").ifEmpty { "暂无简介" })
                activity.binding.introduce.setOnClickListener(ClickHandler(activity, 3))
                // 书籍信息区域
                if (theater.c_title.isNullOrEmpty()) {
                    activity.binding.enterBookLay.visibility = View.GONE
                } else {
                    activity.binding.enterBookLay.visibility = View.VISIBLE
                    activity.binding.titlebook.text = theater.c_title
                    //书籍信息展示次数
                    EventTracker.report(
                        "page_ellatia_detail-book_operation-show",
                        "page_ellatia_detail",
                        ActionType.EVENT_TYPE_SHOW
                    ) {
                        add(theater.id, "theater_id")
                    }
                }
                VipCommonUtils.addClickScaleEffect(activity.binding.enterBookLay) {
                    activity.jump2BookDetail(theater.cid ?: "")
                }
                // 书籍信息区域 end

                // 题材与热度描述
                if (theater.theme.isNullOrEmpty() && theater.pv_hour_all_desc.isNullOrEmpty()) {
                    activity.binding.tvTheme.text = ""
                    activity.binding.tvPvDesc.text = ""
                } else if (theater.theme.isNullOrEmpty() && !theater.pv_hour_all_desc.isNullOrEmpty()) {
                    activity.binding.tvTheme.text = ""
                    activity.binding.tvPvDesc.text = theater.pv_hour_all_desc
                } else if (!theater.theme.isNullOrEmpty() && theater.pv_hour_all_desc.isNullOrEmpty()) {
                    activity.binding.tvTheme.text = theater.theme!!.joinToString(" ")
                    activity.binding.tvPvDesc.text = ""
                } else if (!theater.theme.isNullOrEmpty() && !theater.pv_hour_all_desc.isNullOrEmpty()) {
                    activity.binding.tvTheme.text = theater.theme!!.joinToString(" ")
                    activity.binding.tvPvDesc.text = "${theater.pv_hour_all_desc} / "
                }
                activity.tagAdapter.m(theater.desc_tags)
                // 评分
                var score = 0f
                // A null or non-numeric score leaves score at 0 and shows the no-rating style; for
                // example, "8.5" parses to 8.5f and shows as "8.5分" in yellow.
                try {
                    theater.score?.also {
                        score = it.toFloat()
                    }
                } catch (e: Exception) {
                }
                if (score == 0f) {
                    activity.binding.tvScore.text = "暂无评分"
                    activity.binding.tvScore.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        AppCompatResources.getDrawable(activity, R.mipmap.ic_score_black), null, null, null
                    )
                    activity.binding.tvScore.setTextColor(Color.parseColor("#999999"))
                } else {
                    activity.binding.tvScore.text = "${theater.score}分"
                    activity.binding.tvScore.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        AppCompatResources.getDrawable(activity, R.mipmap.ic_score_yellow), null, null, null
                    )
                    activity.binding.tvScore.setTextColor(Color.parseColor("#FFBD13"))
                }
                // 背景色
                var backgroundColor = Color.BLACK
                try {
                    // A null bg_color uses "#000000", and a string that parseColor rejects throws
                    // and is caught, so black is kept.
                    backgroundColor = Color.parseColor(theater.bg_color ?: "#000000")
                } catch (e: Exception) {
                }
                // 背景毛玻璃
                activity.binding.blurView.setFilterColor(backgroundColor)
                AppHelper.loadImageDefault(
                    activity.binding.blurView,
                    theater.cover_url,
                    0,
                    6
                )
                activity.binding.cl.setBackgroundColor(backgroundColor)
                val tag = theater.tags?.firstOrNull()
                // The cover tag is loaded again with the first tag's picture, or with null when
                // there are no tags, which replaces the reset done at the top of this branch.
                TagImageView.loadTag(activity.binding.ivCover, tag?.picture, 20)
                // 更新状态
                when (theater.theater_parent_update_daily_status) {
                    0 -> {
                        // 完结
                        activity.binding.tvUpset.text = "已完结 · ${theater.total}集全"
                    }

                    1 -> {
                        // 更新中
                        activity.binding.tvUpset.text = "更新中 · ${theater.total}集全"
                        // Only the first update config entry is used; when the list is null or
                        // empty, neither the count text nor the week text is set.
                        theater.up_config?.firstOrNull()?.let {
                            var updateStr = ""
                            // The range starts one past current_num. For example, current_num 9
                            // and total 20 show "10-20", followed by the daily time and the count
                            // per update.
                            activity.viewModel.currentTheater()?.also { ellatia ->
                                activity.binding.upAndUpCount.text =
                                    "${ellatia.current_num + 1}-${ellatia.total}待更新·每日${
                                        TimeDateUtils.formatTime(
                                            TimeDateUtils.toCalendar(it.theater_parent_update_time * 1000).time
                                        )
                                    }更新${it.num}集"
                            }

                            val current = System.currentTimeMillis()
                            val parentUpdate = it.theater_parent_update_time * 1000
                            // Formatting now as a date and parsing it back gives today's local
                            // midnight, so current minus that value is the milliseconds elapsed
                            // today.
                            val targetDate: Date = SimpleDateFormat("yyyy-MM-dd").parse(
                                TimeDateUtils.format(current, "yyyy-MM-dd")
                            )
                            // The update time, in seconds times 1000, is compared as an offset
                            // from midnight. With 72000 s, which is 72,000,000 ms or 20:00, a
                            // check at 10:00 (36,000,000 elapsed) gives today, and a check at
                            // 21:00 (75,600,000) gives tomorrow.
                            if (current - targetDate.time < parentUpdate) {
                                updateStr += "${
                                    TimeDateUtils.format(
                                        current, "MM月dd日"
                                    )
                                } 今日"
                            } else {
                                val calendar = Calendar.getInstance()
                                calendar.timeInMillis = current
                                // Calendar.add carries over month and year ends, so the last day
                                // of a month advances to the first of the next.
                                calendar.add(Calendar.DATE, 1)
                                updateStr += "${
                                    TimeDateUtils.format(
                                        calendar.timeInMillis, "MM月dd日"
                                    )
                                } 明日"
                            }
                            updateStr += " ${TimeDateUtils.formatTime(TimeDateUtils.toCalendar(parentUpdate).time)}继续更新"

                            activity.binding.week.text = updateStr
                        }
                    }

                    2 -> {
                        // 待更新
                        activity.binding.tvUpset.text = "待更新"
                        activity.binding.upAndUpCount.text = "后续剧集待更新"
                    }
                }
                //收藏
                VipCommonUtils.addClickScaleEffect(activity.binding.qbtnCollect) {
                    activity.onCollectClick()
                }
                VipCommonUtils.addClickScaleEffect(activity.binding.qbtnPlay) {
                    activity.onPlayClick()
                }

                // indexOfFirst returns -1 when no section contains the current chapter, and then
                // the earlier tabPosition is kept.
                val sectionIndex = container.tabs.indexOfFirst {
                    it is SectionTab && it.`in`(activity.chapterPosition)
                }
                if (sectionIndex >= 0) {
                    activity.tabPosition = sectionIndex
                }
                // A chapter index past the end of the new list is reset to -1, so the scroll below
                // is skipped instead of targeting a missing item.
                if (activity.chapterPosition >= container.chapters.size) {
                    activity.chapterPosition = -1
                }
                // Both adapters get their data before the scroll calls, so the target positions
                // exist when scrolling.
                activity.sectionAdapter.m(container.tabs)
                activity.chapterAdapter.m(container.chapters)
                val tabPosition = activity.tabPosition
                if (tabPosition >= 0) {
                    activity.binding.rvSection.scrollToPositionWithOffset(tabPosition, 0)
                }
                val chapterPosition = activity.chapterPosition
                if (chapterPosition >= 0) {
                    // 让当前集滚动到列表中间附近
                    val offset = ScreenUtils.getScreenWidth() / 2.0 - CommonUtils.dp2px(23) -
                            activity.binding.rvChapter.paddingStart
                    activity.binding.rvChapter.scrollToPositionWithOffset(chapterPosition, offset.toInt())
                }
                // Posting to the list queues the runnable behind the pending layout, so it runs
                // after the new items are laid out.
                activity.binding.rvChapter.post(MultiRunnable(activity, 2))
            }

            else -> {
                //提现订单
                activity as WithDrawalActivity
                val data = value as WithDrawOrderBean
                // The stage dialog is dismissed only while it is attached, and the reference is
                // dropped either way, so it is not reused after the success dialog.
                activity.stageDialog?.run {
                    if (isAdded) dismiss()
                }
                activity.stageDialog = null
                WithDrawalSuccessedDialog(activity).show()
                // After the success dialog is shown, a new VipCommonUtils is stored on
                // ActivityStack, and then the page data is refreshed.
                ActivityStack.helper = VipCommonUtils()
                activity.viewModel.refreshData()
            }
        }
    }
}
