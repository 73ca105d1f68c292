/*
 * Fetches the red-packet rain setup and submits a round's result, each through rxHttpRequest
 * behind a loading dialog. loadData maps the server's RedPacketRainData fields one to one into a
 * RedPacketRainConfig, and sendReward turns the returned coin value into a Reward.
 */
package com.lordarix.duanju.ui.activity.redPacketRain.model

import androidx.lifecycle.MutableLiveData
import app.redpacket.RedPacketRainConfig
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.LoadingType
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.data.response.RedPacketRainData
import com.lordarix.duanju.data.response.RedPacketRainResultBean
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * The red-packet-rain activity: its configuration (configResult: loaded?, config) and the reward
 * of a finished round (rewardResult: any coins won?, reward).
 */
class RedPacketRainViewModel : BaseViewModel() {

    /** The coins won in one round. */
    data class Reward(val goldNum: Int)

    /**
     * The flag is true only after a successful load; on failure the second value is a default
     * RedPacketRainConfig, so observers should check the flag before using its URLs.
     */
    val configResult = MutableLiveData<Pair<Boolean, RedPacketRainConfig>>()
    val rewardResult = MutableLiveData<Pair<Boolean, Reward>>()

    fun loadData() {
        rxHttpRequest {
            loadingType = LoadingType.LOADING_DIALOG
            requestCode = NetUrl.RED_PACKET_RAIN
            onRequest = {
                val data = RxHttp.get(NetUrl.RED_PACKET_RAIN)
                    .toAwaitResponse<RedPacketRainData>()
                    .await()
                configResult.value = true to RedPacketRainConfig(
                    redPacketTotal = data.red_count,
                    topUrl = data.background_top_img,
                    bottomUrl = data.background_bottom_img,
                    countDownUrl = data.countdown_img,
                    unclickedUrl = data.unclicked_img,
                    clickedUrl = data.clicked_img,
                    retainPopUrl = data.retain_pop_img
                )
            }
            onError = { configResult.value = false to RedPacketRainConfig() }
        }
    }

    /** Sends the round's result: total packets shown and packets tapped. */
    fun sendReward(total: Int, clicked: Int) {
        // Sent as a form POST, e.g. 40 shown and 12 tapped posts total=40 and click_num=12.
        rxHttpRequest {
            loadingType = LoadingType.LOADING_DIALOG
            requestCode = NetUrl.RED_PACKET_RAIN_COIN
            onRequest = {
                val result = RxHttp.postForm(NetUrl.RED_PACKET_RAIN_COIN)
                    .add("total", total)
                    .add("click_num", clicked)
                    .toAwaitResponse<RedPacketRainResultBean>()
                    .await()
                rewardResult.value = (result.coin_val > 0) to Reward(result.coin_val)
            }
            // A success with zero coins and a failed request both publish false, so the flag alone
            // cannot tell them apart; coin_val 0 gives false to Reward(0), coin_val 30 gives true
            // to Reward(30).
            onError = { rewardResult.value = false to Reward(0) }
        }
    }
}
