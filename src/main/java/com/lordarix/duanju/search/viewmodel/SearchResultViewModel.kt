package com.lordarix.duanju.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.LoadingType
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.data.repository.SearchRepository
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.data.response.Resource
import com.lordarix.duanju.search.db.SearchHistory
import com.lordarix.duanju.search.vm.ISearchResultItemVO
import com.lordarix.duanju.search.vm.NoMoreTipItemVO
import com.lordarix.duanju.search.vm.SearchAnswerBean
import com.lordarix.duanju.search.vm.SearchDataAllMatchItem
import com.lordarix.duanju.search.vm.SearchDataItemVO
import com.lordarix.duanju.search.vm.SearchResultBookVM
import com.lordarix.duanju.search.vm.SearchResultVO
import com.lordarix.duanju.search.vm.SearchTheaterBean
import com.lordarix.duanju.search.vm.SimilarDataItemVO
import com.lordarix.duanju.search.vm.SimilarTipItemVO
import rxhttp.RxHttp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rxhttp.toAwaitResponse

/**
 * The results of one keyword, shared by the result tabs: the drama rows ([searchResults]: the
 * all-match card, the hits, then the recommendations), the remind list shown when nothing was
 * found ([remindResults]) and the books ([bookResults]).
 */
open class SearchResultViewModel : BaseViewModel() {
    val searchResults = MutableLiveData<Resource<ArrayList<ISearchResultItemVO>>>()
    val remindResults = MutableLiveData<Resource<ArrayList<SearchResultVO>>>()
    val bookResults = MutableLiveData<List<SearchResultBookVM>>()

    private var lastKeyword: String? = null

    fun loadByKeywords(keyword: String?) {
        if (keyword.isNullOrBlank()) return
        lastKeyword = keyword
        remember(keyword)
        rxHttpRequest {
            onRequest = {
                val answer = RxHttp.get(NetUrl.THEATER_SEARCH)
                    .add("keyword", keyword)
                    .add("page", 1)
                    .toAwaitResponse<SearchAnswerBean>()
                    .await()
                deliver(answer)
            }
            loadingType = LoadingType.LOADING_XML
            requestCode = NetUrl.THEATER_SEARCH
        }
    }

    /** Keeps [keyword] once in the search history (Room), as its newest entry. */
    protected open fun remember(keyword: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val dao = SearchRepository.getSearchHistoryDao()
            dao.deleteSearchHistory(keyword)
            dao.insertSearchHistory(SearchHistory(keyword))
        }
    }

    /** Runs the last search again (the error page's retry). */
    fun retry() {
        loadByKeywords(lastKeyword)
    }

    protected open fun deliver(answer: SearchAnswerBean) {
        val found = answer.list.orEmpty()
        val recommend = answer.recommend.orEmpty()
        var position = 0
        val rows = ArrayList<ISearchResultItemVO>()
        found.filter { it.all_match }.forEach { rows.add(SearchDataAllMatchItem(it.toVO(++position))) }
        found.filterNot { it.all_match }.forEach { rows.add(SearchDataItemVO(it.toVO(++position))) }
        if (found.isEmpty()) {
            // Nothing found: the remind list takes the place of the results.
            remindResults.value = Resource.success(ArrayList(recommend.mapIndexed { i, it -> it.toVO(i + 1) }))
        } else {
            if (recommend.isNotEmpty()) {
                rows.add(SimilarTipItemVO())
                recommend.forEach { rows.add(SimilarDataItemVO(it.toVO(++position))) }
            }
            rows.add(NoMoreTipItemVO())
            searchResults.value = Resource.success(rows)
        }
        bookResults.value = answer.books.orEmpty().mapIndexed { i, book ->
            SearchResultBookVM(
                book.id ?: "", book.title ?: "", book.author ?: "", book.cover_url ?: "",
                book.introduction ?: "", i + 1
            )
        }
    }

    protected fun SearchTheaterBean.toVO(position: Int) = SearchResultVO(
        id = id.toString(),
        title = title ?: "",
        cover = cover_url ?: "",
        intro = introduction ?: "",
        vipTagUrl = vip_tag_url,
        playNum = play_num ?: "",
        scoreNum = score ?: "",
        tags = tags.orEmpty(),
        highLight = high_light,
        isCollected = is_follow,
        statPosition = position,
    )

    /**
     * Follows ([follow] true) or unfollows the drama [theaterId]; [from] names the page for the
     * server. The answer says whether it worked.
     */
    suspend fun followOrUnfollowTheater(
        theaterId: Int,
        from: Int,
        follow: Boolean,
        shouldUpdateFavoriteTime: Boolean,
        fromVipView: Boolean
    ): Resource<String?> {
        return try {
            Resource.success(TheaterRepository.followTheater(from, theaterId, follow, shouldUpdateFavoriteTime))
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            Resource.fail(e.message)
        }
    }
}

/**
 * The simple-mode search results: the hits (the all-match card first) and the closing tip row,
 * that row alone when nothing was found (the page then shows its no-result view). The basic mode
 * keeps no history and shows no recommendations or books.
 */
class SimpleSearchResultViewModel : SearchResultViewModel() {
    override fun remember(keyword: String) {}

    override fun deliver(answer: SearchAnswerBean) {
        val found = answer.list.orEmpty()
        val rows = ArrayList<ISearchResultItemVO>()
        found.filter { it.all_match }.forEachIndexed { i, it -> rows.add(SearchDataAllMatchItem(it.toVO(i + 1))) }
        found.filterNot { it.all_match }.forEach { rows.add(SearchDataItemVO(it.toVO(rows.size + 1))) }
        rows.add(NoMoreTipItemVO())
        searchResults.value = Resource.success(rows)
    }
}
