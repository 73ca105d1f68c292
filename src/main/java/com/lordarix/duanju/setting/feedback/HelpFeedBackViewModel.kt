package com.lordarix.duanju.setting.feedback

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.baseUI.BaseViewModel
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
}
