/*
 * Registers VipTipsBean rows in a tips adapter and binds each one into LayoutVipTipsItemBinding
 * with a numbered label and styled text. A tip that contains any of five bracketed titles is
 * rendered through AgreementTextHelper.highlightAgreements. Otherwise a tip that contains the
 * phone number gets that number coloured and made tappable so it opens the dialer, and any other
 * tip is shown unchanged.
 */
package com.lordarix.duanju.ui.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.member.VipTipsBean
import com.lordarix.duanju.databinding.LayoutVipTipsItemBinding
import kotlinx.coroutines.launch
import app.util2.AgreementTextHelper

class TipsAdapterSetup(
    private val activity: NewKBRechargeActivity,
) : Function2<BindingAdapter, RecyclerView, Unit> {

    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.addType<VipTipsBean>(R.layout.layout_vip_tips_item)
        adapter.onBind {
            val binding = getBinding<LayoutVipTipsItemBinding>()
            val itemTip: VipTipsBean = d() as VipTipsBean
            // The label is c() plus one followed by a period, so 0 shows "1.".
            binding.tvNumber.text = "${c() + 1}."
            // ClickableSpan.onClick only fires when LinkMovementMethod is set, and the transparent
            // highlight hides the pressed background.
            binding.tvTip.movementMethod = LinkMovementMethod.getInstance()
            binding.tvTip.highlightColor = ColorUtils.getColor(R.color.transparent)
            val text: SpannableStringBuilder = SpannableStringBuilder(itemTip.tip)
            // This check comes first and returns early, so a tip holding both a title and the
            // phone number gets only agreement highlighting.
            if (itemTip.tip.contains("\u300a\u4f1a\u5458\u670d\u52a1\u534f\u8bae\u300b") || itemTip.tip.contains("\u300a\u81ea\u52a8\u7eed\u8d39\u670d\u52a1\u534f\u8bae\u300b") || itemTip.tip.contains("\u300a\u9690\u79c1\u653f\u7b56\u300b") || itemTip.tip.contains("\u300a\u7528\u6237\u534f\u8bae\u300b") || itemTip.tip.contains("\u300a\u5145\u503c\u534f\u8bae\u300b")) {
                val text2: SpannableStringBuilder = AgreementTextHelper.highlightAgreements(itemTip.tip, "#01A9F5")
                binding.tvTip.text = text2
                return@onBind
            }
            if (itemTip.tip.contains("400-000-0000")) {
                val text3: CharSequence = itemTip.tip
                val phone = "400-000-0000"
                // The end offset indexOf + 12 equals the length of "400-000-0000", so each span
                // covers exactly the number; for example, index 5 gives the range 5 to 17.
                val indexOf: Int = text3.indexOf(phone, 0, false)
                if (indexOf > 0) {
                    text.setSpan(ForegroundColorSpan(Color.parseColor("#4D4D4D")), indexOf, indexOf + 12, 34)
                    text.setSpan(object : ClickableSpan() {
                        override fun onClick(view: View) {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place a call. Launching in lifecycleScope ties the call to the
                            // activity's lifecycle.
                            activity.lifecycleScope.launch {
                                activity.startActivity(Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000")))
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = Color.parseColor("#3A83FF")
                            // Removes the default link underline after the base link style has
                            // been applied.
                            ds.isUnderlineText = false
                        }
                    }, indexOf, indexOf + 12, 34)
                }
            }
            // This line is reached only for tips without agreement titles, and a tip without the
            // phone number stays plain text.
            binding.tvTip.text = text
        }
    }
}
