/*
 * Holds a WebActivity in a final field as an implementation of DWebView.g_2.
 */
package app.click;

import com.lib.dsbridge.bridge.wendu.dsbridge.DWebView;
import com.lib.dsbridge.ui.WebActivity;

public final class WebBridgeListener implements DWebView.g_2 {
    public final WebActivity activity;
    public WebBridgeListener(WebActivity myActivity){
        this.activity = myActivity;
    }
}
