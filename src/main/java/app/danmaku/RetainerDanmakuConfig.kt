/*
 * Danmaku config passing a new a_2 instance as its retainer and VipCommonUtils as its config.
 */
package app.danmaku

import com.kuaishou.akdanmaku.layout.retainer.a_2
import unnamed.VipCommonUtils

class RetainerDanmakuConfig : DanmakuBaseConfig(
    retainer = a_2(),
    config = VipCommonUtils()
)
