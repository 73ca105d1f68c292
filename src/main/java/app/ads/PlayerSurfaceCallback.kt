package app.ads

import com.lordarix.duanju.ui.activity.shortvideo.TextureSurface

/**
 * Life of the surface behind a PlayerSurface's TextureView.
 */
interface PlayerSurfaceCallback {
    fun onSurfaceCreated()
    fun onSurfaceUpdated()
    fun onSurfaceDestroyed()

    /** The surface can take a player now: it exists and no player is attached to it. */
    fun onSurfaceReady(surface: TextureSurface?)
}
