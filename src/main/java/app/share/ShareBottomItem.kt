/*
 * One bottom-menu entry: a title, an optional icon and an action string that defaults to "report".
 */
package app.share

import android.graphics.drawable.Drawable

data class ShareBottomItem(
    val title: String,
    val icon: Drawable?,
    val action: String = "report" // 点击事件类型
)
