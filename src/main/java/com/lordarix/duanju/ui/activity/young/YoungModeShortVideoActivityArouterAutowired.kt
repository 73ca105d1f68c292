/*
 * Copies the intent extras named in YoungModeShortVideoActivity's @Autowired fields into that
 * activity, keeping each field's current value when its extra is absent. It fetches ARouter's
 * SerializationService on each injection.
 */
package com.lordarix.duanju.ui.activity.young

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `YoungModeShortVideoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as YoungModeShortVideoActivity
        substitute.theaterId =
            substitute.intent.getIntExtra("theater_id", substitute.theaterId)

        substitute.fromType =
            substitute.intent.getIntExtra("from_type", substitute.fromType)

        // A missing extras bundle, or a null string stored under the key, leaves the field as it
        // was.
        substitute.fromTypeId = substitute.intent.extras?.getString("from_type_id", substitute.fromTypeId) ?: substitute.fromTypeId

        substitute.showId = substitute.intent.extras?.getString("show_id", substitute.showId) ?: substitute.showId

        substitute.theaterNum =
            substitute.intent.getIntExtra("theater_num", substitute.theaterNum)

        substitute.duration =
            substitute.intent.getIntExtra("duration", substitute.duration)

        substitute.forceSwitch =
            substitute.intent.getBooleanExtra("forceSwitch", substitute.forceSwitch)

        substitute.extStatJson = substitute.intent.extras?.getString("ext_stat_json", substitute.extStatJson) ?: substitute.extStatJson
    }
}
