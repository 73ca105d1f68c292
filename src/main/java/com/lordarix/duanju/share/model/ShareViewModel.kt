package com.lordarix.duanju.share.model

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.share.ShareUtils

/**
 * State of the share panel: the link to share ([shareUrl], [title], [description]) and the
 * panel's events — [shareClickEvent] carries the chosen channel ("wechat", "pyq"), [uiEvent]
 * panel actions such as "close".
 */
class ShareViewModel : BaseViewModel() {

    /** A live data whose value is set from any thread by [post]/[send]. */
    class Event : MutableLiveData<String>() {
        fun post(value: String) = postValue(value)
        fun send(value: String) = postValue(value)
    }

    val shareUrl = MutableLiveData<String>()
    val title = MutableLiveData<String>()
    val description = MutableLiveData<String>()

    val shareClickEvent = Event()
    val showRuleClickEvent = Event()
    val uiEvent = Event()

    /** Result of the last share request: true when it reached WeChat. */
    val shareResult = MutableLiveData<Boolean>()

    /** Shares the current link to the chosen channel: "pyq" is Moments, anything else a chat. */
    inner class ShareHelper {
        fun share(channel: String, context: Context = Utils.getApp()) {
            shareClickEvent.post(channel)
            val sent = ShareUtils.shareWebPage(
                context,
                shareUrl.value ?: "",
                title.value ?: "",
                description.value ?: "",
                channel == "pyq"
            )
            shareResult.postValue(sent)
        }
    }

    val shareHelper = ShareHelper()
}
