/*
 * Shows memberExpireDialog if it exists. A root click sets openVipFrom to 5, refreshes the drag
 * view and loads VIP goods. isFirstEnter becomes true whether or not a dialog exists.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import android.util.Log
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel

suspend fun ShortVideoActivity2.checkShouldShowMemeberExpireDialog() {
    memberExpireDialog?.let {
        it.onRootClickCallback = {
            // 点击弹窗后要执行的逻辑
            openVipFrom = 5
            refreshDragView()
            Log.d("safaqwf","发了接口3")
            ShortVideoViewModel.loadVipGoods(viewModel)
        }

        it.onDismissCallback = {
        }
        it.show(supportFragmentManager, "MemberExpireDialog")
    }

    isFirstEnter = true
}
