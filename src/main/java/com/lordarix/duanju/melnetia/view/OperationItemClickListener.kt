/*
 * Handles a tap on an operation item in the staggered theater list. It reports a click with params
 * built from the fragment and item, then routes the item's scheme.
 */
package com.lordarix.duanju.melnetia.view

import android.view.View
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.melnetia.model.TabListOperationItemVM
import tracker.EventTracker
import report.PageInfo

class OperationItemClickListener(@JvmField val fragment: TheaterSubListStaggered2cFragment, @JvmField val item: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        val pageName = PageInfo.getPageName("")
        EventTracker.report(
            "page_theater-operation-click",
            pageName,
            ActionType.EVENT_TYPE_CLICK,
            staggeredStyleClickCallback(fragment, item)
        )
        // The cast comes after the report, so the click is logged even if the cast fails.
        val scheme = (item as TabListOperationItemVM).scheme
        // A null scheme still reports the click but opens nothing.
        if (scheme != null) {
            scheme.routerBy(fromType = 25)
        }
    }
}
