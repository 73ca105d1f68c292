/*
 * Bridges surface events to the player engine. Only onSurfaceReady acts: it hands the ready
 * surface to the engine and marks the holder attached again.
 */
package app.ads

import com.lordarix.duanju.ui.activity.shortvideo.TextureSurface
import com.ss.ttvideoengine.TTVideoEngine

class EngineSurfaceListener(private val engine: TTVideoEngine, private val surface: PlayerSurface) :
    PlayerSurfaceCallback {
    override fun onSurfaceCreated() = Unit
    override fun onSurfaceUpdated() = Unit
    override fun onSurfaceDestroyed() = Unit

    override fun onSurfaceReady(surface: TextureSurface?) {
        engine.setSurface(surface)
        this.surface.setAttached(true)
    }
}
