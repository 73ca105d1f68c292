package com.lordarix.duanju.ui.activity

import android.app.Activity
import android.os.Bundle
import com.lib.base_module.router.RouterJump

/**
 * Trampoline for taps from outside the app (the meal notification): opens the route or page of
 * its MIDDLE_SCHEME extra and closes. FROM_SOURCE names where the tap came from.
 */
class MiddleActivity : Activity() {

    enum class Key(val value: String) {
        MIDDLE_SCHEME("middle_scheme"),
        FROM_SOURCE("from_source"),
    }

    enum class Source(val value: String) {
        MEAL_NOTIFICATION("meal_notification"),
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RouterJump.open(intent.getStringExtra(Key.MIDDLE_SCHEME.value), this, null, 0)
        finish()
    }
}
