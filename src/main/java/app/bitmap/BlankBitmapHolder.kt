/*
 * Shares one 1x1 ARGB_8888 bitmap, created when the holder is first accessed.
 */
package app.bitmap

import android.graphics.Bitmap

object BlankBitmapHolder {
    val bitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
}
