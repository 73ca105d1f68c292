/*
 * Sets up the HTTP DSL to fetch the first page of up to 10 FAQ entries. The parsed IssueListBean
 * is stored in the view model's issueList, and IssueListErrorHandler handles failures.
 */
package com.lordarix.duanju.setting.feedback

import com.lib.base_module.net.HttpRequestDsl
import com.lordarix.duanju.data.response.IssueListBean
import qb.g_2

class IssueListRequestBlock(private val viewModel: HelpFeedBackViewModel) : (HttpRequestDsl) -> Unit {

    override fun invoke(dsl: HttpRequestDsl) {
        dsl.onRequest = {
            val url = "/lordarix-activity/feedback/faq/list"
            val bean = g_2.b(url)
                .add("page", "1", true)
                .add("page_size", "10", true)
                .toResponse<IssueListBean>().await()
            viewModel.issueList.value = bean
        }
        dsl.loadingType = 2
        dsl.onError = IssueListErrorHandler
        // requestCode is the same path as the endpoint URL.
        dsl.requestCode = "/lordarix-activity/feedback/faq/list"
        dsl.loadingMessage = "加载中"
    }
}
