/*
 * Logs each engine pause event with the item's tag and its maximum and current progress; nothing
 * else happens and no state changes.
 */
package com.lordarix.duanju.ui.activity.young

import app.ads.PlayItem
import app.util.CommonUtils
import com.ss.ttvideoengine.TTVideoEngine

internal object PlayPauseCallback: Function5<TTVideoEngine, PlayItem?, Int, Int, Int, Unit> {
    override fun invoke(engine: TTVideoEngine, item: PlayItem?, mark: Int, maxProgress: Int, curProgress: Int) {
        CommonUtils.logXError("视频发生了暂停${item?.itemTag()}，max progress $maxProgress curProgress$curProgress", "TTVideoEngineMyLog")
    }
}
