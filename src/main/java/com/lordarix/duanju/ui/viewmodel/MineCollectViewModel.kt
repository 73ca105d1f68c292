/*
 * Open base view model holding four Boolean LiveData flags and a page counter that starts at 0.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.baseUI.BaseViewModel

open class MineCollectViewModel : BaseViewModel() {


    @JvmField
    var firstState = MutableLiveData<Boolean>()
    @JvmField
    var secondState = MutableLiveData<Boolean>()
    var thirdState = MutableLiveData<Boolean>()
    var fourthState = MutableLiveData<Boolean>()

    var page = 0

}
