package com.lordarix.duanju.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import activity.AppHelper
import com.lib.common.util.SPUtils
import com.lordarix.duanju.data.response.OpenNewUserRedPacketInfo
import com.lordarix.duanju.databinding.DialogNewUserRedPacketBinding
import com.lordarix.duanju.http.autoCatchMainScope
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment
import kotlinx.coroutines.launch

/**
 * The new-user red packet, shown once: "开" opens it (AppHelper.requestNewUserPrize) and
 * shows the coins; a packet the server no longer gives is not offered again
 * (new_user_red_packet_cant_show). DebugActivity resets both flags.
 */
class NewUserRedPacketDialog : BaseDialogFragment() {

    companion object {
        /** Whether the packet may still be offered on this device. */
        @JvmStatic
        fun canShow(): Boolean = !SPUtils.get(false, "new_user_red_packet_dialog_showed") && !SPUtils.get(false, "new_user_red_packet_cant_show")
    }

    lateinit var binding: DialogNewUserRedPacketBinding

    /** Told when the dialog closes: the coins opened, or 0. */
    var closeCallback: ((Int) -> Unit)? = null
    private var coins = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogNewUserRedPacketBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SPUtils.put(true, "new_user_red_packet_dialog_showed")
        binding.ivClose.setOnClickListener { dismiss() }
        binding.btnOpen.setOnClickListener {
            binding.btnOpen.isEnabled = false
            autoCatchMainScope.launch {
                try {
                    val info = AppHelper.requestNewUserPrize().await() as OpenNewUserRedPacketInfo
                    coins = info.coin
                    binding.tvCoin.text = "恭喜获得 ${info.coin} 金币"
                    binding.btnOpen.visibility = View.INVISIBLE
                } catch (e: Exception) {
                    SPUtils.put(true, "new_user_red_packet_cant_show")
                    binding.tvCoin.text = e.message ?: "红包已领取"
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        AppHelper.setDialogWidthRatio(this, 0.86f)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        closeCallback?.invoke(coins)
    }
}
