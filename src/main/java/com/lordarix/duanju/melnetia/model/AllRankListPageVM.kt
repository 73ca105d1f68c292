package com.lordarix.duanju.melnetia.model

import androidx.lifecycle.MutableLiveData

/** State of the all-rank page shared with its layout: whether the app bar is collapsed. */
class AllRankListPageVM {
    val appBarCollapsed = MutableLiveData(false)
}
