package com.lib.base_module.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.Base64
import androidx.core.content.ContextCompat

object BitmapUtils {
    /**
     * The image a web page sends as base64 text, with or without its "data:image/...;base64,"
     * head. Text that is no base64 image throws IllegalArgumentException.
     */
    @JvmStatic
    fun decodeToBitmap(imageData: String): Bitmap {
        val bytes = Base64.decode(imageData.substringAfter("base64,"), Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: throw IllegalArgumentException("not an image")
    }

    /** A drawable resource drawn into a bitmap of its own size. */
    @JvmStatic
    fun getBitmapFromDrawable(context: Context, resId: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, resId)!!
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
