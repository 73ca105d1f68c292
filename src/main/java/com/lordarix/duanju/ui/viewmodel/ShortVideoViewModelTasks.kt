/*
 * Builds the request and reporting pieces that ShortVideoViewModel runs. Some are extensions that
 * fill a HttpRequestDsl or HttpRequestCallBackDsl with onRequest, onError and requestCode. Others
 * are suspend blocks that write their answer into the view model's LiveData, and some resume a
 * waiting CancellableContinuation with the answer or a fallback. The event reports turn play-page
 * actions into JSON built by EventReporter and hand it to the view model's logSender. Tasks that
 * take vm write into its LiveData only after their request succeeds, unless their onError says
 * otherwise.
 */
package com.lordarix.duanju.ui.viewmodel

import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.CommonUtils
import com.google.gson.Gson
import com.lib.base_module.api.NetUrl
import com.lib.base_module.net.HttpRequestCallBackDsl
import com.lib.base_module.net.HttpRequestDsl
import com.lib.common.ext.toast
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.player.speed.SpeedController
import com.lordarix.duanju.app.player.speed.SpeedGuideView
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.data.response.ConfigsBean
import com.lordarix.duanju.data.response.RecommendTextData
import com.lordarix.duanju.data.response.TheaterAdUnlockBean
import com.lordarix.duanju.data.response.TheaterDetailBean
import com.lordarix.duanju.data.response.TheaterDetailRecommendBean
import core.AppContext
import event.FollowChangeEvent
import events.CollectChangedEvent
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import qb.g_2
import retrieve.VipRetrieveData
import unnamed.VipCommonUtils

/*
 * The xxxTask helpers of ShortVideoViewModel: the request blocks it hands to rxHttpRequest /
 * rxHttpRequestCallBack and the event reports it runs in viewModelScope. Where the first commit
 * holds the piece (VipGoodsDsl, BuyTheaterByKbSave, FollowTheaterDsl, ShortVideoViewModelPost*,
 * Send*Event), the task hands on to it.
 */

// ---- requests ----

internal fun HttpRequestDsl.getVipGoodsTask(type: Int, refresh: Boolean, source: String, vm: ShortVideoViewModel) =
    VipGoodsDsl(type, refresh, source, vm).invoke(this)

/** Loads the current theater's detail (the parent id the play urls were fetched for). */
internal fun HttpRequestDsl.theaterParentDetailTask(playData: Boolean, vm: ShortVideoViewModel) {
    // The detail is fetched for whatever vm.theaterId holds when the block runs, and play_data is
    // sent as 1 or 0. On success the detail and its theaters list are both posted before isLoading
    // is cleared.
    onRequest = {
        val id = vm.theaterId
        val bean = g_2.get(NetUrl.THEATER_PARENT_DETAIL)
            .add("theater_parent_id", id)
            .add("play_data", if (playData) 1 else 0)
            .toAwaitRes<TheaterDetailBean>()
            .await()
        vm.theaterDetail.value = bean
        vm.theaterItems.value = bean.theaters
        vm.isLoading.value = false
    }
    // isLoading is cleared on failure too, so a failed load does not leave the page in its loading
    // state.
    onError = { vm.isLoading.value = false }
    requestCode = NetUrl.THEATER_PARENT_DETAIL
}

internal fun recommendTextTask(vm: ShortVideoViewModel): suspend CoroutineScope.() -> Unit = {
    vm.recommendText.value = g_2.get(NetUrl.RECOMMEND_TEXT).toAwaitRes<RecommendTextData>().await()
}

internal suspend fun shareTask(vm: ShortVideoViewModel, theaterId: Int, type: Int, result: MutableLiveData<Any>) {
    try {
        val data = TheaterRepository.share(theaterId, type).await()
        // A null share answer is posted as Unit, so the LiveData still receives a value.
        result.value = data ?: Unit
    } catch (e: Throwable) {
        // A failure only shows its message and leaves result untouched.
        e.message.toast()
    }
}

