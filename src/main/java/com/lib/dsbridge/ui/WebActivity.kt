package com.lib.dsbridge.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.click.FileDownloadListener
import app.click.HybridWebChromeClient
import app.click.HybridWebViewClient
import app.click.WebBridgeCallback
import app.click.WebBridgeListener
import com.lib.dsbridge.bridge.wendu.dsbridge.DWebView
import com.lib.dsbridge.bridge.wendu.tryRelease

/**
 * Web page of the "url" extra (customer-service chat, feedback, agreements): a toolbar with the
 * page title ("title" extra, else the page's own) and back, a progress bar while loading, and the
 * page. Back goes back inside the page first.
 */
open class WebActivity : AppCompatActivity() {

    lateinit var toolbar: Toolbar
    lateinit var progressBar: ProgressBar
    lateinit var webView: DWebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent.getStringExtra("title").orEmpty()
        val url = intent.getStringExtra("url").orEmpty()

        toolbar = Toolbar(this).apply {
            this.title = title
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener { onBackPressed() }
        }
        progressBar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        // Pages load here, other schemes go to their apps; the page title shows unless one was
        // passed; files download through the DownloadManager; the page's close() goes back.
        webView = DWebView(this).apply {
            webViewClient = HybridWebViewClient()
            webChromeClient = HybridWebChromeClient(this@WebActivity)
            setDownloadListener(FileDownloadListener(this@WebActivity))
            closeWindowListener = WebBridgeCallback(this@WebActivity)
            callListener = WebBridgeListener(this@WebActivity)
        }
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(progressBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        if (url.isNotEmpty()) webView.loadUrl(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        if (::webView.isInitialized) tryRelease(webView)
        super.onDestroy()
    }
}
