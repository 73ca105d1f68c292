package com.lordarix.duanju.melnetia.view

import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentTheaterBookBinding

/**
 * The theater page's book channel (show type "Bookstore"): a placeholder page telling that the
 * channel has no content in this app version.
 */
class TheaterBookFragment :
    TheaterSubBaseFragment<BaseViewModel, FragmentTheaterBookBinding>(R.layout.fragment_theater_book) {

    override fun isBannerEnabled(): Boolean = false

    override fun loadData() {}

    override fun getPageType(): Int = PAGE_TYPE_BOOK

    override fun initView() {
        binding.tvEmpty.text = "书城频道敬请期待"
    }

    companion object {
        const val PAGE_TYPE_BOOK = 4
    }
}
