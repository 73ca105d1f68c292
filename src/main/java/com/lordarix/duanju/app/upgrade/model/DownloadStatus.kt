/*
 * Holds one immutable snapshot of an APK download: failed, in progress or succeeded. The companion
 * factories fill the title from string resources through appContext, so they need the application
 * context set up before use. They leave unrelated fields at their defaults: zero sizes, an empty
 * path, a null throwable. formatTotalSize and percent turn the byte counts into display text.
 */
package com.lordarix.duanju.app.upgrade.model

import base.appContext
import com.lordarix.duanju.R
import java.text.DecimalFormat
import java.text.NumberFormat

data class DownloadStatus(val statusType: Status, val title: String, val downloadSize: Long = 0, val totalSize: Long = 0, val apkPath: String = "", val throwable: Throwable? = null) {

    companion object {

        /**
         * Sizes stay 0 and apkPath stays empty; only the throwable carries detail.
         */
        fun onFail(t: Throwable): DownloadStatus {
            return DownloadStatus(
                    Status.FAILED,
                    appContext.getString(R.string.apk_download_fail_title),
                    throwable = t
            )
        }

        fun onProgress(downloadSize: Long, totalSize: Long): DownloadStatus {
            return DownloadStatus(
                    Status.PROGRESS,
                    appContext.getString(R.string.apk_downloading_title),
                    downloadSize,
                    totalSize
            )
        }

        fun onSuccess(apkPath: String): DownloadStatus {
            return DownloadStatus(
                    Status.SUCCESS,
                    appContext.getString(R.string.apk_download_success_title),
                    apkPath = apkPath
            )
        }
    }

    /**
     * Picks the largest unit whose value is strictly above 1, with two decimals. Example: 1536
     * gives 1.5 KB, shown as "1.50 KB". Exactly 1024 gives kiloByte 1.0, which fails the check and
     * falls through to "1024.00 B".
     */
    fun formatTotalSize(): String {
        val kiloByte = totalSize / 1024.0
        val megaByte = kiloByte / 1024
        val gigaByte = megaByte / 1024
        val teraBytes = gigaByte / 1024
        val df = DecimalFormat("0.00")
        return when {
            (teraBytes > 1) -> {
                "${df.format(teraBytes)} TB"
            }
            (gigaByte > 1) -> {
                "${df.format(gigaByte)} GB"
            }
            (megaByte > 1) -> {
                "${df.format(megaByte)} MB"
            }
            (kiloByte > 1) -> {
                "${df.format(kiloByte)} KB"
            }
            else -> {
                "${df.format(totalSize)} B"
            }
        }
    }

    val failed get() = statusType == Status.FAILED

    val success get() = statusType == Status.SUCCESS


    /**
     * A zero totalSize yields 0.0 rather than dividing by zero. Example: 512 of 2048 gives 0.25,
     * which the locale's percent format shows as about "25.00%".
     */
    fun percent(): String {
        val percent = if (totalSize == 0L) 0.0 else downloadSize * 1.0 / totalSize
        val format = NumberFormat.getPercentInstance()
        format.minimumFractionDigits = 2
        return format.format(percent)
    }

    enum class Status {
        SUCCESS,
        FAILED,
        PROGRESS
    }
}
