/*
 * Copies three integer extras from the activity's intent into its collectionId, collectedParentId
 * and collectionFromType fields.
 */
package com.lordarix.duanju.ui.activity.collection

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VideoCollectionDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * A missing extra falls back to the field's current value, so defaults already set on the
     * activity are kept; the cast throws ClassCastException for any other target type.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val typedTarget = target as VideoCollectionDetailsActivity
        typedTarget.collectionId = typedTarget.intent.getIntExtra(
            "collection_id",
            typedTarget.collectionId
        )
        typedTarget.collectedParentId = typedTarget.intent.getIntExtra(
            "collected_parent_id",
            typedTarget.collectedParentId
        )
        typedTarget.collectionFromType = typedTarget.intent.getIntExtra(
            "collection_from_type",
            typedTarget.collectionFromType
        )
    }
}
