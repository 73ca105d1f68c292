package state

import androidx.lifecycle.MutableLiveData

/** Shared tab-switch state: while touchBlocked is true, tab pages ignore swipe gestures. */
object TabChangeListener {
    @JvmField
    val touchBlocked: MutableLiveData<Boolean> = MutableLiveData(false)
}
