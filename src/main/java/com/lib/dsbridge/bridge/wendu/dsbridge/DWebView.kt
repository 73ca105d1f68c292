package com.lib.dsbridge.bridge.wendu.dsbridge

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject

/**
 * A WebView whose page calls native methods: the objects added with [addJavascriptObject] under a
 * namespace offer their @JavascriptInterface methods; the page's script calls them through the
 * bridge object [BRIDGE] as call("namespace.method", "{data, _dscbstub}"). A method taking
 * (argument, [CompletionHandler]) answers later through the page's callback, one taking (argument) at once.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
open class DWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    /** The page asks to close its window; true lets the page's activity go back. */
    interface JavascriptCloseWindowListener {
        fun onClose(): Boolean = true
    }

    /** Told of the page's bridge calls (marker of the page's owner). */
    interface g_2

    companion object {
        const val BRIDGE = "_dsbridge"
    }

    /** The answers still owed to the page, by its callback name. */
    val callbacks = HashMap<String, CompletionHandler<String>>()
    private val objects = HashMap<String, Any>()
    var closeWindowListener: JavascriptCloseWindowListener? = null
    var callListener: g_2? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(this, BRIDGE)
    }

    fun addJavascriptObject(obj: Any, namespace: String?) {
        objects[namespace ?: ""] = obj
    }

    /** The page's call of a native method; answers the method's result, or the page's callback later. */
    @JavascriptInterface
    fun call(methodName: String, argStr: String?): String {
        if (methodName == "_dsb.closePage") {
            post { if (closeWindowListener?.onClose() != false) (context as? Activity)?.onBackPressed() }
            return ""
        }
        val namespace = methodName.substringBeforeLast('.', "")
        val name = methodName.substringAfterLast('.')
        val target = objects[namespace] ?: return "{\"code\":-1,\"data\":\"no namespace $namespace\"}"
        val args = JSONObject(argStr?.takeIf { it.isNotBlank() } ?: "{}")
        // The page's argument as its script wrote it: an object or value, handed on as its JSON text.
        val data = args.opt("data")?.let { if (it == JSONObject.NULL) null else it.toString() }
        val methods = target.javaClass.methods.filter { it.name == name && it.isAnnotationPresent(JavascriptInterface::class.java) }
        methods.firstOrNull { it.parameterTypes.size == 2 }?.let { method ->
            val callbackName = args.optString("_dscbstub")
            val handler = CompletionHandler<String> { value ->
                post {
                    synchronized(callbacks) { callbacks.remove(callbackName) }
                    evaluateJavascript("try{$callbackName(${JSONObject.quote(value)})}catch(e){}", null)
                }
            }
            synchronized(callbacks) { callbacks[callbackName] = handler }
            method.invoke(target, data, handler)
            return "{\"code\":0}"
        }
        val method = methods.firstOrNull { it.parameterTypes.size == 1 }
            ?: return "{\"code\":-1,\"data\":\"no method $methodName\"}"
        return JSONObject().put("code", 0).put("data", method.invoke(target, data)).toString()
    }
}
