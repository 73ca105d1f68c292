/*
 * Handles a failed purchase by toasting the error message and hiding the coupon.
 */
package com.lordarix.duanju.ui.viewmodel

import com.lib.common.ext.toast

fun buyTheaterByKbError(viewModel: ShortVideoViewModel, it: Throwable) {
    it.message.toast()
    viewModel.isCouponShown.value = false

}
