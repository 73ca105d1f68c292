/*
 * Adds a draggable floating countdown badge for a time-limited VIP offer to every activity that
 * extends this class. initView builds the badge hidden in the window's decor view. refreshDragView
 * or bindVipGoods fills it in and starts the countdown. The countdown hides the badge and clears
 * the stored offer times when it runs out. The shared visibleLiveData reports whether the badge is
 * showing, and onDestroy cancels the timer, the drag scope and the pending-list registration.
 */
package com.lordarix.duanju.app

import android.os.CountDownTimer
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ScreenUtils
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.baseUI.DispatchingObserver
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.util.DragViewUtils
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.ui.view.WelfareCircleView
import app.util.CommonUtils
import app.config.ConfigHolder
import app.util2.AgreementTextHelper
import unnamed.VipCommonUtils

abstract class BaseFloatViewActivity<VM : BaseViewModel,VB: ViewDataBinding>
    (layoutId: Int) : BaseActivity<VM, VB>(layoutId) {

    /**
     * Created in initView and also acts as the badge's touch listener; every later call uses ?. so
     * a null value simply skips the work.
     */
    var dragViewUtils: DragViewUtils? = null

    var dragView: WelfareCircleView? = null

    companion object {
        /**
         * Lives in the companion object, so one instance is shared by every activity of every
         * subclass; setValue must be called on the main thread.
         */
        @JvmField
        val visibleLiveData = MutableLiveData<Boolean>()

        @JvmStatic
        fun toCardName(name: String): String {
            var cardName = name
            if (cardName.contains("半年")) cardName = "半年卡"
            else if (cardName.contains("月")) cardName = "月卡"
            else if (cardName.contains("季")) cardName = "季卡"
            else if (cardName.contains("年")) cardName = "年卡"
            else if (cardName.contains("周")) cardName = "周卡"
            return cardName
        }
    }

    /**
     * While the badge is being dragged, an event from a non-first pointer returns false and is not
     * dispatched, so a second finger cannot reach views underneath. First-pointer events still
     * reach super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val pointerIndex = ev.actionIndex
        //上一层dragUtils是否正在拖动
        if (dragViewUtils?.isDragging == true && pointerIndex != 0) {
            return false //拖动时拦截消息，不再分发
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initObserver() {
        super.initObserver()
        // Both the observer and the pending-list entry are tied to this activity; onDestroy
        // removes the listener again, and the contains check keeps a repeated init from adding it
        // twice.
        visibleLiveData.observe(this, DispatchingObserver(2, this@BaseFloatViewActivity))
        CommonUtils.logXError("initObserver", "FloatGoldJobPresent")
        if (!ConfigHolder.pendingList.contains(listener)) {
            ConfigHolder.pendingList.add(listener)
        }
    }

    override fun initView() {
        dragView = WelfareCircleView(this)
        val parentContainer = window.decorView as FrameLayout
        dragViewUtils = DragViewUtils( dragView!!, parentContainer)
        CommonUtils.logXError("create dragUtils", "FloatGoldJobPresent")
        dragViewUtils?.apply {
            topLimit = AgreementTextHelper.getStatusBarHeight( this@BaseFloatViewActivity)
            // Converts 10dp to pixels through densityDpi/160; at 480 dpi this is 480/160*10 = 30.
            dragBoundTop = VipCommonUtils.roundFloat(
                this@BaseFloatViewActivity.getResources().displayMetrics.densityDpi / 160f * 10
            )
            touchOffsetX = VipCommonUtils.roundFloat(
                this@BaseFloatViewActivity.getResources().displayMetrics.densityDpi / 160f * 100
            )
            screenWidth = ScreenUtils.getScreenWidth()
            screenHeight = ScreenUtils.getScreenHeight()
            dragView.setOnTouchListener(this)
            // UNSPECIFIED specs let the badge report its natural size before it is attached, so
            // the start position can be computed from it.
            dragView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // 使用测量后的宽高
            val measuredWidth: Int = dragView.measuredWidth
            val measuredHeight: Int = dragView.measuredHeight
            CommonUtils.logXError(
                "mScreenWidth:" + screenWidth + " measuredWidth = " + measuredWidth,
                "DragViewUtils"
            )
            CommonUtils.logXError(
                "mScreenHeight:" + screenHeight + " measuredHeight = " + measuredHeight,
                "DragViewUtils"
            )
            val viewConfiguration: ViewConfiguration =
                ViewConfiguration.get(this@BaseFloatViewActivity)
            val mTouchSlop: Int = viewConfiguration.scaledTouchSlop
            val maxPixels: Int = AgreementTextHelper.dp2px(
                this@BaseFloatViewActivity, 150f
            )
            // 首次显示时，计算初始位置（屏幕右侧中间偏下）
            if (bottomLimit == 0) {
                bottomLimit = screenHeight - measuredHeight - dragBoundTop
            }
            val buttonRightMargin: Int = AgreementTextHelper.dp2px(
                dragView.getContext(), 15f
            )
            // On a 1080x2340 screen at density 3 with a 200x200 badge, left = 1080-200-45 = 835
            // and top = 2340-200-450 = 1690, placing it near the right edge, 150dp above the
            // bottom.
            val initialLeft = screenWidth - measuredWidth - buttonRightMargin
            val buttonBottomMargin: Int = AgreementTextHelper.dp2px(
                this@BaseFloatViewActivity, 150f
            )
            val initialTop = screenHeight - measuredHeight - buttonBottomMargin
            parentContainer.addView(
                dragView, buildLayoutParams(
                    initialLeft, initialTop,
                    measuredWidth, measuredHeight
                )
            )
            // Starts hidden; refreshDragView shows it only when a stored offer time exists.
            dragView.setVisibility(View.GONE)
        }
    }

    val listener = FloatListener()
    var countDownTimer: CountDownTimer? = null
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops onFinish from touching ConfigPresenter and the views after
        // the activity is gone.
        ConfigHolder.pendingList.remove(listener)
        countDownTimer?.cancel()
        dragViewUtils?.let { CommonUtils.cancelScope(it.coroutineScope) }
    }

    override fun onResume() {
        super.onResume()
        dragViewUtils?.restorePosition()
    }

    fun hideDragView() {
        Log.e("ddwfqfwqss","hideDragView")
        dragViewUtils?.hideDragView()
    }

    class FloatListener
    /**
     * 刷新并显示悬浮窗
     */
    fun refreshDragView() {
        try {
            // A stored ORINGIN_AT_TIME of 0 means no offer is pending, so nothing is shown.
            // startCountdown writes 0 back when the offer expires. LiveData.setValue throws
            // IllegalStateException off the main thread, and the catch below absorbs that case.
            if (ConfigPresenter.kv.decodeInt("ORINGIN_AT_TIME", 0) != 0) {
                dragViewUtils?.showDragView()
                visibleLiveData.setValue(true)
                dragView?.binding?.tvPrice?.text = ConfigPresenter.originPrice
                dragView?.binding?.tvName?.text = toCardName(ConfigPresenter.kv.decodeString("ORINGIN_NAME", "")?:"")
                dragView?.binding?.tvTimeH?.let { tvTimeH ->
                    startCountdown(
                        tvTimeH
                    , dragView?.binding!!.tvTimeM
                    , dragView?.binding!!.tvTimeF
                    , ConfigPresenter.kv.decodeInt("ORINGIN_AT_TIME", 0).toLong()
                    , ConfigPresenter.kv.decodeInt("ORINGIN_DURATION_TIME", 0).toLong())
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the badge from a goods bean and the given times but, unlike refreshDragView, neither
     * shows it nor posts to visibleLiveData; a null product_name sets the name text to null.
     */
    fun bindVipGoods(bean: VipGoodsBean, atTime: Int, durationTime: Int) {
        dragView?.binding?.tvPrice?.text = bean.price
        dragView?.binding?.tvName?.text = bean.product_name?.let { toCardName(it) }
        dragView?.binding?.tvTimeH?.let { tvTimeH ->
            startCountdown(tvTimeH
                , dragView?.binding!!.tvTimeM
                , dragView?.binding!!.tvTimeF, atTime.toLong(), durationTime.toLong())
        }
    }

    /**
     * 启动倒计时，结束时隐藏悬浮窗
     */
    fun startCountdown(
        tvTimeH: TextView,
        tvTimeM: TextView,
        tvTimeS: TextView,
        atTime: Long,
        durationTime: Long,
    ) {
        // Cancelling first keeps a single timer writing to the badge when the countdown is
        // restarted.
        countDownTimer?.cancel()

        // atTime and durationTime are in seconds. With atTime=1,700,000,000, durationTime=3600 and
        // now 600,000 ms after atTime, remain = 3,000,000 ms and the first tick shows 00:50:00.
        var endTime = atTime * 1000 + durationTime * 1000
        var currentTime = System.currentTimeMillis()
        var remain = endTime - currentTime
        if (remain > 0) {
            val timer = object : CountDownTimer(remain, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Hours are not wrapped at 24, so 90,000,000 ms shows "25".
                    val hours = millisUntilFinished / 3600000
                    val minutes = (millisUntilFinished % 3600000) / 60000
                    val seconds = (millisUntilFinished % 60000) / 1000
                    tvTimeH.text = String.format("%02d", hours)
                    tvTimeM.text = String.format("%02d", minutes)
                    tvTimeS.text = String.format("%02d", seconds)

                }
                override fun onFinish() {
                    tvTimeH.text = "00"
                    tvTimeM.text = "00"
                    tvTimeS.text = "00"
                    // Clearing the stored times makes the next refreshDragView skip showing the
                    // badge.
                    ConfigPresenter.setOriginAtTime(0)
                    ConfigPresenter.kv.encode("ORINGIN_DURATION_TIME",0)
                    visibleLiveData.setValue(false)
                    dragViewUtils?.hideDragView()
                    ConfigPresenter.setOriginIsWan(false)
                }
            }
            timer.start()
            countDownTimer = timer
        } else {
            // An offer already past its end gets the same reset as a finished countdown, without
            // starting a timer.
            tvTimeH.text = "00"
            tvTimeM.text = "00"
            tvTimeS.text = "00"
            ConfigPresenter.setOriginAtTime(0)
            ConfigPresenter.kv.encode("ORINGIN_DURATION_TIME",0)
            visibleLiveData.setValue(false)
            dragViewUtils?.hideDragView()
            ConfigPresenter.setOriginIsWan(false)
            Log.e("ddwfqfwqss","移除了4")
        }
    }


    /**
     * Each page key maps to a pair of an Int and a key string.
     */
    val coinProgressMap = mapOf(
        "page_preferred_theater" to (3 to "page_preferred_theater_click_coin_progress"),
        "page_rank" to (9 to "page_rank_click_coin_progress"),
        "page_drama_detail" to (4 to "page_drama_detail_click_coin_progress"),
        "theater_collection_feed" to (5 to "theater_collection_feed-coin_progress")
    )
}
