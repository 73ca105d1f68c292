package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.baseUI.BaseViewModel

/**
 * Holds the selected tab index plus loading, refreshing and editing flags for observers.
 */
class CollectTabFragmentViewModel : BaseViewModel() {
    var tabPosition: Int = 0
    var isLoading = MutableLiveData<Boolean>()
    @JvmField
    var isRefreshing = MutableLiveData<Boolean>()
    /** Whether the history page is being edited (the main view model's showDialogData). */
    @JvmField
    val editing = MutableLiveData(false)
}
