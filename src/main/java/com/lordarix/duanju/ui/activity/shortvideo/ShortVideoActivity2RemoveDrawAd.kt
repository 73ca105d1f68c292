package com.lordarix.duanju.ui.activity.shortvideo

/**
 * Takes a running draw ad off the play page: its count-down is stopped and the page no longer
 * counts it as shown (the jump list refresh does this before it looks at the trailing item).
 */
fun ShortVideoActivity2.removeDrawAd() {
    drawAdTimer?.cancel()
    drawAdTimer = null
    isDrawShow = false
}
