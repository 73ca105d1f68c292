/*
 * Decides how URLs navigated inside the WebView are handled. Web links load in the same view,
 * other schemes go to an external app through a VIEW intent, and a crashed renderer is logged and
 * reported as handled. Hit-test details are logged when a navigation has no link target.
 */
package app.click;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.notification.NotificationUtils;

public final class HybridWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request-based overload keeps the default behaviour; only the String overload below
        // applies the routing.
        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * 非 http/https 链接交给外部应用打开，其余链接在当前 WebView 中加载。
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("TAG", "HybridWebViewClient url : " + url);
        try {
            WebView.HitTestResult hit = view.getHitTestResult();
            // Type 0 is HitTestResult.UNKNOWN_TYPE; together with an empty extra, the hit type,
            // current URL and original URL are logged under a redirect tag.
            if (TextUtils.isEmpty(hit.getExtra()) || hit.getType() == 0) {
                Log.e("重定向", "重定向: " + hit.getType() + " && EXTRA（）" + hit.getExtra() + "------");
                Log.e("重定向", "GetURL: " + view.getUrl() + "\ngetOriginalUrl()" + view.getOriginalUrl());
                Log.d("重定向", "URL: " + url);
            }

            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    // With BROWSABLE required and no explicit component or selector, only
                    // activities that declare they accept browsable links can receive it.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    view.getContext().startActivity(intent);
                } catch (Exception localException) {
                    localException.printStackTrace();
                }

            } else {
                view.loadUrl(url);
                return false;
            }
        } catch (Exception e) {
            // Any failure, such as a null url reaching startsWith, falls back to the default
            // decision.
            return super.shouldOverrideUrlLoading(view, url);
        }
        return true;
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        NotificationUtils.logRenderProcessGone("HybridWebViewClient", view, detail);
        // Returning true tells WebView the renderer crash was handled, so the app process is not
        // killed; the crashed view can no longer be used.
        return true;
    }
}
