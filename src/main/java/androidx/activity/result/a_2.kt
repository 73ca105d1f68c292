package androidx.activity.result

import android.net.Uri

/** Receives the image the user picked or took (SystemPickImage). */
fun interface a_2 {
    fun onPicked(uri: Uri)
}
