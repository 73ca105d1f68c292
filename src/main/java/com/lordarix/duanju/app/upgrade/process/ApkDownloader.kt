/*
 * Downloads an upgrade APK over HTTP, reports its progress and outcome, and hands a finished file
 * to the installer. A RequestImpl per download owns a status flow, and download() observes it,
 * passing each status on to the shared statusFlow and to a notification. It then fetches the file
 * on the IO dispatcher and has RequestImpl write the body to disk. The observer job in downloadJob
 * is the only state shared across calls, and it ends itself on a success or failure status.
 */
package com.lordarix.duanju.app.upgrade.process

import app.AppContext
import com.lib.common.ext.appScope
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.upgrade.model.DownloadStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import notification.DownloadNotification
import okhttp3.Request
import okhttp3.Response
import unnamed.VipCommonUtils
import upgrade.ApkInstaller
import upgrade.DownloadInfo
import app.util.CommonUtils
import java.io.IOException

class ApkDownloader {

    companion object {

        /**
         * Public stream of every status for the download that is running, including the empty-URL
         * failure that never creates a RequestImpl.
         */
        val statusFlow = CommonUtils.createDropOldestFlow<DownloadStatus>()
        /**
         * Holds the observer of the current download; it is set back to null once a success or
         * failure status arrives.
         */
        private var downloadJob: Job? = null

        suspend fun download(info: DownloadInfo) {
            // A call made while the previous download is still being observed is ignored.
            if(downloadJob?.isActive == true) {
                return
            }
            val impl: RequestImpl?
            if (info.url.isEmpty()) {
                statusFlow.tryEmit(DownloadStatus.onFail(IllegalStateException("downloadUrl is empty")))
                impl = null
            } else {
                impl = RequestImpl(info)
            }
            if (impl == null) {
                return
            }
            downloadJob = impl.statusFlow.asSharedFlow().onEach { statusData ->
                statusFlow.tryEmit(statusData)

                val notification = DownloadNotification.build(statusData)
                val notificationManager = CommonUtils.getNotificationManager(AppContext.get())
                // Using the request's hash code as the notification id means each status replaces
                // the earlier notification for this download instead of adding a new one.
                notificationManager.notify(impl.request.hashCode(), notification)

                if (statusData.statusType == DownloadStatus.Status.SUCCESS) {
                    ApkInstaller.install(AppContext.get(), statusData.apkPath)
                }
                // Stop observing once the download has finished either way
                if(statusData.statusType == DownloadStatus.Status.SUCCESS || statusData.statusType == DownloadStatus.Status.FAILED) {
                    downloadJob?.cancel()
                    downloadJob = null
                }
            }.launchIn(appScope())
            showToast(AppContext.get().getString(R.string.app_pop_window_upgrade_doing), null, null, 7)
            withContext(Dispatchers.IO) {
                val httpRequest = Request.Builder()
                    .url(impl.request.url)
                    .get()
                    .build()
                var response: Response? = null
                try {
                    val client = VipCommonUtils.createClient { bytesRead, contentLength, done ->
                        // When finished, report the full length as progress
                        if (done) {
                            impl.statusFlow.tryEmit(DownloadStatus.onProgress(contentLength, contentLength))
                        } else {
                            impl.statusFlow.tryEmit(DownloadStatus.onProgress(bytesRead, contentLength))
                        }
                    }
                    // execute() blocks, which is why this call runs inside
                    // withContext(Dispatchers.IO).
                    response = client.newCall(httpRequest).execute()
                } catch (e: IOException) {
                    e.printStackTrace()
                    impl.statusFlow.tryEmit(DownloadStatus.onFail(e))
                }
                // This branch is also reached after an IOException, because response then stays
                // null; an unsuccessful HTTP code closes the response before the failure is
                // reported.
                if (response == null || !response.isSuccessful) {
                    response?.close()
                    impl.statusFlow.tryEmit(DownloadStatus.onFail(IOException("response error")))
                } else {
                    try {
                        // Any IOException thrown while copying or creating files in writeToLocal
                        // is turned into a failure status here.
                        impl.writeToLocal(response)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        impl.statusFlow.tryEmit(DownloadStatus.onFail(e))
                    }
                }
            }
        }

    }
}
