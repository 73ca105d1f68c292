/*
 * Reads the out-link info saved under "link_open_info" in preferences. If the stored value is
 * empty or is malformed JSON, it returns the shared default instead. It also holds a lazily
 * created LiveData for that info.
 */
package com.lordarix.duanju.app.outlink

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import com.lib.common.ext.jsonHelper
import com.lib.common.util.SPUtils
import linkinfo.OutLinkInfo

val defaultInfo = OutLinkInfo("", 16)

@JvmField
val outLinkInfoLd = lazy {
    MutableLiveData<OutLinkInfo>()
}

fun loadOutLinkInfo(): OutLinkInfo {
    val tag = SPUtils.get<String>(
        "",
        "link_open_info"
    )
    if (TextUtils.isEmpty(tag)) {
        return defaultInfo
    }
    var info: OutLinkInfo?
    try {
        info = jsonHelper.fromJson(OutLinkInfo::class.java, tag)
    } catch (e: JsonSyntaxException) {
        e.printStackTrace()
        info = null
    }
    return info ?: defaultInfo
}
