/*
 * Builds the speed menu from `SpeedController`'s rates and marks the item equal to the initial
 * speed as selected. Clicks are passed to `onMenuClick`, which is read at click time, so it may be
 * set after `buildMenu`.
 */
package com.lordarix.duanju.app.player.speed

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.app.player.speed.data.SpeedRate

class SpeedViewModel : BaseViewModel() {

    private var _menuItems: List<SpeedMenuItem> = emptyList()
    val menuItems: List<SpeedMenuItem> get() = _menuItems

    var onMenuClick: ((SpeedRate) -> Unit)? = null

    fun buildMenu() {
        val speedArr = SpeedController.getSpeedArr()
        val list = ArrayList<SpeedMenuItem>(speedArr.size)
        speedArr.forEachIndexed { index, rate ->
            list.add(
                SpeedMenuItem(
                    rate,
                    MutableLiveData(rate == SpeedController.getInitialSpeed()),
                    { _ -> onMenuClick?.invoke(list[index].rate) }
                )
            )
        }
        _menuItems = list
    }
}
