/*
 * Builds the "me" tab: its entries open other pages directly or by route, and the user panel shows
 * the stored user at once. Each time lazyLoad runs, MeViewModel.load sends four independent
 * requests, for user info, welfare config, app configs and the unread-message flag, and each
 * writes its own LiveData. initObserver hands the first three to shared observer classes by case
 * number and draws the message dot itself, so the screen updates in whatever order the answers
 * arrive.
 */
package com.lordarix.duanju.ui.fragment

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.ui.listener.MultiCaseObserver
import app.util.CommonUtils
import com.bumptech.glide.Glide
import com.lib.base_module.User
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.baseUI.ObserverDispatcher
import com.lib.base_module.baseUI.SwitchObserver
import com.lib.base_module.net.rxHttpRequest
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.base_module.user.UserBean
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.ConfigsBean
import com.lordarix.duanju.data.response.WelfareJumpConfig
import com.lordarix.duanju.databinding.FragmentMeBinding
import com.lordarix.duanju.mine.view.EditProfileActivity
import com.lordarix.duanju.ui.activity.LikeItAppointmentActivity
import com.lordarix.duanju.ui.activity.LoginActivity
import com.lordarix.duanju.ui.activity.MessageCenterActivity
import com.lordarix.duanju.ui.activity.MineCollectActivity
import com.lordarix.duanju.ui.activity.MineIncomeActivity
import com.lordarix.duanju.ui.activity.SettingActivity
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * 底部“我的”tab：用户信息与会员状态，会员/K币入口（按配置显示），福利图，及观看历史、我的追剧、
 * 喜欢与预约、收益、消息、帮助反馈、设置等入口。
 */
class MeFragment : BaseFragment<MeFragment.MeViewModel, FragmentMeBinding>(R.layout.fragment_me) {

    class MeViewModel : BaseViewModel() {
        val user = MutableLiveData<UserBean?>()
        val welfareConfig = MutableLiveData<WelfareJumpConfig>()
        val configs = MutableLiveData<ConfigsBean>()

        /** true while the message centre holds messages not read yet. */
        val messageDot = MutableLiveData<Boolean>()

        /**
         * The four requests do not wait for each other. Only the user info request lacks an empty
         * onError; the other three ignore a failure and leave their LiveData at its previous
         * value.
         */
        fun load() {
            rxHttpRequest {
                requestCode = NetUrl.USER_INFO
                onRequest = {
                    user.value = RxHttp.get(NetUrl.USER_INFO).j().toAwaitResponse<UserBean>().await()
                }
            }
            rxHttpRequest {
                requestCode = NetUrl.ME_HOME_PAGE_CONFIG
                onRequest = {
                    welfareConfig.value = RxHttp.get(NetUrl.ME_HOME_PAGE_CONFIG).toAwaitResponse<WelfareJumpConfig>().await()
                }
                onError = {}
            }
            rxHttpRequest {
                onRequest = {
                    configs.value = CommonUtils.getConfigs().await() as ConfigsBean
                }
                onError = {}
            }
            rxHttpRequest {
                onRequest = {
                    messageDot.value = RxHttp.get(NetUrl.MESSAGE_CENTER_RED_DOT).toAwaitResponse<MessageDotBean>().await().is_new == 1
                }
                onError = {}
            }
        }
    }

    /** The welfare routes (top, bottom) of the last WelfareJumpConfig; the image opens the bottom one. */
    @JvmField
    var welfareRoutes: Pair<String?, String?>? = null

    override fun initView() {
        // Login is checked at tap time, so the same row leads to profile editing once signed in
        // and to login otherwise.
        binding.userLayout.setOnClickListener {
            open(if (User.isLogin()) EditProfileActivity::class.java else LoginActivity::class.java)
        }
        binding.vipLayout.setOnClickListener { RouterJump.getRouteURL("/app/newVipRecharge").routerBy(requireContext()) }
        binding.coinLayout.setOnClickListener { RouterJump.getRouteURL("/app/newKBRecharge").routerBy(requireContext()) }
        // Does nothing while welfareRoutes or its bottom route is null.
        binding.ivWelfare.setOnClickListener { welfareRoutes?.second?.routerBy(requireContext()) }
        binding.itemHistory.setOnClickListener { RouterJump.getRouteURL("/app/mineHistory").routerBy(requireContext()) }
        binding.itemCollect.setOnClickListener { open(MineCollectActivity::class.java) }
        binding.itemLikeIt.setOnClickListener { open(LikeItAppointmentActivity::class.java) }
        binding.itemIncome.setOnClickListener { open(MineIncomeActivity::class.java) }
        binding.itemMessage.setOnClickListener { open(MessageCenterActivity::class.java) }
        binding.itemHelp.setOnClickListener { RouterJump.getRouteURL("/app/setting/helpFeedback").routerBy(requireContext()) }
        binding.itemSetting.setOnClickListener { open(SettingActivity::class.java) }
        // Fills the panel from the stored user before the network answer, so it is not blank on
        // first show.
        User.get()?.let { updateUserInfo(it) }
    }

    private fun open(page: Class<*>) {
        startActivity(Intent(requireContext(), page))
    }

    override fun initObserver() {
        super.initObserver()
        // All are bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.user.observe(viewLifecycleOwner, ObserverDispatcher(24, this))
        viewModel.welfareConfig.observe(viewLifecycleOwner, MultiCaseObserver(this, 6))
        viewModel.configs.observe(viewLifecycleOwner, SwitchObserver(27, this))
        viewModel.messageDot.observe(viewLifecycleOwner) {
            // Arguments run left, top, right, bottom, so the dot sits at the row's right end; 0
            // clears it.
            binding.itemMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (it) R.drawable.welfare_red_dot else 0, 0)
        }
    }

    /** Loads the user, the welfare entry and the recharge switches each time the tab shows. */
    override fun lazyLoad() {
        viewModel.load()
    }

    /** Shows [user]'s name (the profile's nickname, else the id), avatar, VIP state and K-coin balance. */
    fun updateUserInfo(user: UserBean) {
        // Order matters. An empty user_id shows the login prompt even when a nickname is set. With
        // an id, a nickname wins; without one the text is "ID: " plus the id, e.g. id 123 shows
        // "ID: 123".
        binding.tvUserId.text = when {
            user.user_id.isNullOrEmpty() -> "点击登录"
            !user.nickname.isNullOrEmpty() -> user.nickname
            else -> "ID: ${user.user_id}"
        }
        // Only vip_status 2 counts as a member; any other value shows the not-member text.
        binding.tvVipStatus.text = if (user.vip_status == 2) "VIP会员" else "未开通会员"
        // The balance is paid plus free coins, e.g. charge_kb 30 and free_kb 20 show "50 K币".
        binding.tvCoin.text = "${user.charge_kb + user.free_kb} K币"
        // The default image shows while the avatar loads, and the result is cropped to a circle.
        Glide.with(binding.ivAvatar).load(user.avatar).placeholder(R.drawable.img_default).circleCrop().into(binding.ivAvatar)
    }

    /** The answer of MESSAGE_CENTER_RED_DOT: is_new 1 while unread messages wait. */
    data class MessageDotBean(val is_new: Int = 0)

    companion object {
        const val defaultIndex = 0
    }
}
