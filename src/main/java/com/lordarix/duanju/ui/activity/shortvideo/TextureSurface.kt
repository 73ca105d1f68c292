package com.lordarix.duanju.ui.activity.shortvideo

import android.graphics.SurfaceTexture
import android.view.Surface

/**
 * The Surface drawn into a TextureView's SurfaceTexture, handed to the player engine.
 */
class TextureSurface(val surfaceTexture: SurfaceTexture) : Surface(surfaceTexture)
