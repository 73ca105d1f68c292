package com.lordarix.duanju

import com.lordarix.duanju.ui.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherStarts() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
    }
}
