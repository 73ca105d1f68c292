/*
 * Plays the red-packet rain sounds on one tone generator that is made on first use. Each sound
 * type plays a single short tone, except the background beat, which re-posts itself on a
 * main-looper handler every 600 ms while bgmPlaying is true. Binding to a lifecycle ties release
 * to onDestroy.
 */
package player

import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lordarix.duanju.ui.activity.redPacketRain.media.IPlayer

/**
 * The red-packet rain sounds, made with the platform tone generator (the game ships no audio
 * files): short tones for coin, click and countdown, and a soft repeating beat as background music
 * until [stopBgm].
 */
class RedPacketRainPlayer : IPlayer, DefaultLifecycleObserver {

    private var tones: ToneGenerator? = null
    private val handler = Handler(Looper.getMainLooper())
    private var bgmPlaying = false

    private val bgmBeat = object : Runnable {
        override fun run() {
            // stopBgm clears this flag and removes the pending post, so a beat already queued ends
            // here.
            if (!bgmPlaying) return
            generator()?.startTone(ToneGenerator.TONE_PROP_BEEP, 60)
            handler.postDelayed(this, BGM_BEAT_MILLIS)
        }
    }

    private fun generator(): ToneGenerator? {
        if (tones == null) {
            // If the generator cannot be made it stays null. Sounds are then skipped, and creation
            // is tried again on the next call.
            tones = try {
                ToneGenerator(AudioManager.STREAM_MUSIC, 40)
            } catch (e: RuntimeException) {
                null
            }
        }
        return tones
    }

    override fun bind(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    override fun playSound(type: IPlayer.SoundType) {
        when (type) {
            IPlayer.SoundType.BGMUSIC -> {
                // This guard keeps a second BGMUSIC request from starting a parallel beat loop.
                if (!bgmPlaying) {
                    bgmPlaying = true
                    handler.post(bgmBeat)
                }
            }
            IPlayer.SoundType.GETCOIN -> generator()?.startTone(ToneGenerator.TONE_PROP_ACK, 120)
            IPlayer.SoundType.CLICK -> generator()?.startTone(ToneGenerator.TONE_PROP_BEEP2, 80)
            IPlayer.SoundType.START_COUNTDOWN -> generator()?.startTone(ToneGenerator.TONE_CDMA_PIP, 300)
        }
    }

    override fun stopBgm() {
        bgmPlaying = false
        handler.removeCallbacks(bgmBeat)
    }

    override fun release() {
        stopBgm()
        // After release the generator is null, so a later sound makes a new one.
        tones?.release()
        tones = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        release()
    }

    private companion object {
        const val BGM_BEAT_MILLIS = 600L
    }
}