/** Whether K-coins are shown (the configs answer); a failure leaves the old value. */
internal fun getShowKbTask(vm: ShortVideoViewModel): suspend CoroutineScope.() -> Unit = {
    vm.configs.value = g_2.get(NetUrl.CONFIGS_V1).toAwaitRes<ConfigsBean>().await()
}

/**
 * Errors are swallowed, so vm.configs keeps its previous value when the configs request fails.
 */
internal val getShowKbErrorTask: (Throwable) -> Unit = { }

/**
 * The balance is stored in ConfigPresenter.kbNum as well as posted to payResult, so
 * postVipOrderTask's balance field reads the latest value.
 */
internal fun getKbBalanceTask(vm: ShortVideoViewModel, eid: String?): suspend CoroutineScope.() -> Unit = {
    val bean = VipCommonUtils.fetchKbBalance().await()
    ConfigPresenter.kbNum = bean.balance
    vm.payResult.value = bean.balance
}

internal val getKbBalanceErrorTask: (Throwable) -> Unit = { }

internal fun buyTheaterByKbTask(vm: ShortVideoViewModel, episodeId: Int, theaterId: Int, episodeNum: Int): suspend CoroutineScope.() -> Unit = {
    buyTheaterByKbSave(vm, episodeId, theaterId, episodeNum)
}

/** Saves the ad unlock of an episode (the request TheaterAdSaveCallback builds). */
internal fun HttpRequestCallBackDsl<TheaterAdUnlockBean>.theaterAdSaveTask(episodeId: Int, theaterId: Int, episodeNum: Int) {
    TheaterAdSaveCallback(episodeId, theaterId).invoke(this)
}

/** Resumes with the retrieve offer (the persuade pop, as the VIP page loads it), or null when none is shown or the request fails. */
internal suspend fun loadRetrieveGoodsTask(cont: CancellableContinuation<VipRetrieveData?>) {
    // Any failure of the request counts as no offer rather than as an error.
    val offer = try {
        VipCommonUtils.fetchPersuadeStayPop().await()
    } catch (e: Throwable) {
        null
    }
    // An offer counts only when is_show is 1 and it carries a good. For example, is_show 1 with a
    // null good resumes with null.
    val data = offer?.takeIf { it.is_show == 1 && it.good != null }?.let { VipRetrieveData(it.title, it.sub_title, it.good) }
    // Resuming only while the continuation is active keeps a caller that has already been
    // cancelled from being resumed.
    if (cont.isActive) cont.resume(data)
}

/** Resumes with the new-user welfare answer, or Unit when the request fails. */
internal fun getNewWelfareTask(cont: CancellableContinuation<Any?>): suspend CoroutineScope.() -> Unit = {
    val result = try {
        g_2.get(NetUrl.NEW_USER_WELFARE_GUIDE).toAwaitRes<Any?>().await()
    } catch (e: Throwable) {
        // On failure the waiting caller is still resumed, with Unit instead of an answer.
        Unit
    }
    if (cont.isActive) cont.resume(result)
}

/** Resumes with the VipPayBean, or Unit when the order fails (callers test `is VipPayBean`). */
internal fun createVipOrderTask(payWay: Int, productId: String?, cont: CancellableContinuation<Any?>): suspend CoroutineScope.() -> Unit = {
    val result = try {
        // A null productId is sent as an empty string.
        VipCommonUtils.payVip(payWay, productId.orEmpty()).await()
    } catch (e: Throwable) {
        Unit
    }
    if (cont.isActive) cont.resume(result)
}

/**
 * Works like createVipOrderTask but goes through signPay for the auto-renew sign order; a failure
 * also resumes with Unit.
 */
internal fun createVipSignOrderTask(payWay: Int, productId: String?, cont: CancellableContinuation<Any?>): suspend CoroutineScope.() -> Unit = {
    val result = try {
        VipCommonUtils.signPay(payWay, productId.orEmpty()).await()
    } catch (e: Throwable) {
        Unit
    }
    if (cont.isActive) cont.resume(result)
}

