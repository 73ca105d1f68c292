/*
 * Bundles the bottom menu entries with nullable callbacks: an item click action that receives the
 * view, the entry and its index, plus upgrade, cancel and confirm listeners.
 */
package app.share

import android.view.View

class ShareMenuConfig(
    val bottomMenu: List<ShareBottomItem>,
    val itemClickAction: ((
        view: View,
        item: ShareBottomItem,
        index: Int
    ) -> Unit)?,
    val upgradeClickListener: View.OnClickListener?,
    val cancelClickListener: View.OnClickListener?,
    val confirmClickListener: View.OnClickListener?
)
