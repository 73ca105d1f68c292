/*
 * Hosts a web page with a native bridge. initView creates the JSApi and registers it on the web
 * view. It also ties the progress bar to page start, progress and finish, then loads pageUrl with
 * the entry's source appended. MealWebActivity reuses all of this and overrides only the url,
 * title and stat name. Back walks the page's history first, and onDestroy dismisses any dialog the
 * page opened before releasing the web view.
 */
package com.lordarix.duanju.ui.activity

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.dsbridge.bridge.wendu.tryRelease
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityWelfareWebBinding

/**
 * The coin / welfare web page (/app/welfare) on the app's own host, with the native methods of
 * WebviewJSBindHelper.JSApi on its bridge. source (page_source) names the entry for the reports.
 */
@Route(path = "/app/welfare")
open class WelfareWebActivity :
    BaseActivity<WelfareWebActivity.WelfareWebViewModel, ActivityWelfareWebBinding>(R.layout.activity_welfare_web) {

    class WelfareWebViewModel : BaseViewModel()

    lateinit var jsApi: WebviewJSBindHelper.JSApi

    open val pageUrl: String get() = NetUrl.URL_WELFARE_WEB
    /**
     * Open so the meal page can supply its own title; it is read in initView, after construction.
     */
    open val pageTitle = "福利"

    override fun statPageName(): String = "page_welfare_web"

    override fun showToolBar(): Boolean = false

    override fun initView() {
        // Must be set in initView: onDestroy reads this lateinit, and the bridge needs the object
        // before the page loads.
        jsApi = WebviewJSBindHelper.JSApi(this)
        binding.tvTitle.text = pageTitle
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.webView.addJavascriptObject(jsApi, null)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = android.view.View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = android.view.View.GONE
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.progressBar.progress = newProgress
            }
        }
        // page_source wins over source. E.g. with no page_source and source "banner", the url is
        // pageUrl?source=banner; with neither extra, the bare pageUrl is loaded.
        val source = intent.getStringExtra("page_source") ?: intent.getStringExtra("source")
        binding.webView.loadUrl(if (source.isNullOrEmpty()) pageUrl else "$pageUrl?source=$source")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back steps through the page's own history and only leaves the activity once the history
        // is exhausted.
        if (binding.webView.canGoBack()) binding.webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // Dismisses a dialog still open from the page before the window goes away; otherwise it
        // would outlive its activity.
        jsApi.currentDialog?.dismiss()
        tryRelease(binding.webView)
        super.onDestroy()
    }
}

/** The meal-subsidy web page (/app/meal): the welfare page's host with the meal page. */
@Route(path = "/app/meal")
class MealWebActivity : WelfareWebActivity() {
    /**
     * A getter, like the parent's, so the override is read at the moment loadUrl runs.
     */
    override val pageUrl: String get() = NetUrl.URL_MEAL_WEB
    override val pageTitle = "领饭补"

    override fun statPageName(): String = "page_meal_web"
}
