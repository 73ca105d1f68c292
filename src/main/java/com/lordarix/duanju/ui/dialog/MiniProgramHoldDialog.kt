/*
 * A dialog fragment whose view is built entirely in code: a close mark, an optional picture from
 * config.image_url, a title and a launch button. titleText and buttonText come from initViews,
 * which runs lazily in onCreateView if they are still empty. The button's click is routed through
 * ClickDispatchListener. handleClick asks WeChat to launch the configured mini program, counts a
 * successful request and then dismisses. dismissCallback fires from onDismiss, so it runs on every
 * close.
 */
package com.lordarix.duanju.ui.dialog

import activity.AppHelper
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.lordarix.duanju.app.upgrade.ClickDispatchListener
import com.lordarix.duanju.data.response.MiniProgramConfig
import com.lordarix.duanju.share.ShareUtils
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Hand-off to the WeChat mini program the user came from ([config], from the login's pop_config):
 * its picture and title, and a button that opens the mini program. [dismissCallback] runs when
 * the dialog closes.
 */
class MiniProgramHoldDialog : BaseDialogFragment() {

    /**
     * Read when the view is built and again on click. A null config gives the default title, no
     * picture and a button path that only dismisses.
     */
    var config: MiniProgramConfig? = null
    /**
     * Only changes the button wording.
     */
    var isNewType = false
    var dismissCallback: (() -> Unit)? = null

    /** Title and button text, set by [initViews] from the config and the style. */
    var titleText: String = ""
    var buttonText: String = ""

    /** How many times the user opened the mini program from this dialog. */
    var miniProgramOpenCount = 0

    fun initViews() {
        // A null or empty configured title falls back to the default text.
        titleText = config?.title?.takeIf { it.isNotEmpty() } ?: "继续在小程序中观看"
        buttonText = if (isNewType) "立即前往" else "打开小程序"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // initViews runs here only when titleText is still empty, so texts set before showing are
        // kept.
        if (titleText.isEmpty()) initViews()
        val context = inflater.context
        // Converts dip to px and truncates. At density 2.75, for example, 20f gives 55 px.
        val dp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.resources.displayMetrics).toInt() }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dp(20f), dp(12f), dp(20f), dp(20f))
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp(12f).toFloat()
            }
        }
        root.addView(TextView(context).apply {
            text = "×"
            setTextColor(Color.GRAY)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setOnClickListener(DialogClickListener(this@MiniProgramHoldDialog, 0))
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.END
        })
        val imageUrl = config?.image_url
        // The picture is added only when a URL exists; otherwise the card holds just the close
        // mark, title and button.
        if (!imageUrl.isNullOrEmpty()) {
            val image = ImageView(context).apply { adjustViewBounds = true }
            // Glide.with(this) ties the load to this fragment's lifecycle, so the request stops
            // when the fragment is destroyed.
            Glide.with(this).load(imageUrl).into(image)
            root.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        root.addView(TextView(context).apply {
            text = titleText
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            gravity = Gravity.CENTER
            setPadding(0, dp(12f), 0, dp(16f))
        })
        root.addView(TextView(context).apply {
            text = buttonText
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setPadding(0, dp(10f), 0, dp(10f))
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#FF07C160"))
                cornerRadius = dp(20f).toFloat()
            }
            setOnClickListener(ClickDispatchListener(8, this@MiniProgramHoldDialog))
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, when the dialog's window exists and can be resized.
        AppHelper.setWrapWidthDialog(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, including handleClick's dismissAllowingStateLoss and the close
        // mark.
        dismissCallback?.invoke()
    }

    companion object {
        /** The button: opens the configured mini program in WeChat, then closes the dialog. */
        @JvmStatic
        fun handleClick(dialog: MiniProgramHoldDialog) {
            val config = dialog.config
            // With no config or no username, no request is sent, but the dialog still closes
            // below.
            if (config != null && !config.username.isNullOrEmpty()) {
                val api = WXAPIFactory.createWXAPI(Utils.getApp(), ShareUtils.wxAppId)
                val req = WXLaunchMiniProgram.Req().apply {
                    userName = config.username
                    // A null path is sent as an empty string.
                    path = config.path ?: ""
                    miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                }
                // sendReq reports whether WeChat accepted the request, and the count rises only
                // when it returns true.
                if (api.sendReq(req)) dialog.miniProgramOpenCount++
            }
            // dismissAllowingStateLoss does not throw if the host's state has already been saved.
            dialog.dismissAllowingStateLoss()
        }
    }
}
