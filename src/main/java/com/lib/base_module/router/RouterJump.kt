package com.lib.base_module.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.lordarix.duanju.ui.activity.BaseWebActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.net.URLEncoder

/**
 * The app's navigation. A page is addressed by a route URL `sampleapp://app.example<path>?k=v`
 * (built by [getRouteURL]) which [routerBy] opens through ARouter; http(s) URLs open the web page.
 */
object RouterJump {

    const val SCHEME = "sampleapp"
    const val HOST = "app.example"

    /** Query key that marks a route needing a signed-in user. */
    const val KEY_NEED_LOGIN = "need_login"

    /** Key under which the opening source is passed to the target page. */
    const val KEY_FROM_TYPE = "from_type"

    /** Asked before opening a route that needs sign-in. */
    interface InterruptLoginActionListener {
        fun isLogin(): Boolean

        /** Opens sign-in and returns whether the user is signed in afterwards. */
        suspend fun launchLogin(code: Int): Boolean
    }

    /** Asked before every route: in young mode only the young-mode pages open, any other route leads to the mode's home. */
    interface InterruptYoungModeListener {
        fun isYoungMode(): Boolean
    }

    @JvmStatic
    var interruptLoginActionListener: InterruptLoginActionListener? = null

    @JvmStatic
    var interruptYoungModeListener: InterruptYoungModeListener? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The route URL of [path] with [params] as its query. */
    @JvmStatic
    @JvmOverloads
    fun getRouteURL(path: String, params: Map<String, String?>? = null): String {
        val builder = StringBuilder().append(SCHEME).append("://").append(HOST)
        if (!path.startsWith("/")) builder.append('/')
        builder.append(path)
        var first = true
        params?.forEach { (key, value) ->
            builder.append(if (first) '?' else '&')
            builder.append(URLEncoder.encode(key, "UTF-8")).append('=')
            builder.append(URLEncoder.encode(value ?: "", "UTF-8"))
            first = false
        }
        return builder.toString()
    }

    /** Opens the main screen on the tab of [tabType] (a MainActivity.MainTab type). */
    @JvmStatic
    @JvmOverloads
    fun toMainTab(context: Context?, tabType: String?, subTabType: String? = null, extras: Bundle? = null) {
        val params = LinkedHashMap<String, String?>()
        params["tab_type"] = tabType ?: ""
        if (!subTabType.isNullOrEmpty()) params["sub_tab_type"] = subTabType
        open(getRouteURL("/app/main", params), context, extras, 0)
    }

    /** Opens [url] in the app's web page, titled [title]. */
    @JvmStatic
    @JvmOverloads
    fun toWeb(context: Context?, url: String?, isShowSearch: Boolean = false, title: String = "", source: String = "") {
        if (url.isNullOrEmpty()) return
        BaseWebActivity.start(title, url, source)
    }

    /** Opens a route URL, a web URL, or a plain route path. */
    @JvmStatic
    fun open(url: String?, context: Context?, bundle: Bundle?, fromType: Int) {
        if (url.isNullOrBlank()) return
        val uri = Uri.parse(url.trim())
        val scheme = uri.scheme
        if (scheme == "http" || scheme == "https") {
            toWeb(context, url)
            return
        }
        val path = if (scheme == null) uri.path ?: return else uri.path ?: return
        if (path.isEmpty()) return
        val young = interruptYoungModeListener
        if (young != null && young.isYoungMode() && !path.startsWith("/app/young")) {
            navigate(Uri.parse("/app/young/main"), Bundle(), context)
            return
        }
        val extras = Bundle()
        for (name in uri.queryParameterNames) {
            extras.putString(name, uri.getQueryParameter(name))
        }
        if (bundle != null) extras.putAll(bundle)
        if (fromType != 0) extras.putInt(KEY_FROM_TYPE, fromType)
        val needLogin = uri.getQueryParameter(KEY_NEED_LOGIN) == "1" || uri.getQueryParameter(KEY_NEED_LOGIN) == "true"
        val login = interruptLoginActionListener
        if (needLogin && login != null && !login.isLogin()) {
            scope.launch {
                if (login.launchLogin(fromType)) navigate(uri, extras, context)
            }
            return
        }
        navigate(uri, extras, context)
    }

    /**
     * Built from the uri, ARouter passes the query parameters that the page declares (@Autowired)
     * as their declared types, as it does for any Uri; the others stay strings.
     */
    private fun navigate(uri: Uri, extras: Bundle, context: Context?) {
        val postcard = ARouter.getInstance().build(uri).with(extras)
        val ctx = context ?: Utils.getApp()
        if (ctx !is Activity) postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        postcard.navigation(ctx)
    }
}

/** Opens this route (or web) URL; see [RouterJump.open]. */
@JvmOverloads
fun String?.routerBy(context: Context? = null, bundle: Bundle? = null, fromType: Int = 0) {
    RouterJump.open(this, context, bundle, fromType)
}

/** Opens [url]; the receiver-less form. */
@JvmName("routerByUrl")
fun routerBy(url: String?) {
    RouterJump.open(url, null, null, 0)
}
