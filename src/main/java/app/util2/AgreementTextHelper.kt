/*
 * Turns texts with 《name》 titles into spans that colour each title and open its agreement page
 * through RouterJump, picking the page from words in the title. buildAgreementText does the
 * scanning. The other builders and setAgreementText only supply a fixed text or colour, and
 * setAgreementText also sets LinkMovementMethod so the spans receive taps. A few screen
 * measurements (dp to px, status bar height, screen height) sit alongside.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.lib.base_module.api.ConstantChange
import com.lib.base_module.router.RouterJump

/**
 * Agreement texts: every 《name》 in a text is coloured and opens the agreement's web page
 * (membership, auto-renewal and recharge terms, user agreement and privacy policy); plus the
 * screen sizes the floating views are placed with.
 */
object AgreementTextHelper {
    private const val VIP_SERVICE_URL = "https://admin.app.vendor.example/h5/pages/vipRecharge/index.html"
    private const val AUTO_RENEW_URL = "https://admin.app.vendor.example/h5/pages/vipRenewal/index.html"
    private const val USER_AGREEMENT_URL = "https://admin.app.example/h5/pages/userAgreement/index.html"

    /**
     * The first matching branch wins. A title naming both auto-renewal and membership goes to the
     * renewal page because that check comes first. A title matching none, such as 《隐私政策》, falls to
     * the privacy policy address.
     */
    private fun urlOf(name: String): String = when {
        name.contains("自动续费") -> AUTO_RENEW_URL
        name.contains("会员") || name.contains("充值") -> VIP_SERVICE_URL
        name.contains("用户协议") -> USER_AGREEMENT_URL
        else -> ConstantChange.URL_PRIVACY_POLICY
    }

    private class AgreementSpan(private val url: String, private val color: Int) : ClickableSpan() {
        override fun onClick(widget: View) {
            RouterJump.toWeb(widget.context, url)
        }

        /**
         * Colours the link text and removes the underline ClickableSpan draws by default.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }

    /** [text] with each 《name》 in [color] and opening its page. */
    fun buildAgreementText(text: String, color: String = "#01A9F5"): SpannableStringBuilder {
        val builder = SpannableStringBuilder(text)
        // A colour string that cannot be parsed falls back to blue instead of throwing.
        val parsed = try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            Color.BLUE
        }
        var start = text.indexOf('《')
        while (start >= 0) {
            val end = text.indexOf('》', start)
            if (end < 0) break
            // The span covers both brackets. For example, in "同意《用户协议》" start is 2 and end is 7,
            // so the span runs from 2 to 8.
            val name = text.substring(start, end + 1)
            builder.setSpan(AgreementSpan(urlOf(name), parsed), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes at the closing bracket. A 《 with no later 》 ends the loop and
            // leaves that tail plain.
            start = text.indexOf('《', end)
        }
        return builder
    }

    fun highlightAgreements(text: String, color: String): SpannableStringBuilder = buildAgreementText(text, color)

    fun highlightProtocols(text: String, color: String): SpannableStringBuilder = buildAgreementText(text, color)

    fun colorText(text: String, color: String): SpannableStringBuilder = buildAgreementText(text, color)

    /** The recharge terms line of the coin recharge page. */
    fun buildRechargeAgreementText(color: String): SpannableStringBuilder =
        buildAgreementText("充值即代表已阅读并同意《充值服务协议》", color)

    /** Shows "[prefix]《用户协议》和《隐私政策》" in [textView] with working links. */
    fun setAgreementText(prefix: String, textView: TextView, darkText: Boolean) {
        // Without LinkMovementMethod the ClickableSpans would not react to taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = buildAgreementText("$prefix《用户协议》和《隐私政策》", if (darkText) "#FF3B5C" else "#01A9F5")
    }

    fun applyAgreement(prefix: String, textView: TextView, darkText: Boolean) = setAgreementText(prefix, textView, darkText)

    fun dp2px(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    fun getStatusBarHeight(activity: Activity): Int {
        // Looks up the platform's status_bar_height dimension and returns 0 when the resource is
        // absent.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    fun statusBarHeight(activity: Activity): Int = getStatusBarHeight(activity)

    fun screenHeight(activity: Activity): Int = activity.resources.displayMetrics.heightPixels
}
