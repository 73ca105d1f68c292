package com.lordarix.duanju.setting.feedback

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.data.response.IssueListBean

/**
 * Filled by IssueListRequestBlock with the first FAQ page.
 */
class HelpFeedBackViewModel : BaseViewModel() {
    init {
        // The adapter is created here but not kept
        HelpAdapter()
    }

    val issueList = MutableLiveData<IssueListBean>()

    /** Requests the FAQ list (see IssueListRequestBlock). */
    fun getIssueList() {
        rxHttpRequest(IssueListRequestBlock(this))
    }
}
