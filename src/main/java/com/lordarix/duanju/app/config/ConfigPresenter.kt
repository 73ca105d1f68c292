/*
 * Wraps one MMKV store with ID "config" as a process-wide singleton: most properties read a key
 * with a fallback default, and setters write the same key back. The store opens lazily on first
 * access, and loadConfig only forces that open early. Several getters fill a missing value from
 * another source (ChannelReader, HumeSDK or the older SPUtils preferences) and write it into the
 * store, so later reads come from MMKV alone. getRawChannel keeps its own in-memory cache instead.
 */
package com.lordarix.duanju.app.config

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bytedance.hume.readapk.HumeSDK
import com.lib.common.util.SPUtils
import com.lordarix.duanju.data.response.AdConfigBigBean
import com.lordarix.duanju.data.response.GoldCoinConfig
import com.tencent.mmkv.MMKV
import i5.ChannelReader
import kotlin.LazyThreadSafetyMode
import app.AppContext
import java.util.UUID

object ConfigPresenter {
    /**
     * SYNCHRONIZED makes concurrent first reads from several threads create and share a single
     * store instance.
     */
    private val kvHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MMKV.mmkvWithID("config") }
    @JvmStatic
    val kv: MMKV
        get() = kvHolder.value

    /** The config store (as some callers ask for it). */
    fun kv(): MMKV = kv

    val isSimpleModel: Boolean
        get() = kv.decodeBool("is_simple_model", false)

    /**
     * Turning the flag on also forces is_simple_model to false, so isSimpleModel reads false
     * afterwards; turning it off leaves that key alone.
     */
    fun setUminit(uminit: Boolean) {
        kv.encode("uminit", uminit)
        if (uminit) {
            ConfigPresenter.kv.encode("is_simple_model", false)
        }
    }

    val vid: String
        get() = kv.decodeString("vid", "") ?: ""

    var entrance: String
        get() = kv.decodeString("entrance", "") ?: ""
        set(value) {
            kv.encode("entrance", value)
        }
    val sort: String
        get() = kv.decodeString("sort", "") ?: ""
    var vipEntrance: String
        get() = kv.decodeString("vip_entrance", "drama_list") ?: ""
        set(value) {
            kv.encode("vip_entrance", value)
        }

    var categoryName: String
        get() = kv.decodeString("category_name", "") ?: ""
        set(value) {
            kv.encode("category_name", value)
        }

    val uuid: String
        get() {
            // The first call with no stored id builds one as "randomUUID_" followed by a random
            // UUID and saves it, so every later call returns that same value.
            var id = kv.decodeString("uuid", "") ?: ""
            if (TextUtils.isEmpty(id)) {
                id = "randomUUID_" + UUID.randomUUID()
                kv.encode("uuid", id)
            }
            return id
        }
    var payment: String
        get() = kv.decodeString("payment", "") ?: ""

        set(value) {
            kv.encode("payment", value)
        }
    @JvmStatic
    var orderId: String
        get() = kv.decodeString("order_id", "") ?: ""
        set(value) {
            kv.encode("order_id", value)
        }
    @JvmStatic
    var skuId: String
        get() = kv.decodeString("sku_id", "") ?: ""

        set(value) {
            kv.encode("sku_id", value)
        }

    @JvmStatic
    val originSource: String
        get() = kv.decodeString("ORINGIN_SOURCE", "") ?: ""
    val rank: String
        get() = kv.decodeString("RANK", "") ?: "0"
    @JvmStatic
    val originPrice: String
        get() = kv.decodeString("ORINGIN_PRICE", "") ?: ""
    var originTabName: String
        get() = kv.decodeString("ORINGIN_TABNAME", "") ?: ""
        set(originTabName) {
            kv.encode("ORINGIN_TABNAME", originTabName)
        }

    @JvmStatic
    fun setOriginAtTime(originAtTime: Int) {
        kv.encode("ORINGIN_AT_TIME", originAtTime)
    }

    @JvmStatic
    fun setOriginIsWan(originIsWan: Boolean) {
        kv.encode("ORINGIN_ISWAN", originIsWan)
    }
    val channelTheater: Int
        get() {
            // -1 marks "not resolved yet". The first read parses the ChannelReader value, with
            // null treated as "0", so "12" stores 12; anything unparsable stores 0, so later reads
            // normally skip the lookup.
            var channel = kv.decodeInt("channel_theater", -1)
            if (channel == -1) {
                try {
                    channel = (ChannelReader.getChannelTheater(AppContext.getContext()) ?: "0").toInt()
                    kv.encode("channel_theater", channel)
                } catch (e: Exception) {
                    kv.encode("channel_theater", 0)
                    e.printStackTrace()
                    channel = 0
                }
            }
            return channel
        }
    val channel: String
        get() {
            // The order is stored value, then HumeSDK, then ChannelReader, then "default"; the
            // result is written back on every call, even when it came from the store.
            var channel = kv.decodeString("channel") ?: ""
            if (TextUtils.isEmpty(channel)) {
                channel = HumeSDK.getChannel(AppContext.getContext()) ?: ""
            }
            if (TextUtils.isEmpty(channel)) {
                channel = ChannelReader.getChannelInfo(AppContext.getContext())?.channel ?: "default"
            }
            kv.encode("channel", channel)
            return channel
        }

    private var cachedChannel = ""

    // 只在进程内缓存渠道，不写入存储
    fun getRawChannel(): String {
        // Unlike channel, this never reads the stored "channel" key, so the two can differ;
        // because "default" is non-empty, the cache is filled after the first call.
        if (TextUtils.isEmpty(cachedChannel)) {
            cachedChannel = HumeSDK.getChannel(AppContext.getContext()) ?: ""
        }
        if (TextUtils.isEmpty(cachedChannel)) {
            cachedChannel = ChannelReader.getChannelInfo(AppContext.getContext())?.channel ?: "default"
        }
        return cachedChannel
    }

    var kbNum: Int
        get() = kv.decodeInt("KB_NUM")
        set(l) {
            kv.encode(
                "KB_NUM",
                l
            )
        }
    /** Keeps the K-coin balance the account answered. */
    fun saveBalance(balance: Int) {
        // Goes through the kbNum setter, so the balance lands under KB_NUM and kbNum reads it
        // back.
        kbNum = balance
    }

    var money: String
        get() = kv.decodeString("money", "") ?: ""
        set(money) {
            kv.encode("money", money)
        }
    val body: String
        get() = kv.decodeString("Body", "") ?: ""
    val isShowKb: Boolean
        get() = kv.decodeBool("SHOW_KB", true)
    val isAliPayInstalled: Boolean
        get() = kv.decodeBool("user_install_AliPay", false)
    val isWechatInstalled: Boolean
        get() = kv.decodeBool("user_install_wechat", false)
    val oaid: String
        get() = kv.decodeString("oaid", "") ?: ""
    val isShowVip: Boolean
        get() = kv.decodeBool("SHOW_VIP", true)
    /** App-store review mode: the recharge store preselects no goods while it is on. */
    val isAuditing: Boolean
        get() = kv.decodeBool("is_auditing", false)
    /** Whether paying is open: the recharge store preselects goods only then. */
    val isPaymentEnabled: Boolean
        get() = kv.decodeBool("payment_enabled", true)
    val applicationId: String
        get() = kv.decodeString("application_id", "YOUR_APPLICATION_ID") ?: ""
    val adId: String
        get() = kv.decodeString("ad_id", "YOUR_AD_ID") ?: ""
    val rankPosition: String
        get() = kv.decodeString("rank_position", "") ?: "[1,2,3]"
    val eid: String
        get() = kv.decodeString("eid", "") ?: ""
    fun setNewLoginDialogDay(day: String) {
        kv.encode("is_show_new_login_dialog", day)
    }

    val isKbUnlocked: Boolean
        get() = kv.decodeBool("KB_UNLOCK", false)

    fun getApiKeyBytes(): ByteArray {
        val key = kv.decodeString("api_key_start", "")
        // A null and an empty stored key both fall back to the built-in string; either way the
        // bytes are UTF-8.
        val apiKeyByte = if (key == null || key.isEmpty()) {
            "YOUR_API_KEY".toByteArray(Charsets.UTF_8)
        } else {
            key.toByteArray(Charsets.UTF_8)
        }
        return apiKeyByte
    }

    var defaultScale = 0.0f

    fun checkBottomFeedsRefresh() {
        val adConfigBean = adConfig?.getAdConfigBeanByTrigger(13)
        val refreshInterval =
            adConfigBean?.theater_detail_page_bottom_feeds_refresh_interval ?: return
        if (refreshInterval == 0) return
        // 刷新间隔目前只读取，不做处理
        adConfigBean.theater_detail_page_bottom_feeds_refresh_interval
    }

    val adChannel: String
        get() = kv.decodeString("ad_channel", "") ?: ""
    val goldCycleMillis: Int
        get() {
            // Values of zero or below fall back to 60 seconds; the result is in milliseconds, so
            // 60 becomes 60000.
            var cycleSeconds = GoldCoinConfig(60).gold_cycle_length
            if (cycleSeconds <= 0) {
                cycleSeconds = 60
            }
            return cycleSeconds * 1000
        }
    val adConfig: AdConfigBigBean?
        get() {
            // Each read decodes the parcelable again; nothing is cached in memory.
            var adConfig: AdConfigBigBean? = kv.decodeParcelable(
                "ad_config",
                AdConfigBigBean::class.java
            )
            if (adConfig == null) {
                // Falls back to the older SPUtils object under the same key; when one is found it
                // is copied into MMKV, so the next read no longer needs SPUtils.
                adConfig =
                    SPUtils.getObject(AdConfigBigBean::class.java, "ad_config", false) as AdConfigBigBean?
                if (adConfig != null) {
                    kv.encode("ad_config", adConfig)
                }
            }
            return adConfig
        }

    /**
     * Any missing link (no config, no switch map, no entry for the key) returns defaultValue.
     */
    fun getAdSwitch(triggerKey: String, defaultValue: Boolean): Boolean {
        val config = adConfig ?: return defaultValue
        config.adConfigSwitch ?: return defaultValue

        if (!config.adConfigSwitch!!.containsKey(triggerKey)) return defaultValue
        // Only 1 and 2 decide: an entry of 2 for "splash" gives false for "splash", while 0 or any
        // other number gives defaultValue.
        return when (config.adConfigSwitch?.get(triggerKey) ?: 0) {
            1 -> true
            2 -> false
            else -> defaultValue
        }
    }

    val isUmengInitDone: Boolean
        get() {
            // When MMKV says no, an older SPUtils string "uminit" equal to "1" counts as done and
            // is migrated through setUminit(true), which also clears simple mode.
            var result = kv.decodeBool("uminit", false)
            if (!result) {
                result = "1" == SPUtils.getString("", "uminit")
                if (result) {
                    setUminit(true)
                }
            }
            return result
        }

    val isPersonalizeContentEnabled: Boolean
        get() = kv.decodeBool("personalize_content_status", true)
    /**
     * Seeded once, when the object is first initialized, from the stored setting (true when
     * absent); later writes to that key do not update this LiveData here.
     */
    val personalizeStatus: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>(isPersonalizeContentEnabled)

    /** Opens the store ahead of the play page's many reads. */
    fun loadConfig() {
        // Reading the lazy value is what opens the store; the result is discarded.
        kvHolder.value
    }

    /** Where the current play started (e.g. "player_end_recommend"), sent with the play reports. */
    fun setPlayScene(scene: String) {
        kv.encode("play_scene", scene)
    }

    /** Same record as setPlayScene, under the name the list pages use. */
    fun recordPlaySource(source: String) {
        setPlayScene(source)
    }

    fun setPageSource(source: String) {
        kv.encode("page_source", source)
    }

    fun setPushOpenState(state: String) {
        kv.encode("push_open_state", state)
    }

    fun setVipChanged(changed: Boolean) {
        kv.encode("vip_changed", changed)
    }

    fun setUnlockCount(count: Int) {
        kv.encode("unlock_count", count)
    }

    /** Whether leaving the play page offers recommended dramas first (off unless switched on). */
    fun isShowExitRecommend(): Boolean = kv.decodeBool("show_exit_recommend", false)

    /** Whether the recommend widget shows dramas (on unless switched off). */
    fun isShowRecommendWidget(): Boolean = kv.decodeBool("show_recommend_widget", true)

    /** Whether the welfare widget asks for the sign-in state (on unless switched off). */
    fun isWelfareEnabled(): Boolean = kv.decodeBool("welfare_enabled", true)

    /** The product id stored under "product_id" (empty when none). */
    fun getProductId(): String = kv.decodeString("product_id", "") ?: ""
}
