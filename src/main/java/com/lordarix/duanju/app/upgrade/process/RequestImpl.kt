/*
 * Writes a downloaded APK body to the app's external cache and reports the result on its own
 * status flow, which ApkDownloader observes.
 */
package com.lordarix.duanju.app.upgrade.process

import app.AppContext
import com.lordarix.duanju.app.upgrade.model.DownloadStatus
import files.FileNames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import okhttp3.Response
import upgrade.DownloadInfo
import app.util.CommonUtils
import java.io.File
import java.io.IOException

internal class RequestImpl constructor(
    val request: DownloadInfo
) {

    /**
     * Status stream for one download; ApkDownloader emits progress and failures into it, and
     * writeToLocal emits the final success or rename failure.
     */
    val statusFlow : MutableSharedFlow<DownloadStatus> = CommonUtils.createDropOldestFlow()

    suspend fun writeToLocal(response: Response?) {
        // A null response or a null body returns without emitting any status.
        val body = response?.body ?: return
        body.byteStream().buffered().use { source ->
            val temp = File(
                AppContext.get().externalCacheDir,
                FileNames.encode(request.url) + ".tmp"
            )
            if (temp.exists()) {
                temp.delete()
            }
            temp.createNewFile()
            // Writing to a .tmp file first means a partial copy never sits under the .apk name;
            // copy errors reach the caller as IOException.
            temp.outputStream().buffered().use { sink ->
                source.copyTo(sink)
            }
            val apkFile = File(AppContext.get().externalCacheDir, "${request.fileName}.apk")
            if (apkFile.exists()) {
                apkFile.delete()
            }
            val renameTo = temp.renameTo(apkFile)
            // Report the result on the main thread
            withContext(Dispatchers.Main) {
                // A failed rename leaves the temp file in place and reports a failure that names
                // both files.
                if (renameTo) {
                    statusFlow.tryEmit(DownloadStatus.onSuccess(apkFile.absolutePath))
                } else {
                    statusFlow.tryEmit(
                        DownloadStatus.onFail(
                            IOException(
                                "${temp.name}" +
                                        " renameTo ${apkFile.name} failed"
                            )
                        )
                    )
                }
            }
        }
    }

}
