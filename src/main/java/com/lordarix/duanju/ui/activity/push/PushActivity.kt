package com.lordarix.duanju.ui.activity.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy

/**
 * Landing page of a tapped push notification (data demoapp://push.example/push, vendor push
 * schemes): it opens the page named by the notification's "scheme" extra (a
 * sampleapp://app.example/<route> link, or a route), or the main screen when there is none, and
 * closes at once.
 */
class PushActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openTarget(intent)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openTarget(intent)
        finish()
    }

    private fun openTarget(intent: Intent?) {
        val target = intent?.getStringExtra("scheme")
            ?: intent?.data?.getQueryParameter("scheme")
        if (target.isNullOrEmpty()) {
            RouterJump.getRouteURL("/app/main").routerBy(this)
        } else {
            target.routerBy(this)
        }
    }
}
