/*
 * Shows the message list from MessageCenterViewModel. initData starts the first load. The view
 * model's messages and canLoadMore LiveData are handled by ActivityUpdateObserver case 5 and
 * ActivityDataObserver case 4, and each is given this activity.
 */
package com.lordarix.duanju.ui.activity

import app.listeners.RefreshResultCallback
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityMessageBinding
import com.lordarix.duanju.mine.viewmodel.MessageCenterViewModel

/** The message centre: the user's messages, newest first, with refresh and load more. */
class MessageCenterActivity :
    BaseActivity<MessageCenterViewModel, ActivityMessageBinding>(R.layout.activity_message) {

    override fun statPageName(): String = "page_message_center"

    override fun showToolBar(): Boolean = false

    override fun initView() {
        binding.titleBar.tvTitle.text = "消息中心"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        // The list is set up by the shared setupRecordList helper, the same one
        // MineCollectActivity uses for its pages.
        binding.rvMsg.setupRecordList()
        // Pull-to-refresh goes through RefreshResultCallback with this activity, while load-more
        // calls the view model directly.
        binding.refreshLayout.setOnRefreshListener(RefreshResultCallback(this))
        binding.refreshLayout.onLoadMore { viewModel.loadMore() }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.messages.observe(this, ActivityUpdateObserver(this, 5))
        viewModel.canLoadMore.observe(this, ActivityDataObserver(this, 4))
    }

    override fun initData() {
        viewModel.loadMessages()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
