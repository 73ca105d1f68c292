/*
 * Configures the retention pop request. onRequest fills viewModel.retention with the show flag
 * applied, errors are silently dropped, and the loading type is set to 0.
 */
package com.lordarix.duanju.ui.viewmodel

import com.lib.base_module.net.HttpRequestDsl

internal class RetentionDsl(
    private val show: Boolean,
    private val viewModel: ShortVideoViewModel
) : (HttpRequestDsl) -> Unit {
    override fun invoke(dsl: HttpRequestDsl) {
        dsl.apply {
            setOnRequest { requestRetention(viewModel, show) }
            setOnError(RetentionErrorIgnorer)
            setLoadingType(0)
        }
    }
}
