package app.ads

import android.graphics.SurfaceTexture
import android.view.TextureView
import com.lordarix.duanju.ui.activity.shortvideo.TextureSurface

/**
 * Holds the surface of one TextureView for the player. attached tells whether a player engine
 * draws into it; while it is not, the callback gets onSurfaceReady as soon as a surface exists, so
 * a new engine is handed the surface once.
 */
class PlayerSurface(val textureView: TextureView) : TextureView.SurfaceTextureListener {

    var surface: TextureSurface? = null
        private set

    private var attached = false

    var surfaceCallback: PlayerSurfaceCallback? = null
        set(value) {
            field = value
            dispatchReady()
        }

    init {
        textureView.surfaceTextureListener = this
        textureView.surfaceTexture?.let { surface = TextureSurface(it) }
    }

    fun setAttached(attached: Boolean) {
        this.attached = attached
    }

    private fun dispatchReady() {
        val current = surface ?: return
        if (!attached) surfaceCallback?.onSurfaceReady(current)
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface?.release()
        surface = TextureSurface(texture)
        surfaceCallback?.onSurfaceCreated()
        dispatchReady()
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
        surfaceCallback?.onSurfaceUpdated()
    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        surfaceCallback?.onSurfaceDestroyed()
        surface?.release()
        surface = null
        attached = false
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit
}
