package com.lordarix.duanju.share

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.lordarix.duanju.R
import share.ShareData

/**
 * The share sheet: WeChat or Moments, or cancel. The chosen platform goes to [listener] first,
 * then the page of [data] is sent through the WeChat SDK ([ShareUtils]); cancelling (the button,
 * back or a tap outside) tells [listener] so.
 */
class ShareDialog(
    context: Context,
    private val data: ShareData,
    private val listener: ShareListener
) : Dialog(context) {

    interface ShareListener {
        fun onShare(sharePlatform: SharePlatform) = onSharePlatformClick(sharePlatform)
        fun onSharePlatformClick(sharePlatform: SharePlatform) {}
        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setOnCancelListener { listener.onCancel() }
        requireViewById<TextView>(R.id.tv_share_wechat).setOnClickListener { share(SharePlatform.WEI_XIN) }
        requireViewById<TextView>(R.id.tv_share_pyq).setOnClickListener { share(SharePlatform.WEI_XIN_PYQ) }
        requireViewById<TextView>(R.id.tv_share_cancel).setOnClickListener { cancel() }
    }

    private fun share(platform: SharePlatform) {
        dismiss()
        listener.onShare(platform)
        ShareUtils.shareWebPage(
            context,
            data.url.orEmpty(),
            data.title.orEmpty(),
            data.content.orEmpty(),
            platform == SharePlatform.WEI_XIN_PYQ
        )
    }
}
