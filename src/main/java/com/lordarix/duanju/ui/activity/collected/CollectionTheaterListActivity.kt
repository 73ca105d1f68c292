/*
 * Shows one collection's theaters as a vertical list, loaded through CollectionTheaterViewModel by
 * the collection id passed with the route. initData starts the query. After that the view model's
 * LiveData drive the screen: data fills the list and header through updateListState, the collect
 * and cancel actions restyle the collect button from the view model's isCollection flag, and
 * refreshComplete ends pull-to-refresh. The base class's status hooks switch the state view
 * between loading, empty, error and content, and isRefreshing stops a pull-to-refresh from
 * covering the list. Rows and the collect button report show and click events tagged with the
 * collection id.
 */
package com.lordarix.duanju.ui.activity.collected

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import collection.CollectionGroup
import collection.CollectionTheaterItem
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lib.base_module.router.RouterJump
import com.lib.common.ext.toast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityCollectCollectedBinding
import com.lordarix.duanju.databinding.ItemCollectionCollectedBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.log.expose.ExposeEventHelper
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.collected.model.CollectionTheaterViewModel
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import expose.ExposeTracker
import tracker.EventTracker
import status.onStatusClick
import util.throttleClick
import v4.LoadStatus

/**
 * @Description 追剧列表
 */
