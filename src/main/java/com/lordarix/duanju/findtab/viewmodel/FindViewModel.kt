package com.lordarix.duanju.findtab.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.baseUI.BaseViewModel

/** State of the find (discovery) page shared with its tabs. */
class FindViewModel : BaseViewModel() {
    /** true asks the recommend tab to reload its feed. */
    val refreshRecommend = MutableLiveData<Boolean>()

    /** true when a left swipe on the last tab jumps to the next page. */
    val jumpEvent = MutableLiveData<Boolean>()

    /** Whether the tab bar can still scroll right; while it can, a swipe scrolls the bar. */
    var canSwipeRight = false
}
