package com.lordarix.duanju.ui.dialog.todaytask

/** Retry of a failed load: loading again. */
class `TodayTaskDialog$addLoadingUiChange$1$2$1$1`(private val dialog: TodayTaskDialog) : () -> Unit {
    override fun invoke() {
        dialog.binding?.statusView?.showLoading()
        dialog.viewModel.load()
    }
}