@Route(path = "/app/collected/collection")
class CollectionTheaterListActivity :
    BaseActivity<CollectionTheaterViewModel, ActivityCollectCollectedBinding>(R.layout.activity_collect_collected) {

    /**
     * Read from the route extra "collected_collection_id" when ARouter injection runs, and
     * JvmField keeps it a plain public field the injector can assign. If nothing is injected it
     * stays -1, and that -1 is then sent to every query and tracking event.
     */
    @Autowired(name = "collected_collection_id")
    @JvmField
    var collectionId: Int = -1

    /**
     * Set once in initView from setup. updateListState replaces its models, and the safe call
     * skips that while it is still null.
     */
    private var theaterAdapter: BindingAdapter? = null

    /**
     * Turns true when a pull-to-refresh starts (see showSuccessUi). While it is true,
     * showLoadingUi and showErrorUi leave the current list on screen instead of covering it.
     */
    @JvmField
    var isRefreshing = false

    override fun showToolBar(): Boolean = false

    override fun registerEventBus(): Boolean = false

    override fun statPageName(): String = "page_collect_detail"

    override fun initData() {
        viewModel.queryData(collectionId)
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.apply {
            // Any emission closes the screen; the emitted value itself is ignored.
            isFinish.observe(this@CollectionTheaterListActivity) {
                finish()
            }

            data.observe(this@CollectionTheaterListActivity) { result ->
                updateListState(result)
            }
            // Both action observers ignore the emitted value and read viewModel.isCollection
            // instead, so that flag must already hold the new state when they run: true shows the
            // collected icon and hides the tvCollect label.
            collectAction.observe(this@CollectionTheaterListActivity) {
                binding.ivStatus.setImageResource(if (isCollection) R.drawable.icon_has_collected else R.drawable.icon_collection)
                binding.tvCollect.visibility = if (isCollection) View.GONE else View.VISIBLE
            }
            cancelCollectAction.observe(this@CollectionTheaterListActivity) {
                binding.ivStatus.setImageResource(if (isCollection) R.drawable.icon_has_collected else R.drawable.icon_collection)
                binding.tvCollect.visibility = if (isCollection) View.GONE else View.VISIBLE
            }
            // updateListState also calls finishRefresh, but only for a non-empty list; this
            // observer ends the spinner whenever the view model signals completion.
            refreshComplete.observe(this@CollectionTheaterListActivity) {
                binding.refreshLayout.finishRefresh()
            }

        }
    }

    override fun initView() {
        binding.apply {
            stateView.mStatusConfig.loadingBgResId = R.color.colorBackground
            tvTitle.setTextIsSelectable(true)
            tvTitle.isSelected = true

            rvCollected.apply {
                linear(RecyclerView.VERTICAL)
                theaterAdapter = setup {
                    addType<CollectionTheaterItem>(R.layout.item_collection_collected)
                    onBind {
                        val binding = getBinding<ItemCollectionCollectedBinding>()
                        val item = getModel<CollectionTheaterItem>()
                        binding.theaterItem = item

                        // A new helper is built on each bind, and its lambda reads item and
                        // layoutPosition when the exposure fires. The reported position is
                        // 1-based: the first row, at layoutPosition 0, is sent as 1.
                        val exposeHelper = ExposeEventHelper {
                            EventTracker.create("page_collect_detail-theater-show", statPageName(), ActionType.EVENT_TYPE_SHOW) {
                                put("show", "action")
                                put(statPageName(), "page")
                                put(collectionId, "page_args-collection_id")
                                put("theater", "element_type")
                                put(item.theaterParentId, "element_id")
                                put(layoutPosition + 1, "element_args-position")
                            }
                        }

                        ExposeTracker.exposeView(binding.root, exposeHelper)

                        // Applies theaterItem to the row views now rather than on the next frame,
                        // so a recycled row does not briefly show the previous item.
                        binding.executePendingBindings()
                        binding.root.setOnClickListener {

                            EventTracker.create("page_collect_detail-theater-click", statPageName(), ActionType.EVENT_TYPE_CLICK) {
                                put("click", "action")
                                put(statPageName(), "page")
                                put(collectionId, "page_args-collection_id")
                                put("theater", "element_type")
                                put(item.theaterParentId, "element_id")
                                put(layoutPosition + 1, "element_args-position")
                            }

                            // Opens playback for the row's parent theater. The extra stat map
                            // passes the same 1-based position and the collection id along to the
                            // player screen.
                            ShortVideoActivity2.openPlayDetail(
                                theaterId = item.theaterParentId,
                                fromType = 47,
                                theaterName = item.title,
                                extStatMap = EventTracker.ReportBuilder().apply {
                                    put(layoutPosition + 1, "position")
                                    put(collectionId, "collection_id")
                                },
                            )
                        }
                    }
                }
            }

            // Calls initialCollect when viewModel.isCollection is true and initialCancelCollect
            // otherwise. The click event is sent in both cases, after that call returns.
            binding.clCollect.throttleClick {
                if (viewModel.isCollection) {
                    viewModel.initialCollect(collectionId)
                }else {
                    viewModel.initialCancelCollect(collectionId)
                }

                EventTracker.create("page_collect_detail-collect_collection-click", statPageName(), ActionType.EVENT_TYPE_CLICK) {
                    put("click", "action")
                    put(statPageName(), "page")
                    put(collectionId, "page_args-collection_id")
                    put("collect_collection", "element_type")
                }
            }

            binding.ivBack.throttleClick {
                onBackPressed()
            }

        }

    }

    /**
     * Does nothing when the list is null or empty, so the state view, header and list keep what
     * they showed before. Otherwise it shows content, sets the title and collect icon from the
     * group, replaces the adapter's models with a mutable copy, and ends refresh as successful. It
     * then sends a page_view event, which repeats on every non-empty result, including each
     * refresh.
     */
    private fun updateListState(collectionGroup: CollectionGroup) {
        val theaterList = collectionGroup.list
        if (!theaterList.isNullOrEmpty()) {
            binding.stateView.showContent()
            binding.clCollect.visibility = View.VISIBLE
            binding.tvTitle.text = collectionGroup.title
            if(collectionGroup.isCollection) {
                binding.ivStatus.setImageResource(R.drawable.icon_has_collected)
                binding.tvCollect.visibility = View.GONE
            }else {
                binding.ivStatus.setImageResource(R.drawable.icon_collection)
                binding.tvCollect.visibility = View.VISIBLE
            }
            theaterAdapter?.models = theaterList.toMutableList()
            binding.refreshLayout.finishRefresh(true)
            EventTracker.create("page_collect_detail-page_view", statPageName(), ActionType.EVENT_TYPE_SHOW) {
                put("page_view", "action")
                put(statPageName(), "page")
                put(collectionId, "page_args-collection_id")
            }
        }
    }

    /**
     * Hides the collect bar along with the list. Tapping the empty view leaves for the main
     * screen's theater tab instead of retrying.
     */
    override fun showEmptyUi() {
        binding.clCollect.visibility = View.GONE
        binding.stateView.showEmpty("暂无剧单记录")
        binding.stateView.onStatusClick {
            // 回首页剧场Tab
            RouterJump.toMainTab(this@CollectionTheaterListActivity, MainActivity.MainTab.PAGE_THEATER.type)
        }
    }

    override fun showErrorUi(errMessage: String) {
        // Skipped during a pull-to-refresh, so a failed refresh keeps the old list. Otherwise the
        // collect bar is hidden and tapping the error view reruns the same query.
        if(!isRefreshing) {
            binding.clCollect.visibility = View.GONE
            binding.stateView.showError(errMessage)
            binding.stateView.onStatusClick {
                viewModel.queryData(collectionId)
            }
        }
    }

    override fun showLoadingUi() {
        // 最原始的加载网络请求的全屏加载UI
        if(!isRefreshing) {
            binding.stateView.showLoading()
        }
    }

    override fun showSuccessUi() {
        binding.clCollect.visibility = View.VISIBLE
        // Registers the refresh handler on each successful load. It sets isRefreshing before
        // querying so the loading and error hooks stay quiet during the refresh.
        binding.refreshLayout.onRefresh {
            this@CollectionTheaterListActivity.isRefreshing = true
            viewModel.queryData(collectionId)
        }
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        // Only failures of this one request path raise a toast; errors from other paths produce no
        // toast here.
        if(loadStatus.requestPath == "v1/appoint/record") {
            loadStatus.errorMsg.toast()
        }
    }

    /**
     * Holds the page-index constants and a static route into the private updateListState, which
     * gives outside callers the same effect as the data observer.
     */
    companion object {
        const val INITIAL_PAGE_INDEX = 0
        const val defaultIndex = 0

        /** ObserverDispatcher2 (default branch): the collection's theater list changed. */
        fun onTheaterListChanged(activity: CollectionTheaterListActivity, collectionGroup: CollectionGroup) =
            activity.updateListState(collectionGroup)
    }

}
