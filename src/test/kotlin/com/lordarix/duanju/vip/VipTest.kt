package com.lordarix.duanju.vip

import com.lordarix.duanju.awaitRouter
import com.lordarix.duanju.navigate
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.settle
import com.lordarix.duanju.finishRequests
import activity.AppHelper
import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.drake.brv.utils.bindingAdapter
import com.lib.base_module.User
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.vip.retrieve.VipFirstWelfareOpenDialog
import com.lordarix.duanju.app.vip.retrieve.VipRetrieveGoodsDialog
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipOrderStatus
import com.lordarix.duanju.ui.activity.NewKBRechargeActivity
import com.lordarix.duanju.ui.activity.NewVipPayContinueActivity
import com.lordarix.duanju.ui.activity.NewVipRechargeActivity
import com.lordarix.duanju.ui.dialog.LoginRequiredDialog
import com.lordarix.duanju.ui.dialog.NewVipOrderDialog
import com.lordarix.duanju.ui.dialog.WxNotPayDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.VipCommonUtils
import com.lordarix.duanju.pay.PaymentBean
import holder.ValueHolder
import org.greenrobot.eventbus.EventBus
import com.lib.base_module.api.NetUrl
import com.lordarix.duanju.data.response.member.VipRechargeListBean
import com.lordarix.duanju.setting.renewal.RenewalDetailActivity
import com.lordarix.duanju.ui.activity.FreeKBRecordActivity
import com.lordarix.duanju.ui.activity.RechargeConsumptionRecordActivity
import com.lordarix.duanju.ui.activity.RechargeKbRecordActivity
import com.lordarix.duanju.ui.activity.VipRechargeListActivity
import com.lordarix.duanju.ui.activity.VipRechargeResultActivity
import com.lordarix.duanju.ui.activity.kb.KbHistoryActivity
import com.lordarix.duanju.ui.dialog.member.activities.MemberExperienceDialog
import com.lordarix.duanju.ui.fragment.KbGetHistoryFragment
import com.lordarix.duanju.ui.fragment.KbConsumerHistoryFragment
import com.lordarix.duanju.data.response.member.KbListBean
import com.lordarix.duanju.ui.viewmodel.RecordItem
import rxhttp.RxHttp
import rxhttp.toAwaitResponse
import com.lordarix.duanju.ui.activity.MainActivity
import autobuy.AutoBuyItem
import com.lordarix.duanju.ui.activity.AutoBuyRecordActivity
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2

