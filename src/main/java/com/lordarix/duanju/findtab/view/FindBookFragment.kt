/*
 * Fragment for the book page of the find tab, with an empty initView. On each resume it sets the
 * status bar mode and reports a show event to EventTracker.
 */
package com.lordarix.duanju.findtab.view

import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentFindBookBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.fragment.BaseFragment
import page.PageInterface
import tracker.EventTracker
import app.findtab.listener.StatusBarStyle
import com.lordarix.duanju.app.ext.setStatusBarNavColorMode

class FindBookFragment : BaseFragment<BaseViewModel, FragmentFindBookBinding>(R.layout.fragment_find_book),
    PageInterface, StatusBarStyle {
    /**
     * Returning false leaves back handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun initView() {
    }

    override fun statPageName(): String {
        return "page_discovery_book"
    }

    override fun onResume() {
        super.onResume()
        setStatusBarNavColorMode(true)
        // Fires on every resume, so returning to the page counts as a new show event, sent with
        // page and action params.
        EventTracker.reportShow(
            "page_discovery_book-page_view",
            "page_discovery_book", ActionType.EVENT_TYPE_SHOW,
            { 
                addParam("page_view", "action")
                addParam("page_discovery_book", "page")
                }
        )
    }

    companion object {
        const val pageIndex = 0
    }

    override fun isPageLevel(): Boolean {
        return true
    }

    override fun isLightMode(): Boolean {
        return false
    }

}
