package welfaremodel

import com.google.gson.annotations.SerializedName

/** Whether the user signed in today (the welfare widget's state). */
data class WelfareSignState(
    @SerializedName("is_sign")
    val isSigned: Boolean = false,
)
