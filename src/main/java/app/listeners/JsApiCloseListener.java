/*
 * Clears the JSApi's currentDialog reference when the dialog it is attached to is dismissed, so
 * the JSApi stops holding that dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lordarix.duanju.ui.activity.WebviewJSBindHelper;

public final class JsApiCloseListener implements DialogInterface.OnDismissListener {
    public final WebviewJSBindHelper.JSApi jsApi;

    public JsApiCloseListener(WebviewJSBindHelper.JSApi jSApi) {
        this.jsApi = jSApi;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.jsApi.currentDialog = null;
    }
}
