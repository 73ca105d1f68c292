/*
 * Reflects WebView page state in the owning WebActivity: loading progress drives its progress bar,
 * and received page titles are copied to its toolbar unless they are the blank page or look like a
 * web address.
 */
package app.click;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lib.dsbridge.ui.WebActivity;

public final class HybridWebChromeClient extends WebChromeClient {
    public final WebActivity activity;
    public HybridWebChromeClient(WebActivity myActivity){
        this.activity = myActivity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        ProgressBar progressBar = activity.progressBar;
        if (null != progressBar) {
            progressBar.setProgress(newProgress);
            // Progress 100 hides the bar; any lower value shows it again if it was hidden, so a
            // new load after a finished one makes it reappear.
            if (100 == newProgress) {
                activity.progressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == activity.progressBar.getVisibility()) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 把网页标题显示出来，标题是网址或 about:blank 时不显示。
     */
    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (null == activity.toolbar) {
            return;
        }
        if (title != null
                && !title.matches("((http://)|(https://)){0,1}[\\w-\\.]+\\.(com|net|cn|gov\\.cn|org|name|com\\.cn|net\\.cn|org\\.cn|info|biz|cc|tv|hk|mobi)/{0,1}.*")
                && !"about:blank".equals(title)) {
            activity.toolbar.setTitle(title);
        }
    }


}
