/*
 * Single process-wide Boolean UnPeekLiveData instance, created on first access of the holder.
 */
package app.livedata

import com.kunminx.architecture.ui.callback.UnPeekLiveData

object LiveDataHolder {
    val flag: UnPeekLiveData<Boolean> = UnPeekLiveData<Boolean>()
}
