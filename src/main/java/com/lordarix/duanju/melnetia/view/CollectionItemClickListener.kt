/*
 * Handles a tap on a rank list collection item. The item is cast to AllRankListCollectionItemVM, a
 * click event with that item's params is reported under the current page name, and then the
 * collection detail route is opened with the item's id.
 */
package com.lordarix.duanju.melnetia.view

import android.view.View
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.melnetia.model.AllRankListCollectionItemVM
import tracker.EventTracker
import report.PageInfo

// Reports the click on a rank list collection and opens its detail page
class CollectionItemClickListener(@JvmField val item: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any other item type throws ClassCastException here, before anything is reported or
        // opened.
        val collectionItem = item as AllRankListCollectionItemVM
        val pageName = PageInfo.getPageName("")
        EventTracker.report(
            "page_rank_list-theater-click",
            pageName,
            ActionType.EVENT_TYPE_CLICK,
            rankListCollectionClickParams(collectionItem)
        )

        val contentId = collectionItem.id.toString()

        RouterJump.getRouteURL(
            "/app/collectionDetails",
            mapOf(
                "collection_id" to contentId,
                "collected_parent_id" to "0",
                "collection_from_type" to "4"
            )
        ).routerBy()
    }
}
