/*
 * Holds what a last-watched entry shows; the click listeners sit outside the constructor, so
 * equals, hashCode and copy ignore them.
 */
package com.lordarix.duanju.app.player.lastplay

import android.view.View

data class LastPlayInfo(
    val theaterId: Int,
    val dramaId: Int = 0,
    val duration: Int = 0,
    val dramaTitle: String = "",
    val cover: String = "",
    val theaterNum: Int = 0,
    val totalNum: Int = 0,
) {
    /** 关闭按钮 */
    var onCloseClick: View.OnClickListener? = null

    /** 信息点击 */
    var onInfoClick: View.OnClickListener? = null
}
