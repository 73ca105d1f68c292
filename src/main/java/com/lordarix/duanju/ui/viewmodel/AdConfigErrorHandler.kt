/*
 * Error callback showing the text CommonUtils.errorMessage derives from a thrown error.
 */
package com.lordarix.duanju.ui.viewmodel

import app.util.CommonUtils
import com.lib.common.ext.showMessage

internal object AdConfigErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        showMessage(CommonUtils.errorMessage(e))
    }
}
