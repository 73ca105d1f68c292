package com.lib.base_module.baseUI

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import v4.LoadStatus
import v4.TodayTaskState

/**
 * Base of the pages' view models: the states that every page observes (see BaseViewModelActivity
 * and BaseViewModelFragment).
 */
open class BaseViewModel : ViewModel() {
    /** State of the view model's requests; a failure reaches the page's onRequestError. */
    val loadStatus = MutableLiveData<LoadStatus>()

    /** true shows the page's loading dialog, false hides it. */
    val showLoadingDialog = MutableLiveData<Boolean>()

    /** true closes the page. */
    val finishPage = MutableLiveData<Boolean>()

    /** Today-task changes the page shows to the user. */
    val todayTaskState = MutableLiveData<TodayTaskState>()
}
