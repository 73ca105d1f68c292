/*
 * Copies the type_young_password intent extra into YoungModeSetPwdActivity.passwordType, which
 * initView branches on, so injection must happen before initView runs.
 */
package com.lordarix.duanju.ui.activity.young

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter 属性注入。
 */
class `YoungModeSetPwdActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as YoungModeSetPwdActivity
        // The field's current value is the fallback, so an absent extra leaves passwordType at 0.
        substitute.passwordType =
            substitute.intent.getIntExtra("type_young_password", substitute.passwordType)
    }
}
