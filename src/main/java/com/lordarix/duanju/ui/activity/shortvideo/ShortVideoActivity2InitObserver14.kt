package com.lordarix.duanju.ui.activity.shortvideo

// Nothing is done when the event arrives
internal suspend fun shortVideoActivity2InitObserver14(unit: Unit) {
}
