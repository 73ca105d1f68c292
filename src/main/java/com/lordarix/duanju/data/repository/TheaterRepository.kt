package com.lordarix.duanju.data.repository

import com.lib.base_module.api.NetUrl
import com.lordarix.duanju.data.response.EncryptedDataBean
import com.lordarix.duanju.data.response.PlayUrlListBean
import com.lordarix.duanju.data.response.RecommendVideoBigBean
import com.lordarix.duanju.data.response.ScoreBean
import com.lordarix.duanju.data.response.SignListBean
import com.lordarix.duanju.data.response.TheaterCollectFragmentBean
import com.lordarix.duanju.melnetia.model.TheaterHotTabConfigBeans
import qb.g_2
import rxhttp.wrapper.coroutines.Await
import widgetbean.RecommendTheater

/**
 * 剧集网络数据: the theater requests of the play, collect, welfare and widget pages. Each call
 * builds its request and returns the Await that runs it (the local store is
 * search.db.TheaterRepository).
 */
object TheaterRepository {

    /**
     * Fresh play urls. type 1: the episodes whose ids are listed; type 2: every episode of the
     * theater parentId (ids null).
     */
    fun fetchPlayUrls(parentId: Int, ids: Any?, type: Int): Await<PlayUrlListBean> {
        return g_2.postJson(NetUrl.REFRESH_VIDEO_URL)
            .add("theater_parent_id", parentId)
            .add("ids", ids, ids != null)
            .add("type", type)
            .toAwaitRes<PlayUrlListBean>()
    }

    fun getPlayUrlList(parentId: Int, ids: List<*>, type: Int): Await<PlayUrlListBean> =
        fetchPlayUrls(parentId, ids, type)

    /**
     * Follows (isFollow) or unfollows a theater; from is the page the action came from.
     * shouldUpdateFavoriteTime moves a followed theater to the top of the follow list.
     * Returns the server's message.
     */
    suspend fun followTheater(
        from: Int,
        theaterId: Int,
        isFollow: Boolean,
        shouldUpdateFavoriteTime: Boolean
    ): String? {
        return g_2.postForm(NetUrl.FOLLOW_THEATER)
            .add("theater_parent_id", theaterId)
            .add("action", if (isFollow) 1 else 2)
            .add("from", from)
            .add("update_time", if (shouldUpdateFavoriteTime) 1 else 0)
            .toAwaitRes<String?>()
            .await()
    }

    /** One page of followed theaters. */
    fun getCollectList(page: Int, pageSize: Int): Await<TheaterCollectFragmentBean> {
        return g_2.get(NetUrl.COLLECT_TAB_COLLECT_LIST)
            .add("page", page)
            .add("page_size", pageSize)
            .toAwaitRes<TheaterCollectFragmentBean>()
    }

    /** The episodes of a collection (theater set), starting after nextId (0 = from the start). */
    fun getCollectionDetail(id: Int, nextId: Int): Await<RecommendVideoBigBean> {
        return g_2.get(NetUrl.COLLECTION_DETAILS)
            .add("id", id)
            .add("next_id", nextId)
            .toAwaitRes<RecommendVideoBigBean>()
    }

    /** Follows (collect) or unfollows a collection. */
    fun setCollection(id: Int, collect: Boolean): Await<Any?> {
        return g_2.postForm(NetUrl.COLLECTION_COLLECTED)
            .add("id", id)
            .add("action", if (collect) 1 else 2)
            .toAwaitRes<Any?>()
    }

    /** The tabs of the hot (rank) page. */
    fun getHotTabConfig(): Await<TheaterHotTabConfigBeans> {
        return g_2.get(NetUrl.THEATER_HOT_TABS_CONFIG)
            .toAwaitRes<TheaterHotTabConfigBeans>()
    }

    /** One page of the recommend feed; the answer is encrypted (see ResponseCrypto). */
    fun getRecommendList(page: Int, pageSize: Int): Await<EncryptedDataBean> {
        return g_2.get(NetUrl.THEATER_RECOMMEND)
            .add("page", page)
            .add("page_size", pageSize)
            .toAwaitRes<EncryptedDataBean>()
    }

    /** The sign-in calendar of sign-in type type. */
    fun getSignList(type: Int): Await<SignListBean> {
        return g_2.get(NetUrl.TASK_SIGN_IN_LIST)
            .add("type", type)
            .toAwaitRes<SignListBean>()
    }

    /** Signs in today for sign-in type type; answers the updated calendar. */
    fun updateSignIn(type: Int): Await<SignListBean> {
        return g_2.postForm(NetUrl.TASK_SIGN_IN_UPDATE)
            .add("type", type)
            .toAwaitRes<SignListBean>()
    }

    /** Tells the server the user is active today. */
    fun getStatusUp(): Await<Any?> {
        return g_2.postForm(NetUrl.TASK_SIGN_IN_STATUS_UP)
            .toAwaitRes<Any?>()
    }

    /** The theater's score. */
    fun getTheaterScore(theaterId: Int): Await<ScoreBean> {
        return g_2.get(NetUrl.THEATER_GET_MARK)
            .add("theater_parent_id", theaterId)
            .toAwaitRes<ScoreBean>()
    }

    /** Rates a theater (score 1..10). */
    fun rateTheater(theaterId: Int, score: Int): Await<Any?> {
        return g_2.postForm(NetUrl.THEATER_SCORE)
            .add("theater_parent_id", theaterId)
            .add("score", score)
            .toAwaitRes<Any?>()
    }

    /** Likes an episode (type 2) or a theater; answers the server's message. */
    fun like(id: Int, type: Int): Await<String?> {
        return g_2.postForm(NetUrl.THEATER_LIKE)
            .add("id", id)
            .add("type", type)
            .toAwaitRes<String?>()
    }

    /** Counts a share of an episode (type 2) or a theater. */
    fun share(shareId: Int, type: Int): Await<Any?> {
        return g_2.postForm(NetUrl.THEATER_SHARE)
            .add("id", shareId)
            .add("type", type)
            .toAwaitRes<Any?>()
    }

    /** Theaters for the desktop recommend widget. */
    fun recommendWidgetTheaters(): Await<List<RecommendTheater>> {
        return g_2.get(NetUrl.WIDGET_RECOMMEND_THEATERS)
            .toAwaitRes<List<RecommendTheater>>()
    }
}
