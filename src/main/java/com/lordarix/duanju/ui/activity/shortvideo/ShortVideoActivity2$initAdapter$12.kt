package com.lordarix.duanju.ui.activity.shortvideo

/** Retry on a failed row: reloads the theater detail and plays again. */
class `ShortVideoActivity2$initAdapter$12`(
    private val activity: ShortVideoActivity2
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.loadTheaterDetail(true)
    }
}
