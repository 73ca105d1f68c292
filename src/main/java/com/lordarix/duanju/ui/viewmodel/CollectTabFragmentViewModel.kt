package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.baseUI.BaseViewModel

/**
 * Holds the selected tab index plus loading and refreshing flags for observers.
 */
class CollectTabFragmentViewModel : BaseViewModel() {
    var tabPosition: Int = 0
    var isLoading = MutableLiveData<Boolean>()
    @JvmField
    var isRefreshing = MutableLiveData<Boolean>()
}
