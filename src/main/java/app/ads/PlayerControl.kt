/*
 * Interface with four commands, pause, play, stop and show2, and no default implementations.
 */
package app.ads

interface PlayerControl {
    fun pause()
    fun play()
    fun stop()
    fun show2()
}
