package com.lordarix.duanju.ui.activity.collection

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.data.response.RecommendVideoBean
import com.lordarix.duanju.data.response.RecommendVideoBigBean
import com.lordarix.duanju.databinding.ActivityVideoCollectionDetailsBinding
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2

/**
 * CF01 collection feed (/app/collectionDetails): the dramas of a collection (COLLECTION_DETAILS);
 * a tap plays the drama, "下一个合集" loads the next collection (next_id).
 * Extras: collection_id, collected_parent_id, collection_from_type.
 */
@Route(path = "/app/collectionDetails")
class VideoCollectionDetailsActivity :
    BaseActivity<VideoCollectionDetailsActivity.CollectionViewModel, ActivityVideoCollectionDetailsBinding>(
        R.layout.activity_video_collection_details
    ) {

    class CollectionViewModel : BaseViewModel() {
        val detail = MutableLiveData<RecommendVideoBigBean>()

        fun load(id: Int, nextId: Int) {
            rxHttpRequest {
                requestCode = NetUrl.COLLECTION_DETAILS
                onRequest = {
                    detail.value = TheaterRepository.getCollectionDetail(id, if (nextId < 0) 0 else nextId).await()
                }
            }
        }
    }

    var collectionId: Int = 0
    var collectedParentId: Int = 0
    var collectionFromType: Int = 0
    private var nextId = 0

    override fun statPageName(): String = "page_collection_details"

    override fun initView() {
        collectionId = intent.getIntExtra("collection_id", collectionId)
        collectedParentId = intent.getIntExtra("collected_parent_id", collectedParentId)
        collectionFromType = intent.getIntExtra("collection_from_type", collectionFromType)
        binding.ivBack.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setup {
            addType<RecommendVideoBean>(R.layout.item_collection_details_video)
            onBind {
                val video = getModel<RecommendVideoBean>()
                itemView.findViewById<TextView>(R.id.tv_title)?.text = video.title
                itemView.findViewById<TextView>(R.id.tv_desc)?.text = video.introduction
                itemView.findViewById<ImageView>(R.id.iv_cover)?.let { Glide.with(it).load(video.cover_url).into(it) }
            }
            onClick(R.id.item_root) {
                val video = getModel<RecommendVideoBean>()
                ShortVideoActivity2.openPlayDetail(
                    theaterId = video.parent_id,
                    fromType = collectionFromType,
                    theaterName = video.title,
                    theaterNum = video.num
                )
            }
        }
        binding.tvNext.setOnClickListener {
            if (nextId > 0) {
                collectionId = nextId
                viewModel.load(collectionId, 0)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.detail.observe(this) {
            nextId = it.next_id
            binding.tvNext.visibility = if (it.next_id > 0) View.VISIBLE else View.GONE
            (binding.recyclerView.adapter as BindingAdapter).m(it.list.orEmpty())
            binding.recyclerView.scrollToPosition(0)
        }
    }

    override fun initData() {
        viewModel.load(collectionId, collectedParentId)
    }
}