internal fun HttpRequestDsl.recordWatchVideoTask(episode: Int) {
    onRequest = {
        g_2.postForm(NetUrl.THEATER_WATCH_REPORT).add("theater_id", episode).toAwaitRes<Any?>().await()
    }
    requestCode = NetUrl.THEATER_WATCH_REPORT
}

internal fun HttpRequestDsl.getRetentionTask(show: Boolean, vm: ShortVideoViewModel) = RetentionDsl(show, vm).invoke(this)

internal fun cancelOrderTask(vm: ShortVideoViewModel): suspend CoroutineScope.() -> Unit = {
    vm.shareResult.value = VipCommonUtils.fetchCancelOrder().await() ?: Unit
}

/**
 * Both jump-list tasks post the same two LiveData, and a null list becomes an empty one, so
 * jumpTheaterList always gets a list.
 */
internal fun loadJumpListTask(vm: ShortVideoViewModel): suspend CoroutineScope.() -> Unit = {
    val id = vm.theaterId
    val bean = g_2.get(NetUrl.THEATER_JUMP_LIST)
        .add("theater_parent_id", id)
        .toAwaitRes<TheaterDetailRecommendBean>()
        .await()
    vm.theaterDetailRecommend.value = bean
    vm.jumpTheaterList.setValue(bean.list.orEmpty())
}

/**
 * Unlike loadJumpListTask, it takes the theater id as a parameter and adds product_id and scene to
 * the query.
 */
internal fun fetchRecommendTheaterTask(vm: ShortVideoViewModel, productId: String, theaterId: String, scene: String): suspend CoroutineScope.() -> Unit = {
    val bean = g_2.get(NetUrl.THEATER_JUMP_LIST)
        .add("theater_parent_id", theaterId)
        .add("product_id", productId)
        .add("scene", scene)
        .toAwaitRes<TheaterDetailRecommendBean>()
        .await()
    vm.theaterDetailRecommend.value = bean
    vm.jumpTheaterList.setValue(bean.list.orEmpty())
}

/**
 * Unfollowing never updates the favourite time and passes no view model, so it never reads or
 * writes the add-to-favourites flag.
 */
internal fun HttpRequestCallBackDsl<String>.unFollowTheaterTask(theaterId: Int, from: Int, message: MutableLiveData<String>?) {
    followRequest(this, theaterId, false, from, false, message)
}

internal fun HttpRequestCallBackDsl<String>.followTheaterTask(theaterId: Int, from: Int, message: MutableLiveData<String>?, followDrama: Boolean, fromVipView: Boolean, vm: ShortVideoViewModel? = null) {
    followRequest(this, theaterId, true, from, followDrama, message, vm)
}

/**
 * The follow request of the first commit's followTheaterDsl, whose result also reaches [result] and the
 * add-to-favourites dialog; once done, FollowChangeEvent tells the play page (source [from]) the new state.
 */
@Suppress("UNCHECKED_CAST")
private fun followRequest(dsl: HttpRequestCallBackDsl<String>, theaterId: Int, isFollow: Boolean, from: Int, shouldUpdateFavoriteTime: Boolean, result: MutableLiveData<String>?, vm: ShortVideoViewModel? = null) {
    // followTheaterDsl fills dsl first; the casts only widen the types to the nullable ones it
    // accepts.
    followTheaterDsl(dsl as HttpRequestCallBackDsl<String?>, theaterId, isFollow, from, shouldUpdateFavoriteTime, result as MutableLiveData<String?>?)
    // The configured onRequest is saved before it is replaced; calling dsl.onRequest inside the
    // new block instead would call the new block itself.
    val follow = dsl.onRequest
    // The new block runs the saved request first, so iAwaitLiveData already holds its answer when
    // that answer is copied to result and the event is posted. If the request throws, neither step
    // happens.
    dsl.onRequest = {
        follow()
        result?.value = dsl.iAwaitLiveData?.value
        EventBus.getDefault().post(FollowChangeEvent(theaterId, isFollow, from))
        // The first follow shows the add-to-favourites dialog once; later follows only the toast.
        if (isFollow && vm != null) {
            // The flag reads false until it is first written. The first follow with a view model
            // therefore writes true and posts true to vipGoodsResult, and every later follow posts
            // false.
            val shown = com.lib.common.util.SPUtils.get(false, "add_fav_dialog_shown")
            if (!shown) com.lib.common.util.SPUtils.put(true, "add_fav_dialog_shown")
            vm.vipGoodsResult.value = !shown
        }
    }
}

