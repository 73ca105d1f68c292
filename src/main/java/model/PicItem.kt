package model

import androidx.lifecycle.MutableLiveData

/** A picture attached to a feedback; uri is its content uri (as text) once chosen. */
data class PicItem(
    val id: Int,
) {
    val uri: MutableLiveData<String> = MutableLiveData()
}
