package com.lordarix.duanju.app.player.speed

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.lordarix.duanju.app.player.speed.data.SpeedRate

/** One entry of the speed menu: its speed, whether it is the chosen one, and its click. */
class SpeedMenuItem(
    val rate: SpeedRate,
    val selected: MutableLiveData<Boolean>,
    val onClick: (View) -> Unit
)
