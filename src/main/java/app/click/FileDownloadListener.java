/*
 * Starts a system download for a file the WebView hands off. The file goes to the public Downloads
 * folder under a name guessed from the URL, Content-Disposition and MIME type, then a short toast
 * shows that name.
 */
package app.click;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import app.context.AppContext;

import com.lib.dsbridge.ui.WebActivity;

public final class FileDownloadListener implements DownloadListener {
    public final WebActivity activity;
    public FileDownloadListener(WebActivity myActivity){
        this.activity = myActivity;
    }
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Context context = this.activity;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        // Value 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification stays visible while
        // the download runs and after it finishes.
        request.setNotificationVisibility(1);
        // Metered networks are refused, so the download waits for an unmetered connection, while
        // roaming is allowed below.
        request.setAllowedOverMetered(false);
        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverRoaming(true);
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        request.setTitle(fileName);
        Log.e("fileName:{}", fileName);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) context.getSystemService("download")).enqueue(request);
        // Length 0 is Toast.LENGTH_SHORT; the text is a fixed prefix followed by the guessed file
        // name.
        Toast.makeText(AppContext.context, "\u5f00\u59cb\u4e0b\u8f7d" + fileName, 0).show();
    }
}
