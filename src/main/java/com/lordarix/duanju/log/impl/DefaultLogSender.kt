/*
 * Reports a log string as an event: on the IO dispatcher it is turned into a report bean and, if
 * that works, sent and awaited. The Boolean result only tells whether an IOException occurred.
 */
package com.lordarix.duanju.log.impl

import activity.AppHelper
import callbacks.FlagChecker
import com.lordarix.duanju.config.EventReporter
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.logXError

/**
 * 默认日志发送器
 * 将日志数据解析为 ReportBean 并通过 AppHelper.reportEvent() 上报，发生 IOException 时返回 false。
 */
class DefaultLogSender : FlagChecker {

    override suspend fun isEnabled(data: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val bean = EventReporter.toReportBean(data)
            if (bean != null) {
                AppHelper.reportEvent(bean).await()
            }
            // A null bean skips reporting but still yields true.
            true
        } catch (e: IOException) {
            logXError(e.message, null)
            false
        }
    }
}
