package com.lordarix.duanju.ui.activity.shortvideo

import android.view.View
import views.hideWithAlpha

/** The play button shown over an interrupted episode: hides itself and plays on. */
fun handleResumePlay(view: View, activity: ShortVideoActivity2) {
    view.hideWithAlpha()
    activity.play()
}
