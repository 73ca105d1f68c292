/*
 * Returns a request DSL block whose request step awaits VipCommonUtils.reportTaskProgress for the
 * given page number and size. Nothing is sent until that block is applied.
 */
package com.lordarix.duanju.ui.viewmodel

import com.lib.base_module.net.HttpRequestDsl
import unnamed.VipCommonUtils

internal fun ShortVideoViewModel.postReport(pageNo: Int, pageSize: Int): HttpRequestDsl.() -> Unit {
    return {
        setOnRequest {
            VipCommonUtils.reportTaskProgress(pageNo, pageSize).await()
        }
    }
}
