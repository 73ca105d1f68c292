package com.lordarix.duanju.share

import android.content.Context
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat sharing: set up at SDK start with the WeChat app id and the app icon used as the
 * thumbnail of shared links.
 */
object ShareUtils {
    var iconResId: Int = 0
    var wxAppId: String = ""

    /**
     * Shares a web page to a WeChat chat, or to Moments when [toTimeline]. Returns false when
     * WeChat is not installed or the request could not be sent.
     */
    fun shareWebPage(context: Context, url: String, title: String, description: String, toTimeline: Boolean): Boolean {
        val api = WXAPIFactory.createWXAPI(context, wxAppId, false)
        if (!api.isWXAppInstalled) return false
        val message = WXMediaMessage(WXWebpageObject(url)).apply {
            this.title = title
            this.description = description
            if (iconResId != 0) {
                BitmapFactory.decodeResource(context.resources, iconResId)?.let { setThumbImage(it) }
            }
        }
        val req = SendMessageToWX.Req().apply {
            transaction = "webpage" + System.currentTimeMillis()
            this.message = message
            scene = if (toTimeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        }
        return api.sendReq(req)
    }
}
