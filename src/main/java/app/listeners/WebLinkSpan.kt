/*
 * A clickable text span in a recharge-screen list row. Tapping it opens WebActivity with a chat
 * URL that carries the current user's id, or the literal text null when no user is set. The span
 * is drawn in colour #01A9F5 without an underline.
 */
package app.listeners

import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.drake.brv.BindingAdapter
import com.lib.base_module.User
import com.lib.dsbridge.ui.WebActivity
import com.lordarix.duanju.ui.activity.NewVipRechargeActivity

class WebLinkSpan(
    private val holder: BindingAdapter.BindingViewHolder,
    private val activity: NewVipRechargeActivity
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(this.holder.context, WebActivity::class.java)
        intent.putExtra("url", "https://ccc-v2.aliyun.com/v-chat?token=YOUR_CHAT_TOKEN&userId=" + User.get()?.user_id)
        this.activity.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#01A9F5")
        ds.isUnderlineText = false
    }
}
