/*
 * Exposes whether the find tab's more-tabs arrow shows, starting true and then following
 * VipCommonUtils.createToggleState's callback value.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.baseUI.BaseViewModel
import unnamed.VipCommonUtils

class FindTabFragmentViewModel : BaseViewModel() {

    val showMoreTabArrowLiveData = MutableLiveData<Boolean>(true)

    init {

        VipCommonUtils.createToggleState(true) {

            showMoreTabArrowLiveData.value = it
        }

    }
}
