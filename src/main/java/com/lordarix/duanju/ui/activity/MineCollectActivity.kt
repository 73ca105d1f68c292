/*
 * Loads the followed dramas and books through the nested view model and shows each list on one
 * page of a two-page ViewPager2. When a page is bound, its BindingAdapter is kept in pageAdapters
 * so later LiveData updates reach it, and the value already loaded is applied at bind time. The
 * edit flags firstState and secondState come from the base view model and are read on each row
 * tap, so toggling them changes what the next tap does without rebinding.
 */
package com.lordarix.duanju.ui.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.listeners.MultiObserver
import app.listeners.TabClickListener2
import com.drake.brv.BindingAdapter
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.data.response.BookCollectListBean
import com.lordarix.duanju.databinding.ActivityMineCollectBinding
import com.lordarix.duanju.databinding.UiaPageListBinding
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.viewmodel.RecordItem
import com.lordarix.duanju.ui.viewmodel.RecordPage
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * My follows: followed dramas (page 0) and books (page 1). "编辑" puts the page shown into
 * edit mode (firstState for the dramas, secondState for the books); in edit mode a tap on a row
 * removes it from the follows, otherwise a tap on a drama plays it. The titles switch pages
 * through TabClickListener2, not while a page is edited.
 */
class MineCollectActivity :
    BaseActivity<MineCollectActivity.MineCollectViewModel, ActivityMineCollectBinding>(R.layout.activity_mine_collect) {

    class MineCollectViewModel : com.lordarix.duanju.ui.viewmodel.MineCollectViewModel() {
        val theaters = MutableLiveData<List<RecordItem>>()
        val books = MutableLiveData<List<RecordItem>>()
        /**
         * Set by every finished load of either page, so it only tells whether the list loaded last
         * is non-empty: dramas empty, then books with 3 items, gives true.
         */
        val hasData = MutableLiveData<Boolean>()

        /** The shelf's book ids (strings), in the order of [books]. */
        var bookIds = emptyList<String>()

        /**
         * Only the first page of either list is fetched, and books are capped at 18 per page. Book
         * ids are saved into bookIds before mapping, so index i of books and of bookIds name the
         * same book.
         */
        fun load(page: Int) {
            val url = if (page == 0) NetUrl.MINE_COLLECT_LIST else NetUrl.MINE_BOOK_COLLECT_LIST
            rxHttpRequest {
                requestCode = url
                onRequest = {
                    val list = if (page == 0) RxHttp.get(url).add("page", 1).toAwaitResponse<RecordPage>().await().list.orEmpty()
                    else RxHttp.get(url).add("page_num", 1).add("page_size", 18).toAwaitResponse<BookCollectListBean>().await()
                        .list.orEmpty().also { bookIds = it.map { book -> book.id } }.map { RecordItem(title = it.title, desc = it.author) }
                    if (page == 0) theaters.value = list else books.value = list
                    hasData.value = list.isNotEmpty()
                }
            }
        }

        /**
         * After the server removes the id, load(page) starts a fresh request for the same page,
         * which replaces that list, bookIds for books, and hasData.
         */
        fun remove(page: Int, id: String) {
            val url = if (page == 0) NetUrl.MINE_COLLECT_DELETE else NetUrl.DELETE_BOOK_COLLECT
            rxHttpRequest {
                requestCode = url
                onRequest = {
                    RxHttp.postForm(url).add("ids", id).toAwaitResponse<Any?>().await()
                    load(page)
                }
            }
        }
    }

    /**
     * Index 0 holds the dramas and 1 the books. An entry is null until its page is first bound,
     * and the observers skip null.
     */
    private val pageAdapters = arrayOfNulls<BindingAdapter>(2)

    override fun statPageName(): String = "page_mine_collect"

    override fun showToolBar(): Boolean = false

    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.viewPager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 2
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val page = UiaPageListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return object : RecyclerView.ViewHolder(page.root) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The page root was inflated through UiaPageListBinding in onCreateViewHolder, so
                // its binding is found on the item view.
                val list = DataBindingUtil.getBinding<UiaPageListBinding>(holder.itemView)!!.rvList
                val adapter = list.setupRecordList()
                adapter.onClick(R.id.tv_title) {
                    val item = getModel<RecordItem>()
                    // This is the edit mode of the page the row belongs to, and null counts as
                    // off. Dramas are removed by their RecordItem id and books by
                    // bookIds[modelPosition], because book items carry only title and author: a
                    // tap on the third book row removes bookIds[2]. Outside edit mode a book tap
                    // does nothing.
                    if ((if (position == 0) viewModel.firstState else viewModel.secondState).value == true) {
                        viewModel.remove(position, if (position == 0) item.id.toString() else viewModel.bookIds[modelPosition])
                    } else if (position == 0) {
                        ShortVideoActivity2.openPlayDetail(item.id, 7, item.title)
                    }
                }
                pageAdapters[position] = adapter
                // Fills the new adapter with whatever the LiveData already holds, which is null if
                // that load has not finished yet.
                adapter.m(if (position == 0) viewModel.theaters.value else viewModel.books.value)
            }
        }
        binding.tvEdit.setOnClickListener {
            // Only the page shown is toggled; a null flag becomes true on the first tap.
            val editing = if (binding.viewPager.currentItem == 0) viewModel.firstState else viewModel.secondState
            editing.value = editing.value != true
        }
        binding.tabTheater.setOnClickListener(TabClickListener2(0, 0, this))
        binding.tabBook.setOnClickListener(TabClickListener2(1, 0, this))
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.theaters.observe(this) { pageAdapters[0]?.m(it) }
        viewModel.books.observe(this) { pageAdapters[1]?.m(it) }
        viewModel.firstState.observe(this, ObserverDispatcher2(21, this))
        viewModel.secondState.observe(this, ActivityUpdateObserver(this, 6))
        viewModel.firstState.observe(this, MultiObserver(6, this))
        viewModel.hasData.observe(this, ActivityDataObserver(this, 5))
    }

    override fun initData() {
        // These are two independent requests that may finish in either order, and the one that
        // finishes last sets hasData.
        viewModel.load(0)
        viewModel.load(1)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
