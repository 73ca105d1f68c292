package com.lordarix.duanju.app.player.speed.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Equality compares rate and title, so equal rates with different titles differ.
 */
@Parcelize
data class SpeedRate(val rate: Float, val title: String) : Parcelable {

    companion object {
        /**
         * Equal to SpeedConfig.DEFAULT's default rate.
         */
        val DEFAULT = SpeedRate(1f, "1.0X")
    }
}
