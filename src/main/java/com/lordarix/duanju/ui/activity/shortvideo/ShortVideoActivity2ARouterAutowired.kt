/*
 * Copies intent extras into the fields of a ShortVideoActivity2 when ARouter injects it. Each
 * field passes its current value as the default, so a missing extra leaves the field unchanged.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ShortVideoActivity2$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService?=null
    override fun inject(target: Any?) {
        serializationService= ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other type throws ClassCastException here.
        val substitute = target as ShortVideoActivity2
        // String extras are read through the extras bundle. With no bundle, or a null stored
        // value, the Elvis falls back to the current pushId.
        substitute.pushId = substitute.intent.extras?.getString("push_id", substitute.pushId) ?: substitute.pushId
        // If the intent has no "theater_id", getIntExtra returns the field's own value, so
        // theaterId keeps what it had.
        substitute.theaterId = substitute.intent.getIntExtra("theater_id", substitute.theaterId)
        substitute.fromType = substitute.intent.getIntExtra("from_type", substitute.fromType)
        substitute.fromTypeId = substitute.intent.extras?.getString("from_type_id", substitute.fromTypeId) ?: substitute.fromTypeId
        substitute.showId = substitute.intent.extras?.getString("show_id", substitute.showId) ?: substitute.showId
        substitute.theaterNum = substitute.intent.getIntExtra("theater_num", substitute.theaterNum)
        substitute.duration = substitute.intent.getIntExtra("duration", substitute.duration)
        // Unlike the other snake_case keys, this key is camelCase, so senders must use
        // "forceSwitch" exactly.
        substitute.forceSwitch = substitute.intent.getBooleanExtra("forceSwitch", substitute.forceSwitch)
        substitute.extStatJson = substitute.intent.extras?.getString("ext_stat_json", substitute.extStatJson) ?: substitute.extStatJson
        substitute.entranceScene = substitute.intent.getIntExtra("entrance_scene", substitute.entranceScene)
    }
}
