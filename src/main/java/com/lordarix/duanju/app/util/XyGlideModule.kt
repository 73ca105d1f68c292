package com.lordarix.duanju.app.util

import a1.g_2
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.bumptech.glide.Registry
import com.bumptech.glide.c
import com.bumptech.glide.d
import com.bumptech.glide.e_2
import com.bumptech.glide.integration.okhttp3.b
import com.bumptech.glide.load.DecodeFormat
import java.io.InputStream
import l0.f_2
import okhttp3.OkHttpClient
import y0.a_2

class XyGlideModule : a_2() {

    @SuppressLint("CheckResult")
    override fun a(context: Context, builder: d) {
        val requestOptions: g_2 = g_2().e(f_2.b)
        // Below Android O (API 26) the default request options also carry
        // DecodeFormat.PREFER_RGB_565.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestOptions.t(com.bumptech.glide.load.resource.bitmap.a_2.f, DecodeFormat.PREFER_RGB_565)
        }
        builder.m = e_2(requestOptions)
    }

    /**
     *  OkHttpClient OkHttpUrlLoader.Factory 替换了okhttp的实现
     */
    override fun b(context: Context, glide: c, registry: Registry) {
        // The client is built with default settings, so interceptors or timeouts set on other
        // clients do not apply to image loads.
        registry.i(
            InputStream::class.java, b.a_2(OkHttpClient.Builder().build())
        )
    }
}
