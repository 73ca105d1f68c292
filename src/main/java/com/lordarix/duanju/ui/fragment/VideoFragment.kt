package com.lordarix.duanju.ui.fragment

import android.widget.ImageView
import androidx.core.view.ViewCompat
import android.widget.TextView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.RecommendVideoBean
import com.lordarix.duanju.databinding.FragmentVideoBinding
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.viewmodel.HotVideoListViewModel
import extension.loadImageDefault

/**
 * The find tab's recommend page in its plain form: a list of recommended clips (the clip feed of
 * the real-time hot list, see [HotVideoListViewModel]), refreshed by pull-down and paged by
 * load-more; a clip opens the play page of its drama. (The full-screen recommend feed and its view
 * model RecommendVideoListViewModel are not part of this build.)
 */
class VideoFragment :
    BaseFragment<HotVideoListViewModel, FragmentVideoBinding>(R.layout.fragment_video) {

    override fun statPageName() = "page_recommend"

    override fun initView() {
        binding.statusView.showLoading()
        binding.rvVideo.linear().setup {
            addType<RecommendVideoBean>(R.layout.item_hot_video_feed)
            onBind {
                val bean = getModel<RecommendVideoBean>()
                ViewCompat.requireViewById<ImageView>(itemView, R.id.iv_feed_cover).loadImageDefault(bean.cover_url)
                ViewCompat.requireViewById<TextView>(itemView, R.id.tv_feed_title).text = bean.title
                ViewCompat.requireViewById<TextView>(itemView, R.id.tv_feed_desc).text = bean.introduction
                itemView.setOnClickListener {
                    ShortVideoActivity2.openPlayDetail(
                        bean.parent_id, 3, bean.title, bean.theater_id.toString(), bean.num
                    )
                }
            }
        }
        binding.refreshLayout.onRefresh { viewModel.refreshHotList() }
        binding.refreshLayout.onLoadMore { viewModel.loadMoreFeed() }
    }

    override fun initObserver() {
        viewModel.hotListData.observe(viewLifecycleOwner) { bean ->
            val list = bean.feed_list.orEmpty()
            binding.refreshLayout.finishRefresh(true)
            binding.refreshLayout.setNoMoreData(bean.is_end)
            if (list.isEmpty()) {
                binding.statusView.showEmpty("暂无推荐")
            } else {
                binding.statusView.showContent()
            }
            binding.rvVideo.bindingAdapter.models = list
        }
        viewModel.moreFeedData.observe(viewLifecycleOwner) { bean ->
            binding.rvVideo.bindingAdapter.addModels(bean.feed_list.orEmpty())
        }
        viewModel.loadMoreState.observe(viewLifecycleOwner) { (success, hasMore) ->
            binding.refreshLayout.finishLoadMore(success)
            binding.refreshLayout.setNoMoreData(!hasMore)
        }
        viewModel.errorState.observe(viewLifecycleOwner) { message ->
            binding.refreshLayout.finishRefresh(false)
            binding.statusView.showError(message)
        }
    }

    override fun initData() {
        viewModel.refreshHotList()
    }
}
