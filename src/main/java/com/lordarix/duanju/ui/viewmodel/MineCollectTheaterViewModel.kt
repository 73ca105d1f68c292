/*
 * Loads the user's collected theater records in pages of 18 and cancels collections, publishing
 * each outcome through LiveData. collectRefresh fetches page 1 and sets the page cursor, which
 * collectLoadMore then reads and advances, so refresh is expected to run first. Both post a pair
 * holding a success flag and whether a full page came back.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.util.CommonUtils
import com.lib.base_module.api.ResParser
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.data.response.CollectTheaterBean
import http.HttpRequest

class MineCollectTheaterViewModel : BaseViewModel() {

    /**
     * Set true by refresh and false by load more, so it records which request ran last.
     */
    var refreshing = false

    var deleteResult = MutableLiveData<Any>()

    /**样片数据集*/
    var collectList = MutableLiveData<List<CollectTheaterBean>>()

    var refreshState = MutableLiveData<Pair<Boolean, Boolean>>()//first: 刷新是否成功 second:是否有下一页
    var loadMoreState = MutableLiveData<Pair<Boolean, Boolean>>()//first: 刷新是否成功 second:是否有下一页

    var emptyState = MutableLiveData<Boolean>(false)

    /**页数*/
    private val pageSize = 18
    /**
     * Next page for load more: 1 until a refresh finds records, then 2, then one higher after each
     * non-empty load more.
     */
    private var page = 1


    /**
     * 加载更多
     */
    fun collectLoadMore() {
        rxHttpRequest() {
            onRequest = {
                this@MineCollectTheaterViewModel.refreshing = false
                val result = CommonUtils.getFollowRecords(page, pageSize).await()

                if (!result.list.isNullOrEmpty()) {
                    // Holds only the newly fetched page, so an observer must append it rather than
                    // replace its list.
                    collectList.value = result.list!!.toList()
                    page++
                }
                loadMoreState.value = Pair(true, (result.list?.size ?: 0) >= pageSize)
            }

            loadingType = 0
            onError = {
                //错误处理
                loadMoreState.value = Pair(false, false)
            }

            requestCode = "v2/theater/collect/record_pre"
        }
    }

    /**
     * 加载首页或下拉刷新
     */
    fun collectRefresh() {
        rxHttpRequest() {
            onRequest = {
                this@MineCollectTheaterViewModel.refreshing = true
                val result = CommonUtils.getFollowRecords(1, pageSize).await()
                if (result.list.isNullOrEmpty()) {
                    // With no records the cursor stays at page 1.
                    page = 1
                    emptyState.value = true
                } else {
                    // Page 1 is already shown, so load more continues from page 2.
                    page = 2
                    emptyState.value = false
                    collectList.value = result.list!!.toList()
                }
                refreshState.value = Pair(true, (result.list?.size ?: 0) >= pageSize)
            }

            loadingType = 2
            onError = {
                //错误处理
                refreshState.value = Pair(false, false)
            }

            requestCode = "v2/theater/collect/record_pre"
        }
    }



    /**全选或删除指定*/
    fun deleteCollect(idList: ArrayList<String>, isAll: Boolean) {
        rxHttpRequest() {
            onRequest = {
                val result = HttpRequest.post("v2/theater/collect/cancel")
                    .add("id_list", idList, true)
                    .add("is_all", isAll, true)
                    .await(ResParser<Any>(Any::class.java))
                deleteResult.value = result
            }
        }
    }


}
