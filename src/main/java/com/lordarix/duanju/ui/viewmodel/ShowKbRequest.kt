/*
 * Loads the app configs onto viewModel.configs. Nothing changes if the await throws.
 */
package com.lordarix.duanju.ui.viewmodel

import app.util.CommonUtils

internal suspend fun requestShowKb(
    viewModel: ShortVideoViewModel
) {
    val bean = CommonUtils.getConfigs().await()
    viewModel.configs.value = bean
}
