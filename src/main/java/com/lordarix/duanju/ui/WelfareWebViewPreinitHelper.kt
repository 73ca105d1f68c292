/*
 * Holds two separate WelfareWebHolder instances, each built lazily on first value access and
 * synchronized by default.
 */
package com.lordarix.duanju.ui

import welfare.WelfareWebHolder

object WelfareWebViewPreinitHelper {
    val welfareWebHolderTab: Lazy<WelfareWebHolder> = lazy { WelfareWebHolder() }

    val welfareWebHolderAct: Lazy<WelfareWebHolder> = lazy { WelfareWebHolder() }
}
