/*
 * Binds a WebActivity to DWebView's JavaScript close-window listener type, keeping it in a final
 * field.
 */
package app.click;

import com.lib.dsbridge.bridge.wendu.dsbridge.DWebView;
import com.lib.dsbridge.ui.WebActivity;

public final class WebBridgeCallback implements DWebView.JavascriptCloseWindowListener {
    public final WebActivity activity;
    public WebBridgeCallback(WebActivity myActivity){
        this.activity = myActivity;
    }
}
