package model

import androidx.lifecycle.MutableLiveData

/** A feedback type tag; selected follows the user's choice. */
data class FeedbackItem(
    val label: String,
) {
    val selected: MutableLiveData<Boolean> = MutableLiveData(false)
}
