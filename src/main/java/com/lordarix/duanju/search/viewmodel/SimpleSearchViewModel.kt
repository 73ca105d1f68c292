/*
 * Holds the simple-mode search page's state in LiveData fields that its fragments observe;
 * changePageState sets a new page only when it differs, so observers are not called again for the
 * same page.
 */
package com.lordarix.duanju.search.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.search.view.SimplePageState

/** State of the simple-mode search page shared by its fragments (see SearchViewModel). */
class SimpleSearchViewModel : BaseViewModel() {
    val pageState = MutableLiveData<SimplePageState>(SimplePageState.PageStateHome)
    val searchKeyWord = MutableLiveData<String>()
    val forecastKeyWord = MutableLiveData<String>()
    val updateEtText = MutableLiveData<String>()
    var selectedResultTabIndex = 0

    fun changePageState(state: SimplePageState) {
        if (pageState.value != state) pageState.value = state
    }
}
