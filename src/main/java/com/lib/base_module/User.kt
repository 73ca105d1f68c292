package com.lib.base_module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.lib.base_module.user.UserBean
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop

/**
 * The current user, kept in memory and in the "user" MMKV store as JSON, so it survives a restart.
 */
object User {

    private const val KEY_USER = "user_info"

    /** VIP privileges the server grants in UserBean.vip_privilege. */
    private const val PRIVILEGE_DETAIL_BOTTOM_AD = "detail_bottom_ad"
    private const val PRIVILEGE_DETAIL_DRAW_AD = "detail_draw_ad"
    private const val PRIVILEGE_RECOMMEND_DRAW_AD = "recommend_draw_ad"

    private val kv: MMKV by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MMKV.mmkvWithID("user") }
    private val gson = Gson()

    @Volatile
    private var user: UserBean? = null
    private var loaded = false

    private val vipState = MutableLiveData<Boolean>()
    private var postedVip: Boolean? = null
    private val loginState = MutableStateFlow(false)

    /** 1 when the last set() replaced a different user_id, else 0. */
    @JvmStatic
    var is_user_change: Int = 0
        private set

    @JvmStatic
    @Synchronized
    fun get(): UserBean? {
        if (!loaded) {
            loaded = true
            val json = kv.decodeString(KEY_USER, "")
            if (!json.isNullOrEmpty()) {
                user = try {
                    gson.fromJson(json, UserBean::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            publish()
        }
        return user
    }

    @JvmStatic
    @Synchronized
    fun set(bean: UserBean?) {
        val oldId = get()?.user_id
        is_user_change = if (bean != null && oldId != null && oldId != bean.user_id) 1 else 0
        user = bean
        kv.encode(KEY_USER, if (bean == null) "" else gson.toJson(bean))
        publish()
    }

    @JvmStatic
    fun clear() {
        set(null)
    }

    private fun publish() {
        val vip = isVipUser()
        if (postedVip != vip) {
            postedVip = vip
            vipState.postValue(vip)
        }
        loginState.value = user?.isLogin() == true
    }

    /** Emits on every later change of the login state (not the current one). */
    @JvmStatic
    fun getLoginStatusObserve(): Flow<Boolean> {
        get()
        return loginState.drop(1)
    }

    @JvmStatic
    fun isLogin(): Boolean = get()?.isLogin() == true

    val isLogin: Boolean
        @JvmName("isLoginNow") get() = isLogin()

    /** VIP state as LiveData, for screens that follow it. */
    @JvmStatic
    fun isVip(): LiveData<Boolean> {
        get()
        return vipState
    }

    val isVip: Boolean
        @JvmName("isVipNow") get() = isVipUser()

    /** Status 2 (VIP) whose expiry is still ahead of the server time. */
    @JvmStatic
    fun isVipUser(): Boolean {
        val bean = get() ?: return false
        if (bean.vip_status != 2) return false
        val now = if (bean.current_timestamp > 0) bean.current_timestamp else System.currentTimeMillis() / 1000
        return bean.vip_expired_timestamp == 0L || bean.vip_expired_timestamp > now
    }

    /** Status 2 as the server reported it, without the expiry check. */
    @JvmStatic
    fun isVip_2(): Boolean = get()?.vip_status == 2

    @JvmStatic
    fun isVipChannel(): Boolean = get()?.is_vip_channel == 1

    private fun hasPrivilege(key: String): Boolean =
        isVipUser() && get()?.vip_privilege?.contains(key) == true

    @JvmStatic
    fun isPassDetailBottomAdPrivilege(): Boolean = hasPrivilege(PRIVILEGE_DETAIL_BOTTOM_AD)

    @JvmStatic
    fun isPassDetailDrawAdPrivilege(): Boolean = hasPrivilege(PRIVILEGE_DETAIL_DRAW_AD)

    @JvmStatic
    fun isPassRecommendDrawAdPrivilege(): Boolean = hasPrivilege(PRIVILEGE_RECOMMEND_DRAW_AD)
}
