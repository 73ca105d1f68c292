package com.lordarix.duanju.ui.activity.shortvideo

/** Description expand/collapse of a row: a user interaction, so the immersive-mode countdown restarts. */
class `ShortVideoActivity2$initAdapter$7`(
    private val activity: ShortVideoActivity2
) : (Boolean) -> Unit {
    override fun invoke(isExpanded: Boolean) {
        activity.resetImmerse()
    }
}
