/*
 * Shows a member offer dialog whose price, countdown and event attributes all come from its
 * arguments. onCreateView picks the tag image and text by whether User.isVipChannel() is true.
 * onViewCreated wires the close and buy buttons, fills the price and starts the optional
 * countdown. show reports a view event. All three events add user_group and darpu_range under the
 * same rules, and the dismiss listener hands result to onResult.
 */
package com.lordarix.duanju.ui.dialog.member.activities

import activity.AppHelper
import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.lib.base_module.User
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.DialogMemberExperienceBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment
import timer.CountDownTimerHelper
import tracker.EventTracker
import report.PageInfo
import unnamed.setThrottledClickListener

/**
 * 会员体验弹窗
 */
class MemberExperienceDialog : BaseDialogFragment() {

    /**
     * Handed to onResult by the dismiss listener set in onViewCreated.
     */
    var result: Boolean? = null
    var onResult: ((res: Boolean?) -> Unit)? = null
    /**
     * Kept so onDestroy can cancel it; assigned only when key_has_count_down is true and arguments
     * exist.
     */
    private var countDownTimer: CountDownTimer? = null

    companion object {
        /**
         * Group value meaning no group; events leave out user_group when key_user_group equals it.
         */
        private const val DEFAULT_GROUP = -1
    }

    private lateinit var binding: DialogMemberExperienceBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With both outside touches and back cancelling turned off, the dialog closes only through
        // its buttons or dismiss calls in code.
        dialog.setCanceledOnTouchOutside(false)
        setCancelable(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogMemberExperienceBinding.inflate(inflater, container, false)

        // 根据渠道修改图片和标签文字
        if (User.isVipChannel()) {
            binding.ivTag.setImageResource(R.drawable.ic_vip_subtitle_tag_01)
            // 修改标签文字
            binding.tvTag.text = "畅享全剧"
        } else {
            binding.ivTag.setImageResource(R.drawable.ic_vip_subtitle_tag_03)
            // 修改标签文字
            binding.tvTag.text = "全剧无广"
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun onStart() {
        super.onStart()
        AppHelper.setWrapWidthDialog(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reports the close click before dismissing, so arguments are still readable when the
        // event is built.
        binding.closeBtn.setThrottledClickListener {
            EventTracker.report(
                "pop_vip_discount_close_click",
                PageInfo.getPageName(""),
                ActionType.EVENT_TYPE_CLICK
            ) { val builder = this
                builder.put("click", "action")

                arguments?.let { b ->
                    val group = b.getInt("key_user_group")
                    // Bundle.getInt returns 0 for a missing key, so an absent group is reported as
                    // user_group 0 rather than left out.
                    if (group != DEFAULT_GROUP) {
                        builder.put(group, "user_group")
                    }
                }
                arguments?.let { b ->
                    val range = b.getString("key_darpu_range")
                    if (!range.isNullOrEmpty()) {
                        builder.put(range, "darpu_range")
                    }
                }
            }
            dismiss()
        }

        // 弹窗关闭时回调结果
        onDismissListener = {
            onResult?.invoke(result)
        }

        binding.openBtn.setThrottledClickListener {
            // Forwards group and darpu range to the recharge page with fromPage 3. A missing group
            // is copied as 0, and the range is copied when non-null, even if it is empty.
            val bundle = Bundle().apply {
                arguments?.let { putInt("key_user_group", it.getInt("key_user_group")) }
                arguments?.let { b ->
                    val text = b.getString("key_darpu_range")
                    if (text != null) putString("key_darpu_range", text)
                }

                putInt("fromPage", 3)
            }
            arguments?.let {
                val fromVip = it.getBoolean("key_from_vip")
                // When opened from a VIP page, no navigation happens, but the buy event is still
                // reported and the dialog still closes.
                if (!fromVip) {
                    RouterJump.getRouteURL("/app/newVipRecharge").routerBy(requireContext(), bundle)
                }
            }

            EventTracker.report(
                "pop_vip_discount_buy_click",
                PageInfo.getPageName(""),
                ActionType.EVENT_TYPE_CLICK
            ) { val builder = this
                builder.put("click", "action")
                arguments?.let { b ->
                    val group = b.getInt("key_user_group")
                    if (group != DEFAULT_GROUP) {
                        builder.put(group, "user_group")
                    }
                }
                arguments?.let { b ->
                    val range = b.getString("key_darpu_range")
                    if (!range.isNullOrEmpty()) {
                        builder.put(range, "darpu_range")
                    }
                }
            }
            dismiss()
        }

        val vipPrice = arguments?.getString("key_vip_price")
        // getLong returns 0 for a missing key, so countDown is null only when arguments are null.
        val countDown = arguments?.getLong("key_count_down")
        val hasCountDown = arguments?.getBoolean("key_has_count_down")

        // dismiss does not return, so the rest of this method still runs and sets up the views.
        if (vipPrice.isNullOrEmpty()) {
            dismiss()
        }

        vipPrice?.let {
            binding.tvPrice.text = it
        }

        if (hasCountDown == true) {
            // Execution continues after dismiss here too. For example, with key_has_count_down
            // true and no key_count_down, countDown is 0, so dismiss is called, the layout is
            // still shown and a timer is started with 0.
            if (countDown == null || countDown <= 0) {
                dismiss()
            }

            binding.countDownLayout.visibility = View.VISIBLE
            countDown?.let {
                // The started timer is stored so that onDestroy can stop it.
                countDownTimer = CountDownTimerHelper(it, this@MemberExperienceDialog).start()
            }
        } else {
            binding.countDownLayout.visibility = View.GONE
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Runs after super.show on every show call, so arguments must be set before show for the
        // event attributes to appear.
        EventTracker.report(
            "pop_vip_discount_view",
            PageInfo.getPageName(""),
            ActionType.EVENT_TYPE_SHOW
        ) { val builder = this
            builder.put("show", "action")
            arguments?.let { b ->
                val group = b.getInt("key_user_group")
                if (group != DEFAULT_GROUP) {
                    builder.put(group, "user_group")
                }
            }
            arguments?.let { b ->
                val range = b.getString("key_darpu_range")
                if (!range.isNullOrEmpty()) {
                    builder.put(range, "darpu_range")
                }
            }
        }
    }
}
