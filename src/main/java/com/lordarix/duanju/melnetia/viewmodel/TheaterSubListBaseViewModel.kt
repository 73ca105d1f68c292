/*
 * Holds shared state for theater sub-list screens: the chosen category, the set of selected
 * secondary categories, the paging counters, and LiveData for loading, refreshing, list and header
 * content. toggleCate is the only method here that changes the secondary-category selection, and
 * it republishes the selection size to subListPageVM on every call. Subclasses supply loadData and
 * loadMore.
 */
package com.lordarix.duanju.melnetia.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.melnetia.model.TheaterSecondaryCateVM
import com.lordarix.duanju.melnetia.model.TheaterSubListPageVM
import java.util.LinkedHashSet

abstract class TheaterSubListBaseViewModel : BaseViewModel() {
    var selectedTabIndex = 0
    var totalCount = 0
    /**
     * Defaults to (-1, ""), so selectedCategoryId reads -1 until a category is assigned.
     */
    var selectedCategory: Pair<Int, String> = Pair(-1, "")
    val selectedCategoryId: Int
        get() = selectedCategory.first
    /**
     * A LinkedHashSet keeps insertion order, so selectedCateIds lists ids in the order they were
     * picked; picking ids 3 then 7 gives "3,7".
     */
    val selectedCateSet: LinkedHashSet<TheaterSecondaryCateVM> = linkedSetOf()
    val selectedCateIds: String
        get() = selectedCateSet.map { it.id }.joinToString(",")

    val subListPageVM = TheaterSubListPageVM()
    val isLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val isRefreshing = MutableLiveData<Boolean>()
    val listData: MutableLiveData<List<Any>> = MutableLiveData<List<Any>>()
    val headerData = MutableLiveData<List<Any>>()
    var pageNumber: Int = 1
    val pageSize = 24

    /**
     * Returns whether cateBean is in the selection after the call. Membership checks rely on
     * TheaterSecondaryCateVM's equality.
     */
    fun toggleCate(cateBean: TheaterSecondaryCateVM, singleSelect: Boolean): Boolean {
        return if (singleSelect) {
            // In single-select mode, every previously selected item gets its isSelected flag
            // cleared, and then the set is replaced by cateBean alone, so the count becomes 1 and
            // the result is always true. cateBean's own isSelected is not set here.
            selectedCateSet
                .filter { it.isSelected.value == true }
                .forEach { it.isSelected.value = false }
            selectedCateSet.clear()
            selectedCateSet.add(cateBean)
            subListPageVM.selectedSecondaryCateCount.value = selectedCateSet.size
            true
        } else {
            val isSelected: Boolean
            // In multi-select mode, only set membership is toggled; no item's isSelected LiveData
            // is changed.
            if (selectedCateSet.contains(cateBean)) {
                selectedCateSet.remove(cateBean)
                isSelected = false
            } else {
                selectedCateSet.add(cateBean)
                isSelected = true
            }
            subListPageVM.selectedSecondaryCateCount.value = selectedCateSet.size
            isSelected
        }
    }

    abstract fun loadData()
    abstract fun loadMore()
}
