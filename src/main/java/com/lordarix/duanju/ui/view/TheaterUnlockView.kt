/*
 * Renders the unlock panel for one episode: an ad-unlock button, coin cost and balance, charge and
 * coin-pay buttons, and a checkbox. Callers set detail, item and the click callbacks, then call
 * refreshView. It reads those together with User and ConfigPresenter, derives unlockType, fills
 * texts and backgrounds and rebinds every click listener. Each listener captures the values
 * computed in that call, so refreshView must run again after detail, item or the balance changes.
 * The ad, charge and coin-pay clicks hand ids and flags to the callback properties.
 */
package com.lordarix.duanju.ui.view

import ad.AdUnlockPresenter
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lib.base_module.User
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.response.TheaterDetailBean
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.data.response.member.VipJumpBean
import com.lordarix.duanju.databinding.TheaterDetailUnlockViewBinding
import com.lordarix.duanju.log.ActionType
import ext.gone
import ext.visible
import kotlin.math.min
import tracker.EventTracker
import report.PageInfo
import unnamed.setThrottledClickListener as clickWithTrigger
import unnamed.setNumberHighlightText
import util.logXError

class TheaterUnlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    
    /**
     * 0:已解锁，不展示解锁区域
     * 1:广告已解锁，秒币不足
     * 2:秒币足够
     * 3:秒币不足
     * 4:广告已解锁，秒币足够
     * */
    var unlockType: Int = 0
    var getJumpBean: (() -> VipJumpBean?)? = null
    var binding: TheaterDetailUnlockViewBinding
    var detail: TheaterDetailBean? = null
    var item: TheaterDetailItemBean? = null
    var onClickTvMore: ((VipJumpBean, Int, Int, Int) -> Unit)? = null
    var autoBuyClick: ((view: TheaterUnlockView, theaterId: Int, autoBuy: Boolean) -> Unit)? = null
    var watchAdClick: ((view: TheaterUnlockView, theaterId: Int, theaterNum: Int, curNum: Int, number: Int) -> Unit)? = null//观看广告
    var chargeTheaterClick: ((view: TheaterUnlockView, theaterId: Int, dramaId: Int, theaterNum: Int, canKbBuy: Boolean) -> Unit)? = null//秒币充值
    var kbTheaterClick: ((view: TheaterUnlockView, theaterId: Int, dramaId: Int, theaterNum: Int, canKbBuy: Boolean) -> Unit)? = null//秒币支付

    /**
     * Inflating with attachToParent true makes the layout's views children of this
     * ConstraintLayout, so binding is ready before any refreshView call.
     */
    init {
        binding = TheaterDetailUnlockViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun refreshView() {
        val jumpBean = getJumpBean?.invoke()?: VipJumpBean()
        val userInfo = User.get()
        val kbTotal = userInfo?.totalKB?: 0
        val unlockNum = detail?.kb_data?.kb_unlock_cost?: 0
        val autoBuy = detail?.isAutoBuy?: false
        val theaterId = detail?.id?: 0
        val dramaNum = item?.num?: 0
        val presentNum = detail?.ad_present_unlock_number?: 0
        val maxTheaterNum = detail?.total?: 0
        val theaterId1 = item?.id?: 0
        val recentUnlocked = AdUnlockPresenter.isAdUnlocked()
        // True when detail marks this episode number as unlocked, when the user is VIP, or when
        // pay_type is 0. With a null detail, only VIP status can make it true.
        val isDramaUnlock = detail?.isUserUnlockTheaterByNum(dramaNum) == true || User.isVipUser() || detail?.pay_type == 0
        val unlockNum1 = detail?.adUnlockNum?: 1
        // Example for a locked episode: kbTotal 50 and unlockNum 80 give 1 after a recent ad
        // unlock, else 3, while kbTotal 100 gives 4 or 2. A zero balance lands on 1 or 3 even when
        // the cost is 0.
        unlockType = if (isDramaUnlock) 0 else if(kbTotal <= 0 || kbTotal < unlockNum) (if(recentUnlocked) 1 else 3) else (if(recentUnlocked) 4 else 2)
        // This is the last episode an ad unlock would reach, capped at the total. For example,
        // dramaNum 5, unlockNum1 3 and total 6 give min(6, 7) = 6. The value feeds only the log
        // line.
        val unLockMaxTheaterNum = min(maxTheaterNum, dramaNum + unlockNum1 - 1)
        Log.i("lordaRixLog", "dramaNum $dramaNum unlockNum $unlockNum1 maxTheaterNum $maxTheaterNum unLockMaxTheaterNum $unLockMaxTheaterNum ")
        logXError("theater_parent_id${detail?.id}, curNum:$dramaNum,isDramaUnlock${isDramaUnlock}", "okhttp.log.")
        setNumberHighlightText(binding.tvSavePrice, "多送${presentNum}集",
            highlightColor = Color.parseColor("#FFDB27"), fontSize = 14)
        // The bonus range is shown only when it fits. For example, presentNum 2, dramaNum 5 and
        // total 10 show episodes 5-7, while presentNum 6 would reach 11 and falls back to the
        // single-episode label with the bonus text hidden.
        if(presentNum != 0 && presentNum + dramaNum <= maxTheaterNum) {
            binding.tvSavePrice.visibility = View.VISIBLE
            binding.clAdUnlock.setBackgroundResource(R.drawable.shape_fe3531_6_bg)
            binding.tvAdUnlock.setTextColor(Color.parseColor("#FE3532"))
            binding.tvAdUnlock.text = "看广告免费解锁第${dramaNum}-${presentNum + dramaNum}集"
        } else {
            binding.clAdUnlock.setBackgroundResource(R.drawable.shape_ffce69_6_bg)
            binding.tvAdUnlock.setTextColor(Color.parseColor("#FFFFFF"))
            binding.tvSavePrice.visibility = View.GONE
            binding.tvAdUnlock.text = "看广告免费解锁第${dramaNum}集"
        }
        binding.tvKbCost.text = unlockNum.toString()
        // The balances shown here come from ConfigPresenter.kbNum, while unlockType and the
        // canKbBuy flags use User's totalKB, so the two can disagree.
        binding.tvKbBalance.text = ConfigPresenter.kbNum.toString()
        binding.tvKbCostCharge.text = unlockNum.toString()
        binding.tvKbBalanceCharge.text = ConfigPresenter.kbNum.toString()
        // When neither VIP nor coins are enabled, no branch runs and both views keep whatever
        // background they already had.
        if(ConfigPresenter.isShowVip && ConfigPresenter.isShowKb) {
            binding.tvChargeUnlock.setBackgroundResource(R.drawable.icon_theater_toolbar_vip_mb_bg)
            binding.ivChargeTag.setBackgroundResource(R.mipmap.icon_unlock_tag_bg)
        } else if (ConfigPresenter.isShowVip && !ConfigPresenter.isShowKb) {
            binding.tvChargeUnlock.setBackgroundResource(R.drawable.icon_theater_toolbar_vip_bg)
            binding.ivChargeTag.setBackgroundResource(R.mipmap.icon_unlock_tag_bg)
        } else if (!ConfigPresenter.isShowVip && ConfigPresenter.isShowKb) {
            binding.tvChargeUnlock.setBackgroundResource(R.drawable.icon_theater_toolbar_mb_bg)
            binding.ivChargeTag.setBackgroundResource(R.mipmap.icon_unlock_tag_mb_bg)
        }
        // Each refresh replaces this listener. A dramaNum of 0 or less, as with a null item, makes
        // the click do nothing.
        binding.tvChargeUnlock.clickWithTrigger {
            if(dramaNum <= 0) return@clickWithTrigger
            EventTracker.reportClick("page_unlock_theater_buy_click", PageInfo.pageName(""), ActionType.EVENT_TYPE_CLICK) {
                put("click", "action")
                put(PageInfo.pageName(""), "page")
                put(theaterId, "theater_id")
                put(theaterId1, "theater_num")
                put(unlockType, "unlock_type")
            }
            // The arguments map to theaterId = detail id, dramaId = item id and theaterNum =
            // episode number. canKbBuy is false when the User balance is below the cost.
            chargeTheaterClick?.invoke(this, detail?.id?: 0, theaterId1, dramaNum, if(kbTotal < unlockNum) false else true)
        }
        binding.tvKbUnlock.clickWithTrigger {
            if(dramaNum <= 0) return@clickWithTrigger
            kbTheaterClick?.invoke(this, detail?.id?: 0, theaterId1, dramaNum, kbTotal >= unlockNum)
        }
        binding.clAdUnlock.clickWithTrigger {
            if(dramaNum <= 0) return@clickWithTrigger
            Log.i("lordaRixLog", "page:${PageInfo.pageName("")} theater_id:${theaterId} theater_num:${theaterId1} unlock_type:${unlockType}")
            watchAdClick?.invoke(this, detail?.id?: 0, theaterId1, dramaNum, unlockNum1)
        }
        binding.checkBtn.clickWithTrigger {
            // Toggles selection, swaps the drawable to match and persists the new state under
            // KB_UNLOCK in ConfigPresenter.kv.
            it.isSelected = !it.isSelected
            if(it.isSelected) {
                binding.checkBtn.setBackgroundResource(R.drawable.common_checkbox_selected)
            } else {
                binding.checkBtn.setBackgroundResource(com.lib.common.R.drawable.common_checkbox_selected_line)
            }
            ConfigPresenter.kv.encode("KB_UNLOCK", it.isSelected)
        }
        // The pay section appears only for a locked episode when ConfigPresenter.isKbUnlocked is
        // false or kbNum is below the cost. For example, a locked episode with isKbUnlocked true,
        // kbNum 100 and cost 80 hides it.
        if(!isDramaUnlock && (!ConfigPresenter.isKbUnlocked || ConfigPresenter.kbNum < unlockNum)) {
            binding.clPayUnlock.visible()
            if(ConfigPresenter.kbNum >= unlockNum) {
                binding.clKbEnough.visibility = View.VISIBLE
                binding.clKbNotEnough.visibility = View.GONE
                // Only the enough-balance branch syncs the checkbox with
                // ConfigPresenter.isKbUnlocked; the short-balance branch leaves its state as is.
                binding.checkBtn.isSelected = ConfigPresenter.isKbUnlocked
            } else {
                binding.clKbEnough.visibility = View.GONE
                binding.clKbNotEnough.visibility = View.VISIBLE
            }
        } else binding.clPayUnlock.gone()
    }
}
