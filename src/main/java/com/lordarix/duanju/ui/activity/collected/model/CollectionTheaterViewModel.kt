/*
 * Loads a drama collection and follows or unfollows it. queryData fetches the group by id, copies
 * its follow flag into isCollection and publishes data. refreshComplete fires on success and on
 * failure alike, so a refresh can always end. setCollected posts action 1 to follow or 2 to
 * unfollow. It updates isCollection only after the server answers, then signals collectAction or
 * cancelCollectAction. A failure only shows a toast.
 */
package com.lordarix.duanju.ui.activity.collected.model

import androidx.lifecycle.MutableLiveData
import collection.CollectionGroup
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.LoadingType
import com.lib.base_module.net.rxHttpRequest
import com.lib.common.ext.showToast
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * A drama collection (剧单) followed by the user: its dramas, and following or unfollowing the
 * collection. isCollection is the follow state of the collection as last loaded or changed.
 */
class CollectionTheaterViewModel : BaseViewModel() {

    val data = MutableLiveData<CollectionGroup>()
    val isFinish = MutableLiveData<Boolean>()
    val collectAction = MutableLiveData<Boolean>()
    val cancelCollectAction = MutableLiveData<Boolean>()
    val refreshComplete = MutableLiveData<Boolean>()

    /**
     * Written only after a successful load or change, so a failed request leaves the previous
     * state in place.
     */
    var isCollection: Boolean = false

    fun queryData(collectionId: Int) {
        rxHttpRequest {
            loadingType = LoadingType.LOADING_XML
            requestCode = NetUrl.COLLECTED_COLLECTION_LIST
            onRequest = {
                val group = RxHttp.get(NetUrl.COLLECTED_COLLECTION_LIST)
                    .add("id", collectionId)
                    .toAwaitResponse<CollectionGroup>()
                    .await()
                isCollection = group.isCollection
                data.value = group
                refreshComplete.value = true
            }
            // Reports an error status under the list's request code and leaves data unchanged.
            onError = {
                refreshComplete.value = true
                loadStatus.value = v4.LoadStatus(
                    NetUrl.COLLECTED_COLLECTION_LIST, v4.LoadStatus.STATE_ERROR, it.message ?: ""
                )
            }
        }
    }

    /** The collection was followed (the page calls this while isCollection): unfollows it. */
    fun initialCollect(collectionId: Int) {
        setCollected(collectionId, false)
    }

    /** The collection was not followed: follows it. */
    fun initialCancelCollect(collectionId: Int) {
        setCollected(collectionId, true)
    }

    private fun setCollected(collectionId: Int, collect: Boolean) {
        rxHttpRequest {
            // A follow or unfollow blocks the page with a loading dialog, whereas the list load
            // uses the layout's loading state.
            loadingType = LoadingType.LOADING_DIALOG
            requestCode = NetUrl.COLLECTION_COLLECTED
            onRequest = {
                RxHttp.postForm(NetUrl.COLLECTION_COLLECTED)
                    .add("id", collectionId)
                    .add("action", if (collect) 1 else 2)
                    .toAwaitResponse<Any?>()
                    .await()
                isCollection = collect
                if (collect) collectAction.value = true else cancelCollectAction.value = true
            }
            onError = { it.message?.showToast() }
        }
    }
}
