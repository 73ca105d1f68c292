package feedback

import android.net.Uri
import androidx.lifecycle.MutableLiveData

/**
 * An item of the feedback page: a category tag ([label], shown as [text]; [selected] follows the
 * user's choice) or a picture ([imageUri]).
 */
data class FeedbackItem(
    val label: String,
) {
    @JvmField
    val text: String = label

    val selected: MutableLiveData<Boolean> = MutableLiveData(false)

    @JvmField
    val imageUri: MutableLiveData<Uri> = MutableLiveData()
}
