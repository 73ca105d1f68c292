package com.lordarix.duanju.ui.activity.push

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.push.PushManager
import com.lordarix.duanju.ui.activity.MainActivity
import core.ActivityStack

/**
 * Landing page of a tapped push notification (data demoapp://push.example/push, vendor push
 * schemes): it opens the page named by the notification's "scheme" extra (a
 * sampleapp://app.example/<route> link, or a route) over the main screen (opened first when it is not
 * open yet), or the main screen when there is none, and closes at once. The tap is reported.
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
        PushManager.reportClickPush(target, intent?.getStringExtra("gttask"))
        if (target.isNullOrEmpty() || ActivityStack.activities.none { it is MainActivity }) {
            // ARouter starts each page from its interceptor thread, so two pages asked for at once may start
            // in either order: the target is asked for once the main screen has started, to stay above it
            // (in the young mode the router sends both to the young mode's main screen).
            if (RouterJump.interruptYoungModeListener?.isYoungMode() != true) {
                ARouter.getInstance().build(Uri.parse(RouterJump.getRouteURL("/app/main"))).navigation(this, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) = target.routerBy(this@PushActivity)
                })
                return
            }
            RouterJump.getRouteURL("/app/main").routerBy(this)
        }
        target.routerBy(this)
    }
}
