/*
 * Tears down a DWebView: detaches and blanks it at once, then destroys it after 200 ms on the
 * app-wide scope.
 */
package com.lib.dsbridge.bridge.wendu

import com.lib.common.ext.appScope
import com.lib.dsbridge.bridge.wendu.dsbridge.DWebView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun tryRelease(webView: DWebView) {
    webView.webChromeClient = null
    webView.callbacks.remove("")
    webView.loadUrl("about:blank")
    appScope().launch {
        delay(200)
        webView.removeAllViews()
        webView.destroy()
    }
}
