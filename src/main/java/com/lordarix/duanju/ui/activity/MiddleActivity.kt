package com.lordarix.duanju.ui.activity

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.log.ActionType
import core.ActivityStack
import tracker.EventTracker

/**
 * The trampoline of the meal notification and the widget taps: brings the app forward (the main
 * screen when it is not open yet, the launcher before the user's consent) and opens the page of
 * the carried scheme; the tap is reported under the intent's action.
 */
@Route(path = "/app/foreground")
class MiddleActivity : Activity() {

    enum class Key(val value: String) {
        MIDDLE_SCHEME("middle_scheme"),
        FROM_SOURCE("from_source"),
    }

    enum class Source(val value: String) {
        MEAL_NOTIFICATION("meal_notification"),
        WIDGET("widget"),
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scheme = intent.getStringExtra(Key.MIDDLE_SCHEME.value)
        val source = intent.getStringExtra(Key.FROM_SOURCE.value)
        val action = intent.action
        if (source != null && action != null) {
            EventTracker.report(action, "", ActionType.EVENT_TYPE_CLICK) { put(source, "source") }
        }
        if (!ConfigPresenter.isUmengInitDone) {
            packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        } else {
            if (ActivityStack.activities.none { it is MainActivity }) {
                RouterJump.getRouteURL("/app/main").routerBy(this)
            }
            if (!scheme.isNullOrEmpty() && Uri.parse(scheme).path != "/app/foreground") {
                scheme.routerBy(this)
            }
        }
        finish()
    }
}
