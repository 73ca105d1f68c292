/*
 * Binds one warm-tip row: it numbers the row, then styles the tip text before showing it in tvTip.
 * Tips naming an agreement are recolored by AgreementTextHelper. Otherwise the customer-service
 * phrase gets a gray color and a WebLinkSpan built from the holder and activity.
 */
package com.lordarix.duanju.ui.activity

import android.graphics.Color
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import com.blankj.utilcode.util.ColorUtils
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.member.VipTipsBean
import com.lordarix.duanju.databinding.LayoutVipTipsItemBinding
import app.listeners.WebLinkSpan
import app.util2.AgreementTextHelper

internal class TipsOnBind(val activity: NewVipRechargeActivity) :
  Function1<BindingAdapter.BindingViewHolder, Unit> {
  override fun invoke(holder: BindingAdapter.BindingViewHolder) {
    // Reuse the holder's cached binding, creating and caching it on first bind
    @Suppress("UNCHECKED_CAST")
    val binding: LayoutVipTipsItemBinding = holder.d_3 as LayoutVipTipsItemBinding? ?: let {
        val bound = LayoutVipTipsItemBinding.bind(holder.itemView)
        holder.d_3 = bound
        bound
      }
    val model: VipTipsBean = holder.d() as VipTipsBean
    // The label is holder.c() plus one, so 0 shows "1.".
    binding.tvNumber.text = "${holder.c() + 1}."
    // LinkMovementMethod lets the spans in tvTip receive taps; the transparent highlight hides the
    // tap background.
    binding.tvTip.movementMethod = LinkMovementMethod.getInstance()
    binding.tvTip.highlightColor =
      ColorUtils.getColor(R.color.transparent)
    var spannable: SpannableStringBuilder =
      SpannableStringBuilder(model.tip)
    // Agreement titles win over the contact phrase: a tip holding both gets only the agreement
    // coloring.
    if (model.tip.contains("《会员服务协议》") ||
      model.tip.contains("《自动续费服务协议》") ||
      model.tip.contains("《隐私协议》")
    ) {
      spannable = AgreementTextHelper.colorText(model.tip, "#999999")
    } else if (model.tip.contains("联系客服")) {
      val index = model.tip.indexOf("联系客服")
      if (index >= 0) {
        // The phrase is four characters long, so for "请联系客服" index is 1 and both spans cover 1 to
        // 5.
        spannable.setSpan(
          ForegroundColorSpan(Color.parseColor("#4D4D4D")),
          index,
          index + 4,
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
        )
        spannable.setSpan(
          WebLinkSpan(holder, activity),
          index,
          index + 4,
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
        )
      }
    }

    binding.tvTip.text = spannable
  }
}