internal fun HttpRequestDsl.postReportTask(residualCount: Int, currentEpisode: Int) {
    // The progress report's answer is awaited and not used.
    onRequest = {
        VipCommonUtils.reportTaskProgress(residualCount, currentEpisode).await()
    }
    requestCode = NetUrl.TASK_REPORT
}

/**
 * Nothing is written when the request throws, so vipOrderStatus keeps its last value.
 */
internal fun getVipOrderStatusTask(vm: ShortVideoViewModel, orderId: String): suspend CoroutineScope.() -> Unit = {
    vm.vipOrderStatus.value = VipCommonUtils.fetchVipOrderStatus(orderId).await()
}

internal fun getVipStatusTask(vm: ShortVideoViewModel): suspend CoroutineScope.() -> Unit = {
    vm.vipStatus.value = VipCommonUtils.fetchVipInfo().await()
}

/**
 * The first player page shows the swipe guide once; a later one the long-press speed guide
 * (SpeedUIController shows it only after the swipe guide, and once).
 */
internal fun showScrollOrSpeedGuideTask(container: ViewGroup?) {
    // Without a container nothing is shown, and the swipe-guide flag stays as it is.
    if (container == null) return
    // The flag reads true until it is first written. The first call with a container writes false
    // and shows the swipe guide, and every later call goes to SpeedController instead.
    if (com.lib.common.util.SPUtils.get(true, "show_up_and_down_guide_v3")) {
        com.lib.common.util.SPUtils.set(false, "show_up_and_down_guide_v3")
        SpeedGuideView(container.context, "上下滑动切换剧集").attachTo(container)
    } else {
        SpeedController.showGuideIfNeeded(container)
    }
}

// ---- event reports (sent through the view model's log sender) ----

private suspend fun ShortVideoViewModel.sendEvent(fields: Map<String, Any?>) {
    // The fields are wrapped by EventReporter.buildContent with the application context, then
    // serialised by Gson before being handed to logSender.
    val json = Gson().toJson(EventReporter.buildContent(AppContext.application(), fields))
    logSender.isEnabled(json)
}

/**
 * Multiplies a decimal amount string by 100 and rounds it. For example, " 9.90 " is trimmed, 9.9 ×
 * 100 = 990.0000000000001 rounds to 990, and the result is "990". Null or unparsable text gives an
 * empty string.
 */
private fun toFen(money: String?): String =
    money?.trim()?.toDoubleOrNull()?.let { Math.round(it * 100) }?.toString() ?: ""

/**
 * Null arguments are sent as empty strings, and the action argument is always "click".
 */
internal suspend fun postPopupClickTask(
    strategyId: String, strategyVersionId: String?, allParamsJsonStr: String?, paramId: String?, clickType: String?,
    theaterId: String?, eid: String?, rewardAmount: String?, rewardContent: String?, sort: String, vm: ShortVideoViewModel,
) = vm.postPoPuPClick(strategyId, paramId.orEmpty(), rewardAmount.orEmpty(), "", clickType.orEmpty(), "click",
    rewardContent.orEmpty(), theaterId.orEmpty(), eid.orEmpty(), sort)

internal suspend fun postPlayDramaTask(
    theaterId: String?, vid: String, vidIsPay: String, eid: String, sort: String, strategyVersionId: String?,
    identifyId: String?, allParamsJsonStr: String?, strategyId: String?, vm: ShortVideoViewModel,
) = vm.postPlayDrama(theaterId.orEmpty(), vid, vidIsPay, eid, sort, vidIsPay, "", "", "")

internal suspend fun postStayDramaTask(
    theaterId: String?, from: String?, vid: String, vidIsPay: String, eid: String, sort: String, identifyId: String?,
    replayTime: String?, pageUrl: String?, time: String, percent: String, vm: ShortVideoViewModel,
) = vm.postStayDrama(pageUrl.orEmpty(), from.orEmpty(), vid, vidIsPay, eid, sort, vidIsPay, "", "", time, percent)

