package com.lordarix.duanju.search.view

import android.os.SystemClock
import android.widget.ImageView
import com.lordarix.duanju.ui.view.TagImageView

/** Shows the VIP corner tag picture of a search result cover (18 dp high); null/empty removes it. */
fun ImageView.setVipTag(url: String?) = TagImageView.loadTag(this, url, 18)

/** Shows the corner tag picture of a cover (18 dp high); null/empty removes it. */
fun ImageView.setTagUrl(url: String?) = TagImageView.loadTag(this, url, 18)

private var lastClickTime = 0L

/**
 * True when this click follows the previous one within 500 ms (a repeated tap to drop); every read
 * counts as a click.
 */
val isFastClick: Boolean
    get() {
        val now = SystemClock.elapsedRealtime()
        val fast = now - lastClickTime < 500L
        lastClickTime = now
        return fast
    }
