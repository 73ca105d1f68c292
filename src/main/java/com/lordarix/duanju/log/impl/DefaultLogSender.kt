package com.lordarix.duanju.log.impl

import app.util.CommonUtils
import activity.AppHelper
import callbacks.FlagChecker
import com.lordarix.duanju.config.EventReporter
import java.io.IOException
import qa.i0_2
import qa.withContext

/**
 * 默认日志发送器
 * 将日志数据解析为 ReportBean 并通过 AppHelper.reportEvent() 上报，发生 IOException 时返回 false。
 */
class DefaultLogSender : FlagChecker {

    /**
     * Returns true when the data yields no bean (nothing is reported) or the report completes;
     * only an IOException returns false.
     */
    override suspend fun isEnabled(data: String): Boolean = withContext(i0_2.b_3) {
        try {
            val bean = EventReporter.toReportBean(data)
            if (bean != null) {
                AppHelper.reportEvent(bean).await()
            }
            true
        } catch (e: IOException) {
            CommonUtils.logXError(e.message, null)
            false
        }
    }
}
