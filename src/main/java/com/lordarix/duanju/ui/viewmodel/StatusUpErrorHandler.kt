package com.lordarix.duanju.ui.viewmodel

import com.lib.common.ext.showToast
import common.errorMessage

/**
 * 错误处理
 */
internal val statusUpErrorBlock: (Throwable) -> Unit = {
    showToast(it.errorMessage())
}