/** VIP purchase (V01-V12) and the K-coin store (K01): pages, orders, payment results. */
@RunWith(RobolectricTestRunner::class)
class VipTest {
    companion object {
        lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = startBackendServer()
        }
    }

    @get:Rule
    val name = TestName()

    /** Each test is a new device (a new user of the replacement), logged in as the splash does. */
    @Before
    fun newDevice() {
        logInDevice("vip-" + name.methodName)
    }

    /** The pages a test opened: destroyed after it, so that they take no later test's payment events. */
    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun letRequestsFinish() {
        finishRequests()
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        ConfigPresenter.kv.encode("uminit", false)
    }

    private fun <T : android.app.Activity> open(type: Class<T>, intent: android.content.Intent? = null): ActivityController<T> =
        (if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)).setup().also { opened += it }

    /** What WeChat's pay callback tells the app: the order [prepayId] came back (1112) or was given up (1107). */
    private fun weChatResult(code: Int, prepayId: String?) {
        EventBus.getDefault().post(ValueHolder<Any>(code).apply { value = PaymentBean().apply { payType = 2; this.prepayId = prepayId } })
        settle(500)
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(view: View, text: String): View? {
        if (!view.isShown) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Clicks the shown view with [text], or the clickable view holding it. */
    private fun tap(root: View, text: String) {
        var v: View? = find(root, text) ?: error("\"$text\" not shown in ${texts(root)}")
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        settle(1500)
    }

    private fun shownDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    private inline fun <reified T> FragmentActivity.fragment(): T? =
        supportFragmentManager.fragments.firstOrNull { it is T } as T?

    private fun waitingOrder() = runBlocking { VipCommonUtils.fetchWaitPayOrder(true).await() }.order_detail

    private fun openVipPage(): ActivityController<NewVipRechargeActivity> {
        val controller = open(NewVipRechargeActivity::class.java)
        settle()
        // The first-purchase offer pops over a page of a user who never bought (V06).
        controller.get().fragment<VipFirstWelfareOpenDialog>()?.dismissAllowingStateLoss()
        settle(300)
        return controller
    }

    /** On the VIP page: the weekly goods, WeChat, the agreement ticked, pay past the login gate. */
    private fun payWeeklyWithWeChat(activity: NewVipRechargeActivity) {
        val root = activity.window.decorView
        tap(root, "周卡会员")
        tap(root, "微信支付")
        activity.binding.checkBtn.performClick()
        tap(root, "立即开通")
        // A device user is not logged in: the gate asks, "取消" goes on without logging in.
        val gate = shownDialog() as LoginRequiredDialog
        gate.findViewById<View>(R.id.tvBack)!!.performClick()
        settle(2000) { activity.pendingOrderId.isNotEmpty() }
    }

    @Test
    fun vipPageListsTheGoodsAndOrdersTheChosenOne() {
        val activity = openVipPage().get()
        val goods = activity.binding.rvVipGoods.bindingAdapter.models!!.map { (it as VipGoodsBean).product_name }
        assertEquals(listOf("周卡会员", "连续包月", "季卡会员"), goods)
        // The server's default goods (auto-renew, Alipay only) is chosen first, with its agreement.
        assertEquals("25", activity.binding.tvPrice.text.toString())
        assertTrue(activity.binding.tvAutoRenewLabel.isShown)
        assertEquals(3, activity.binding.rvRights.bindingAdapter.models!!.size)
        assertEquals("如何取消自动续费？", activity.binding.autoPrePop.text.toString())
        // The limited-time price counts down on its card.
        assertTrue(texts(activity.binding.rvVipGoods).any { it.startsWith("限时") })

        payWeeklyWithWeChat(activity)
        assertEquals("19.9", activity.binding.tvPrice.text.toString())
        val order = waitingOrder()!!
        assertEquals(activity.pendingOrderId, order.order_id)
        assertEquals("周卡会员", order.product_name)
        assertEquals(1, order.pay_type)
    }

    @Test
    fun playerShowsThePurchaseSheetAndOrdersTheChosenGoods() {
        // The player opened by its route offers the VIP goods on entry (V04, P10).
        val app = RuntimeEnvironment.getApplication()
        val player = open(ShortVideoActivity2::class.java, navigate(ARouter.getInstance().build(Uri.parse("/home/playDetail?theater_id=101")))).get()
        settle()
        val sheet = player.vipRechargeDialog!!
        assertTrue(sheet.isShowing)
        val goods = sheet.binding.rvGoods.bindingAdapter.models!!.map { (it as VipGoodsBean).product_name }
        assertEquals(listOf("周卡会员", "连续包月", "季卡会员"), goods)
        // Agreement ticked, pay: the chosen goods' order is created and left unpaid (Alipay cannot pay it here).
        sheet.binding.checkBtn.performClick()
        sheet.binding.tvPayBtn.performClick()
        settle(3000) { player.orderId.isNotEmpty() }
        val order = waitingOrder()!!
        assertEquals(player.orderId, order.order_id)
        assertEquals(sheet.selectedGoods!!.product_name, order.product_name)
    }

    @Test
    fun playerSheetShowsPricesAndStaysClosedOnceClosed() {
        val player = open(ShortVideoActivity2::class.java, navigate(ARouter.getInstance().build(Uri.parse("/home/playDetail?theater_id=101")))).get()
        settle()
        val sheet = player.vipRechargeDialog!!
        // Each card shows its price (the quarter's limited-time one while it counts down).
        assertTrue(texts(sheet.binding.rvGoods).containsAll(listOf("19.9", "25", "49.9")))
        // and each K-coin pack its name and price (P10).
        assertTrue(texts(sheet.binding.rvKb).containsAll(listOf("300K币", "¥3", "1000K币", "¥9.9")))
        // Closed, the retrieve offer (V12) asks to stay, over the sheet; its close leaves the sheet.
        sheet.binding.ivClose.performClick()
        settle()
        val offer = player.fragment<VipRetrieveGoodsDialog>()!!
        assertEquals("周卡会员", offer.retrieveData!!.goods!!.product_name)
        offer.dismiss()
        // Closed again (the offer comes once a day): the goods reloaded after the close do not show it
        // again; the unlock's buy button does.
        sheet.binding.ivClose.performClick()
        settle()
        assertFalse(sheet.isShowing)
        player.onOpenVipClick()
        settle()
        assertTrue(sheet.isShowing)
    }

    @Test
    fun failedAlipayPaymentChecksTheSheetsOrderAndStaysOnTheEpisode() {
        val player = open(ShortVideoActivity2::class.java, navigate(ARouter.getInstance().build(Uri.parse("/home/playDetail?theater_id=101")))).get()
        settle()
        val sheet = player.vipRechargeDialog!!
        val statuses = ArrayList<VipOrderStatus>()
        player.viewModel.vipOrderStatus.observeForever { statuses += it }
        // The sheet pays with Alipay unless WeChat is chosen; Alipay (no app, no merchant here) fails the payment.
        sheet.binding.checkBtn.performClick()
        sheet.binding.tvPayBtn.performClick()
        settle(30000) { statuses.isNotEmpty() }
        val order = waitingOrder()!!.order_id
        // The order is checked, and checked again while unpaid; the episode stays.
        assertEquals(order, statuses.first().order_id)
        settle(8000)
        assertTrue(statuses.size > 1 && statuses.all { it.order_id == order })
        assertFalse(texts(player.window.decorView).contains("重新加载"))
    }

    @Test
    fun unpaidWeChatOrderShowsTheNotPaidDialogOnReturn() {
        val controller = openVipPage()
        val activity = controller.get()
        payWeeklyWithWeChat(activity)
        // Back from WeChat (which could not pay): the not-paid dialog offers the order again.
        controller.pause().resume()
        settle(500)
        val dialog = activity.supportFragmentManager.findFragmentByTag("no_pay_dialog") as WxNotPayDialog
        assertEquals(activity.pendingOrderId, dialog.orderId)
        assertEquals("19.9 + 周卡会员", dialog.goodsText)
        // The page recreated (rotated) with the dialog open: the dialog, whose callback is gone, closes.
        controller.recreate()
        settle(500)
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("no_pay_dialog"))
    }

    @Test
    fun alipayResultCodesTakeTheirPaths() {
        val activity = openVipPage().get()
        // What the page holds once it handed an order of the weekly goods to Alipay.
        fun handedToAlipay(): String {
            val order = runBlocking { VipCommonUtils.payVip(2, "vip_week").await() }
            activity.pendingOrderId = order.order_id
            activity.payInProgress = true
            return order.order_id
        }
        val statuses = ArrayList<VipOrderStatus>()
        activity.viewModel.orderStatusData.observeForever { statuses += it }
        // 9000: paid as far as Alipay knows: the order is checked (until the polling gives up).
        val first = handedToAlipay()
        AppHelper().onPayResult(mapOf("resultStatus" to "9000"))
        settle(3000) { statuses.isNotEmpty() }
        assertEquals(first, statuses.first().order_id)
        settle(12000) { ShadowToast.getTextOfLatestToast() == "订单未支付" }
        // 8000: being confirmed: told so, and the order is checked.
        val second = handedToAlipay()
        val checked = statuses.size
        AppHelper().onPayResult(mapOf("resultStatus" to "8000"))
        settle(3000) { statuses.size > checked }
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast())
        assertEquals(second, statuses.last().order_id)
        settle(12000) { ShadowToast.getTextOfLatestToast() == "订单未支付" }
        // 6001: cancelled: told so, the page drops the order and checks nothing.
        handedToAlipay()
        val before = statuses.size
        AppHelper().onPayResult(mapOf("resultStatus" to "6001"))
        settle(3000)
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.payInProgress)
        assertEquals("", activity.pendingOrderId)
        assertEquals(before, statuses.size)
    }

    @Test
    fun pollingStopsAtItsLimitOnAnUnpaidOrder() {
        val activity = openVipPage().get()
        payWeeklyWithWeChat(activity)
        val statuses = ArrayList<VipOrderStatus>()
        activity.viewModel.orderStatusData.observeForever { statuses += it }
        weChatResult(1112, activity.prepayId)
        settle(12000) { ShadowToast.getTextOfLatestToast() == "订单未支付" }
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast())
        settle(3000)
        // The first check and five more, a second apart; none after the limit.
        assertEquals(6, statuses.size)
        assertTrue(statuses.none { it.is_success })
    }

    @Test
    fun paidOrderTurnsTheUserVipAndThePageOffersRenewal() {
        val controller = openVipPage()
        val activity = controller.get()
        payWeeklyWithWeChat(activity)
        assertEquals("开通会员", activity.binding.renewButtonText.text.toString())
        backend.markOrderPaid(activity.pendingOrderId)
        weChatResult(1112, activity.prepayId)
        settle(4000) { User.isVip_2() }
        assertTrue(User.isVip_2())
        assertEquals("立即续费", activity.binding.renewButtonText.text.toString())
        assertTrue(activity.binding.vipBadge.isShown)
        assertTrue(activity.binding.vipExpireText.text.startsWith("VIP会员专享有效期至"))
        assertFalse(activity.binding.loginTip.isShown)
        // A VIP leaves the page at once: no retrieve offer.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertNull(activity.fragment<VipRetrieveGoodsDialog>())
        // The page opened again by a VIP offers renewal; the first-purchase offer is gone.
        val again = open(NewVipRechargeActivity::class.java).get()
        settle()
        assertEquals("立即续费", again.binding.renewButtonText.text.toString())
        assertNull(again.fragment<VipFirstWelfareOpenDialog>())
    }

    @Test
    fun leavingTheVipPageUnpaidShowsTheRetrieveOfferOnce() {
        val activity = openVipPage().get()
        activity.onBackPressed()
        settle()
        val offer = activity.fragment<VipRetrieveGoodsDialog>()!!
        assertEquals("周卡会员", offer.retrieveData!!.goods!!.product_name)
        assertFalse(activity.isFinishing)
        // Closing the offer leaves the page.
        offer.dismiss()
        settle(500)
        assertTrue(activity.isFinishing)
        // Asked again the same day, the server has no offer: the next page is left at once.
        val again = openVipPage().get()
        again.onBackPressed()
        settle()
        assertTrue(again.isFinishing)
    }

    @Test
    fun firstPurchaseOfferPopsOnTheVipPage() {
        val activity = open(NewVipRechargeActivity::class.java).get()
        settle()
        val offer = activity.fragment<VipFirstWelfareOpenDialog>()!!
        assertEquals("新人专享", offer.retrieveGoods!!.title)
        assertEquals("vip_week", offer.retrieveGoods!!.item!!.product_id)
    }

    @Test
    fun mainScreenShowsTheRetentionOfferBubble() {
        // A user who is not VIP gets the limited-time offer (V05): its price bubble floats over the main screen.
        val main = open(MainActivity::class.java).get()
        settle()
        assertEquals("19.9", main.dragView!!.binding.tvPrice.text.toString())
        assertTrue(main.dragView!!.isShown)
        // A finger's tap on the bubble's price opens the retention dialog with the offer.
        val at = IntArray(2).also { main.dragView!!.binding.tvPrice.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            main.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 2f, at[1] + 2f, 0))
        settle()
        val dialog = main.retentionDialog!!
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("周卡会员", "19.9", "立即开通")))
    }

    @Test
    fun kCoinStoreListsPacksAndOrdersOne() {
        val activity = open(NewKBRechargeActivity::class.java).get()
        settle()
        val packs = activity.binding.rvKbGoods.bindingAdapter.models!!.map { (it as VipGoodsBean).product_id }
        assertEquals(listOf("kb_300", "kb_1000", "kb_3000"), packs)
        assertEquals(3, activity.binding.rvVipGoods.bindingAdapter.models!!.size)
        // The server's default pack is chosen; a yuan buys 100 coins. A pack saves nothing: no "立省"
        // label is left from the VIP goods chosen before it.
        assertEquals("9.9", activity.binding.tvPrice.text.toString())
        assertFalse(activity.binding.tvSavePrice.isShown)
        // The quarter's limited-time price counts down from the seed's 900 s.
        assertTrue(texts(activity.binding.rvVipGoods).any { Regex("限时 1[45]:\\d\\d").matches(it) })
        assertEquals("充值金额(1元=100 看点币)", activity.binding.tvRechargeAmountTip.text.toString())
        val root = activity.window.decorView
        tap(root, "微信支付")
        activity.binding.btnPay.performClick()
        settle(500)
        (shownDialog() as LoginRequiredDialog).findViewById<View>(R.id.tvBack)!!.performClick()
        settle(500)
        // The agreement is asked for before the order.
        val agreement = activity.supportFragmentManager.findFragmentByTag("pay_check_dialog")!!
        tap(agreement.requireView(), "同意并充值")
        settle(2000) { activity.payOrderId.isNotEmpty() }
        assertEquals("1000K币", waitingOrder()!!.product_name)
        assertTrue(activity.binding.agreeCheckBox.isSelected)
    }

    @Test
    fun pendingOrderDialogAndACancelledOrderLeavesNone() {
        val store = open(NewKBRechargeActivity::class.java).get()
        settle()
        store.binding.agreeCheckBox.performClick()
        store.createOrder(store.selectedGoods!!, 1)
        settle(2000) { store.payOrderId.isNotEmpty() }
        // The store opened again tells of the unpaid order (V03).
        val again = open(NewKBRechargeActivity::class.java).get()
        settle()
        val dialog = shownDialog() as NewVipOrderDialog
        assertEquals("1000K币", dialog.binding.tvProductName.text.toString())
        assertEquals("¥ 9.9", dialog.binding.tvAmount.text.toString())
        dialog.binding.tvCancel.performClick()
        settle()
        assertNull(waitingOrder())
        assertFalse(dialog.isShowing)
        // Cancelled, the order is not offered again.
        open(NewKBRechargeActivity::class.java)
        settle()
        assertTrue(ShadowDialog.getShownDialogs().none { it is NewVipOrderDialog && it.isShowing })
        assertFalse(again.isFinishing)
    }

    @Test
    fun pendingOrderDialogContinuesThePayment() {
        val store = open(NewKBRechargeActivity::class.java).get()
        settle()
        store.binding.agreeCheckBox.performClick()
        store.createOrder(store.selectedGoods!!, 1)
        settle(2000) { store.payOrderId.isNotEmpty() }
        val again = open(NewKBRechargeActivity::class.java).get()
        settle()
        (shownDialog() as NewVipOrderDialog).binding.tvConfirm.performClick()
        settle(500)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(again).nextStartedActivity
        assertEquals(NewVipPayContinueActivity::class.java.name, next.component!!.className)
        assertEquals(store.payOrderId, next.getStringExtra("orderId"))
        assertNotNull(waitingOrder())
    }

    /** Starts the activity the app asked for last, as Android would. */
    private fun openStarted(from: android.app.Activity): android.app.Activity {
        awaitRouter()
        val intent = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<android.app.Activity>
        val next = open(type, intent).get()
        settle()
        return next
    }

    /** A K-coin pack bought (the replacement told it was paid) and a day signed in on the welfare tab. */
    private fun buyCoinsAndSignIn(): String {
        val order = runBlocking { VipCommonUtils.payVip(1, "kb_1000").await() }
        backend.markOrderPaid(order.order_id)
        runBlocking { RxHttp.postForm(NetUrl.TASK_SIGN_IN_UPDATE).toAwaitResponse<Any>().await() }
        return order.order_id
    }

    @Test
    fun walletOpensEachRecordPageWithTheRecords() {
        val orderId = buyCoinsAndSignIn()
        val wallet = open(RechargeConsumptionRecordActivity::class.java).get()
        settle()
        assertTrue(texts(wallet.window.decorView).contains("充值消费记录"))
        assertEquals("1000", wallet.binding.tvChargeKbMoney.text.toString())
        assertEquals("110", wallet.binding.tvGiftKbMoney.text.toString())
        // Recharge records (K03): the pack bought.
        wallet.binding.clRechargeRecord.performClick()
        val recharges = openStarted(wallet) as RechargeKbRecordActivity
        assertEquals(listOf("充值1000K币"), recharges.recordAdapter!!.models!!.map { (it as RecordItem).title })
        // Free records (K04): the sign-in reward and the pack's gift.
        settle(600)
        wallet.binding.clFreeKbRecord.performClick()
        val free = openStarted(wallet) as FreeKBRecordActivity
        assertEquals(listOf("+10", "+100"), free.adapter!!.models!!.map { (it as RecordItem).amount })
        // Its title bar: the title, and the arrow leaves the page.
        assertTrue(texts(free.window.decorView).contains("赠送记录"))
        free.mToolbar.findViewById<View>(R.id.toolbarBack)!!.performClick()
        assertTrue(free.isFinishing)
        // Coin history (K05): got and spent tabs.
        settle(600)
        wallet.binding.clKbRecord.performClick()
        val history = openStarted(wallet) as KbHistoryActivity
        val got = history.supportFragmentManager.fragments.filterIsInstance<KbGetHistoryFragment>().single()
        val records = got.binding.rvVideo.bindingAdapter.models!!.map { it as KbListBean }
        assertEquals(listOf(10, 100, 1000), records.map { it.amount })
        assertEquals(orderId, records.last().order_id)
        assertEquals(990, records.last().pay_amount)
        // The wallet's recharge button opens the store.
        settle(600)
        wallet.binding.tvGetMoney.performClick()
        awaitRouter()
        assertEquals(NewKBRechargeActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun autoUnlockRecordsListTheDramaAndItsSwitchTurnsItOff() {
        buyCoinsAndSignIn()
        // The player unlocks an episode automatically with K-coins: spent, and counted for the drama (K06).
        runBlocking {
            RxHttp.postForm(NetUrl.BUY_THEATER_BY_KB).add("theater_parent_id", 101).add("theater_id", 101007)
                .add("auto_consume", 1).toAwaitResponse<Any>().await()
        }
        val page = open(AutoBuyRecordActivity::class.java).get()
        settle()
        val row = page.adapter!!.models!!.single() as AutoBuyItem
        assertEquals(101, row.id)
        assertEquals(30, row.kb)
        assertTrue(row.checked)
        page.binding.contentView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.check_box)!!.performClick()
        settle(1500)
        assertFalse(row.checked)
        val again = runBlocking { activity.AppHelper.requestAutoBuyRecords(1).await() } as com.lordarix.duanju.data.response.AutoBuyRecordListBean
        assertFalse(again.list!!.single().checked)
    }

    @Test
    fun continuePageLoadsTheOrderAndShowsTheResultWhenPaid() {
        val order = runBlocking { VipCommonUtils.payVip(1, "vip_week").await() }
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), NewVipPayContinueActivity::class.java).putExtra("orderId", order.order_id)
        val controller = open(NewVipPayContinueActivity::class.java, intent)
        val page = controller.get()
        settle()
        assertEquals("周卡会员", page.binding.order!!.goodName)
        assertEquals("19.9", page.binding.order!!.goodPrice)
        // Paying again asks for the order's WeChat request; back from WeChat unpaid, the not-paid dialog.
        page.binding.clPay.performClick()
        settle(1500)
        controller.pause().resume()
        settle(500)
        assertNotNull(page.supportFragmentManager.findFragmentByTag("WxNotPayDialog"))
        // Paid (as the replacement is told), the result page (V09) shows the purchase.
        backend.markOrderPaid(order.order_id)
        weChatResult(1112, order.wx_pay_param!!.prepayid)
        settle(8000) { page.isFinishing }
        assertTrue(page.isFinishing)
        val result = openStarted(page) as VipRechargeResultActivity
        assertEquals("开通成功", result.binding.tvResult.text.toString())
        assertTrue(result.binding.tvVipState.text.startsWith("VIP会员有效期至"))
    }

    @Test
    fun continuePageShowsAPacksOriginalPriceAndTheOrdersPayWay() {
        // A K-coin pack ordered with WeChat (the order's pay_way 1).
        val order = runBlocking { VipCommonUtils.payVip(1, "kb_1000").await() }
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), NewVipPayContinueActivity::class.java).putExtra("orderId", order.order_id)
        val page = open(NewVipPayContinueActivity::class.java, intent).get()
        settle()
        assertEquals("¥9.9", page.binding.order!!.oldPrice)
        assertTrue(page.binding.wxLayout.isShown)
        assertFalse(page.binding.aliLayout.isShown)
    }

    @Test
    fun orderListShowsThePaidVipOrders() {
        val order = runBlocking { VipCommonUtils.payVip(1, "vip_week").await() }
        backend.markOrderPaid(order.order_id)
        runBlocking { VipCommonUtils.payVip(2, "vip_quarter").await() }
        // The VIP page's "开通记录" opens the list (V08): the paid order only.
        val page = openVipPage().get()
        tap(page.window.decorView, "开通记录")
        val list = openStarted(page) as VipRechargeListActivity
        val orders = list.binding.rvOrders.bindingAdapter.models!!.map { it as VipRechargeListBean.Order }
        assertEquals(listOf(order.order_id), orders.map { it.order_id })
    }

    @Test
    fun renewalPageShowsTheContractAndCancelsIt() {
        val order = runBlocking { VipCommonUtils.signPay(2, "vip_month_auto").await() }
        backend.markOrderPaid(order.order_id)
        // The VIP page's "自动续费管理" (V10).
        val page = openVipPage().get()
        tap(page.window.decorView, "自动续费管理")
        val renewal = openStarted(page) as RenewalDetailActivity
        assertEquals("连续包月", renewal.binding.tvProduct.text.toString())
        // The contract's fields under their labels (signed with Alipay).
        val shown = texts(renewal.binding.root)
        assertTrue(shown.toString(), shown.containsAll(listOf("续费金额", "¥25", "扣款方式", "支付宝")))
        assertTrue(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d").matches(shown[shown.indexOf("下次扣款时间") + 1]))
        renewal.binding.tvCancel.performClick()
        settle()
        assertTrue(runBlocking { RxHttp.get(NetUrl.RENEW_DETAIL).toAwaitResponse<Map<String, Any?>>().await() }.isEmpty())
    }

    @Test
    fun memberExperienceOfferShowsWhenThePageIsAskedTo() {
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), NewVipRechargeActivity::class.java).putExtra("showVipDialog", 1)
        val page = open(NewVipRechargeActivity::class.java, intent).get()
        settle()
        val offer = page.fragment<MemberExperienceDialog>()!!
        assertEquals("19.9", offer.requireView().findViewById<TextView>(R.id.tv_price)!!.text.toString())
        assertTrue(offer.requireView().findViewById<View>(R.id.count_down_layout)!!.isShown)
        // On the VIP page its button only closes it (the page is there already).
        offer.requireView().findViewById<View>(R.id.open_btn)!!.performClick()
        settle(500)
        assertNull(page.fragment<MemberExperienceDialog>())
        awaitRouter()
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun kCoinUnlockInThePlayerIsListedAsSpent() {
        buyCoinsAndSignIn()
        // The player's K-coin unlock of the first locked episode (K05: spent).
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build(Uri.parse("/home/playDetail?theater_id=101")).navigation(app)
        awaitRouter()
        val player = open(ShortVideoActivity2::class.java, shadowOf(app).nextStartedActivity).get()
        settle()
        player.switchChapter(5)
        settle(1500)
        player.kbUnlock(6)
        settle(2000) { player.isUnlocked(6) }
        // The coin history's spent tab lists it with a minus; the got tab does not.
        val history = open(KbHistoryActivity::class.java).get()
        history.binding.viewPager.currentItem = 1
        settle()
        val spent = history.supportFragmentManager.fragments.filterIsInstance<KbConsumerHistoryFragment>().single()
        val row = spent.binding.rvVideo.bindingAdapter.models!!.single() as KbListBean
        assertEquals("解锁《" + player.theaterDetail!!.title + "》第6集", row.title)
        assertEquals(30, row.amount)
        assertTrue(texts(spent.binding.rvVideo).contains("-30"))
        val got = history.supportFragmentManager.fragments.filterIsInstance<KbGetHistoryFragment>().single()
        assertEquals(listOf(10, 100, 1000), got.binding.rvVideo.bindingAdapter.models!!.map { (it as KbListBean).amount })
    }
}
