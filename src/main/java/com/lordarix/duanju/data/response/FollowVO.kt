package com.lordarix.duanju.data.response

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

/**
 * Bound state of a follow (collect) button.
 * count: the number shown; action: 1 = state taken from the data, 2 = changed by the user
 * (the view animates); enable: whether the button takes clicks (off while a request runs).
 */
open class FollowVO(
    val count: ObservableInt,
    val action: ObservableInt,
    val enable: ObservableBoolean,
) {
    val checked: ObservableBoolean = ObservableBoolean(false)

    fun sync(isChecked: Boolean, number: Int) {
        checked.set(isChecked)
        count.set(number)
    }

    /** Flips the state as the user did, moving the count by one. */
    fun toggle() {
        action.set(2)
        val now = !checked.get()
        checked.set(now)
        count.set(maxOf(0, count.get() + if (now) 1 else -1))
    }

    fun enable(value: Boolean) {
        enable.set(value)
    }
}
