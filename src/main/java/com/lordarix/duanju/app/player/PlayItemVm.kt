package com.lordarix.duanju.app.player

import androidx.lifecycle.MutableLiveData

/**
 * View state of the play item's seek bar: [vipSeekbarImmerse] hides it behind the VIP bar in
 * immersive mode, [isHighSeekBar] lifts it above the bottom banner.
 */
class PlayItemVm {
    val vipSeekbarImmerse = MutableLiveData(false)
    var isHighSeekBar: Boolean = false
}
