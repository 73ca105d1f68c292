/*
 * Drops the JSApi's currentDialog reference on dismiss, the same way JsApiCloseListener does for
 * any dialog it is attached to.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lordarix.duanju.ui.activity.WebviewJSBindHelper;

public final class JsApiDismissListener implements DialogInterface.OnDismissListener {
    public final WebviewJSBindHelper.JSApi jsApi;

    public JsApiDismissListener(WebviewJSBindHelper.JSApi jSApi) {
        this.jsApi = jSApi;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.jsApi.currentDialog = null;
    }
}