/**
 * Sent as event 24, expend_kcoins, with the balance as k_money.
 */
internal suspend fun postExpendKcoinsTask(vm: ShortVideoViewModel, vid: String, eid: String, sort: String, balance: String, strategyVersionId: String?) {
    vm.sendEvent(mapOf(
        "event_id" to "24", "event_name" to "expend_kcoins", "vid" to vid, "eid" to eid, "sort" to sort,
        "k_money" to balance, "strategy_version_id" to strategyVersionId,
    ))
}

internal suspend fun postKcoinsUnlockTask(theaterId: String?, eid: String?, strategyVersionId: String?, vm: ShortVideoViewModel) =
    vm.postKcoinsUnlock(theaterId.orEmpty(), eid.orEmpty(), strategyVersionId.orEmpty())

internal suspend fun postDramaShareTask(theaterId: String?, vid: String, vidIsPay: String, eid: String, sort: String, source: String?, vm: ShortVideoViewModel) =
    sendDramaShareEvent(theaterId.orEmpty(), vid, vidIsPay, eid, sort, vidIsPay, vm)

/**
 * When strategyVersionId is null, clickContent goes in its place as the last argument.
 */
internal suspend fun postPlayerClickTask(vm: ShortVideoViewModel, theaterId: String?, vid: String, vidIsPay: String, clickContent: String, strategyVersionId: String?) =
    vm.postPlayerClick(theaterId.orEmpty(), vid, vidIsPay, "", strategyVersionId ?: clickContent)

internal suspend fun postFloatWindowTask(
    strategyId: String, allParamsJsonStr: String?, logId: String?, paramId: String?, action: String,
    theaterId: String?, eid: String?, rewardAmount: String?, sort: String, vm: ShortVideoViewModel,
) = sendFloatWindowEvent(strategyId, paramId.orEmpty(), rewardAmount, action, action, logId.orEmpty(), theaterId.orEmpty(), eid.orEmpty(), sort, vm)

internal suspend fun postEnterPlayerTask(vm: ShortVideoViewModel, from: String?, vid: String, vidIsPay: String, oVid: String, oEid: String) =
    sendEnterPlayerEvent(vm, from.orEmpty(), vid, vidIsPay, oVid, oEid)

/**
 * rank is read from ConfigPresenter at the moment of sending, not passed in by the caller.
 */
internal suspend fun postDramaFavoriteTask(theaterId: String?, vid: String, vidIsPay: String, articleId: String?, sort: String, eid: String?, vm: ShortVideoViewModel) {
    vm.sendEvent(mapOf(
        "event_id" to "10", "event_name" to "drama_favorite", "entrance" to theaterId, "vid" to vid,
        "vid_is_pay" to vidIsPay, "article_id" to articleId, "sort" to sort, "eid" to eid, "rank" to ConfigPresenter.rank,
    ))
}

/** The paid-order report, with the same fields as MainActivity's recharge_success. */
internal suspend fun postVipOrderTask(vm: ShortVideoViewModel, entrance: String) {
    // Every field except entrance is read from ConfigPresenter when the report is sent, so those
    // values must be set before this runs. money is converted by toFen, so "9.90" is sent as
    // "990".
    vm.sendEvent(mapOf(
        "event_id" to "11", "event_name" to "recharge_success", "entrance" to entrance,
        "vip_entrance" to ConfigPresenter.vipEntrance, "vid" to ConfigPresenter.vid, "eid" to ConfigPresenter.eid,
        "sort" to ConfigPresenter.sort, "balance" to ConfigPresenter.kbNum.toString(), "order_type" to "vip",
        "sku_id" to ConfigPresenter.skuId, "payment" to ConfigPresenter.payment, "money" to toFen(ConfigPresenter.money),
        "order_id" to ConfigPresenter.orderId, "category_name" to ConfigPresenter.categoryName, "ext_body" to ConfigPresenter.body,
    ))
}
