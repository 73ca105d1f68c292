/*
 * Configures Glide for the whole app. All loads skip the disk cache, and devices below API 26
 * decode bitmaps as RGB_565. Network loads of GlideUrl go through an OkHttp client.
 */
package com.lordarix.duanju.app.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import java.io.InputStream
import okhttp3.OkHttpClient

@GlideModule
class XyGlideModule : AppGlideModule() {

    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // With DiskCacheStrategy.NONE nothing is written to or read from disk, so a load not found
        // in memory is fetched from its source again.
        val requestOptions: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha; for example, a 1080x1920
        // bitmap needs about 4.1 MB instead of about 8.3 MB.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestOptions.set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
        }
        builder.setDefaultRequestOptions(requestOptions)
    }

    /**
     *  OkHttpClient OkHttpUrlLoader.Factory 替换了okhttp的实现
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace removes Glide's default GlideUrl-to-InputStream loader and installs OkHttp with
        // a default-built client.
        registry.replace(
            GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(OkHttpClient.Builder().build())
        )
    }
}
