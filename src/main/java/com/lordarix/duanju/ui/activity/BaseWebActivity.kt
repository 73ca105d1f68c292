/*
 * Opens a URL in a WebView under its own title bar. start builds the intent from the topmost
 * activity, or from the application when there is none; intentToWeb only forwards to start. Title,
 * url and source are stored as extras, with null replaced by an empty string. initView reads them
 * back, enables JavaScript and DOM storage, and ties the progress bar to loading. The page's own
 * title appears only when none was passed.
 */
package com.lordarix.duanju.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityBaseWebBinding

/**
 * A plain web page (agreements, privacy policy, help pages): a back button, the title (the one
 * passed in, else the page's own) and the page. source names the entry for the page reports.
 */
class BaseWebActivity :
    BaseActivity<BaseWebActivity.WebViewModel, ActivityBaseWebBinding>(R.layout.activity_base_web) {

    class WebViewModel : BaseViewModel()

    /**
     * Read from the extras in initView; until then statPageName gives plain page_web.
     */
    private var source: String = ""

    /**
     * Example: source "help" gives page_web_help, and an empty source gives page_web.
     */
    override fun statPageName(): String = "page_web" + if (source.isEmpty()) "" else "_$source"

    override fun showToolBar(): Boolean = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        val title = intent.getStringExtra(KEY_TITLE).orEmpty()
        val url = intent.getStringExtra(KEY_URL).orEmpty()
        source = intent.getStringExtra(KEY_SOURCE).orEmpty()
        binding.tvTitle.text = title
        // Routed through onBackPressed so the button walks back through the page history before
        // closing.
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The bar shows at each page start and hides at its finish, while
                // onProgressChanged moves its value in between.
                binding.progressBar.visibility = android.view.View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = android.view.View.GONE
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.progressBar.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                // The title passed in wins over the page's own.
                if (title.isEmpty() && !pageTitle.isNullOrEmpty()) {
                    binding.tvTitle.text = pageTitle
                }
            }
        }
        // An empty url loads nothing, leaving an empty WebView under the title.
        if (url.isNotEmpty()) {
            binding.webView.loadUrl(url)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back steps through the WebView history and closes the activity only from the first page.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy, so no load continues after
        // the page closes.
        binding.webView.stopLoading()
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_URL = "url"
        const val KEY_SOURCE = "source"

        private fun webIntent(context: Context, title: String?, url: String?, source: String?): Intent {
            val intent = Intent(context, BaseWebActivity::class.java)
            intent.putExtra(KEY_TITLE, title ?: "")
            intent.putExtra(KEY_URL, url ?: "")
            intent.putExtra(KEY_SOURCE, source ?: "")
            // Starting an activity from a non-activity context, such as the application fallback,
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        /** Goes to url in a web page with the given title; source names the entry. */
        @JvmStatic
        @JvmOverloads
        fun intentToWeb(title: String?, url: String?, source: String? = "") {
            start(title, url, source)
        }

        /** Opens url in a web page with the given title. */
        @JvmStatic
        @JvmOverloads
        fun start(title: String?, url: String?, source: String? = "") {
            // With no activity on top, the application context starts the page.
            val ctx: Context = ActivityUtils.getTopActivity() ?: Utils.getApp()
            ctx.startActivity(webIntent(ctx, title, url, source))
        }
    }
}
