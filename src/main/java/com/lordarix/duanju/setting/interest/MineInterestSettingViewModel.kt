/*
 * Loads the interest list into interests and keeps canSave in step with the beans' is_select after
 * loading and after every toggle. save sends the chosen ids, and saveResult goes from loading to
 * success or fail.
 */
package com.lordarix.duanju.setting.interest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.data.response.InterestBean
import com.lordarix.duanju.data.response.Resource
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * The user's interests (INTEREST_LIST): [interests] to choose from, [canSave] once at least one is
 * chosen, and the result of saving them (INTEREST_SAVE) in [saveResult].
 */
class MineInterestSettingViewModel : BaseViewModel() {
    val interests = MutableLiveData<List<InterestBean>>()
    val canSave = MutableLiveData(false)
    val saveResult = MutableLiveData<Resource<Any>>()

    fun load() {
        viewModelScope.launch {
            val list = try {
                RxHttp.get(NetUrl.INTEREST_LIST).toAwaitResponse<List<InterestBean>?>().await()
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed or null answer becomes an empty list, which leaves canSave false.
                null
            } ?: emptyList()
            interests.value = list
            updateCanSave()
        }
    }

    fun toggle(item: InterestBean) {
        // Changes the bean in place without re-emitting interests; only canSave is recomputed.
        item.is_select = if (item.is_select == 1) 0 else 1
        updateCanSave()
    }

    fun updateCanSave() {
        canSave.value = interests.value.orEmpty().any { it.is_select == 1 }
    }

    fun save() {
        // Ids joined with commas, for example 4 and 9 give 4,9; with none chosen an empty string
        // is sent.
        val ids = interests.value.orEmpty().filter { it.is_select == 1 }.joinToString(",") { it.id.toString() }
        // Loading is set before the request starts, so observers see it before success or failure.
        saveResult.value = Resource.loading()
        viewModelScope.launch {
            saveResult.value = try {
                RxHttp.postJson(NetUrl.INTEREST_SAVE).add("ids", ids).toAwaitResponse<Any?>().await()
                Resource.success(Any())
            } catch (e: Exception) {
                e.printStackTrace()
                Resource.fail(errorMessage = e.message)
            }
        }
    }
}
