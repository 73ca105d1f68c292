package com.lordarix.duanju.ui.utils

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.lifecycle.MutableLiveData
import app.AppContext

/**
 * Audio focus of the players. focusState is true while the app holds focus and false while
 * another app has taken it (players then play quieter); it stays unset until focus changes.
 */
object AudioFocusHelper {

    val focusState = MutableLiveData<Boolean>()

    /** The request focus was taken with on API 26+, used to abandon it. */
    var focusRequest: AudioFocusRequest? = null

    /** Turns focus changes into focusState; also the handle to abandon focus before API 26. */
    val abandonListener: Lazy<AudioManager.OnAudioFocusChangeListener> = lazy {
        AudioManager.OnAudioFocusChangeListener { change ->
            when (change) {
                AudioManager.AUDIOFOCUS_GAIN -> focusState.postValue(true)
                AudioManager.AUDIOFOCUS_LOSS,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> focusState.postValue(false)
            }
        }
    }

    fun getAudioManager(): AudioManager =
        AppContext.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** Takes focus for playback (other apps' audio stops or ducks); abandonAudioFocus gives it back. */
    fun requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(abandonListener.value).build()
            focusRequest = request
            getAudioManager().requestAudioFocus(request)
        } else {
            @Suppress("DEPRECATION")
            getAudioManager().requestAudioFocus(abandonListener.value, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    /** Gives focus back: through focusRequest on API 26+, through the listener before. */
    fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { getAudioManager().abandonAudioFocusRequest(it) }
            focusRequest = null
        } else {
            @Suppress("DEPRECATION")
            getAudioManager().abandonAudioFocus(abandonListener.value)
        }
    }
}
