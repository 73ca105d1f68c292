/*
 * Danmaku config whose retainer is a ScaledRetainer built with 0.5f and 1.
 */
package app.danmaku

import retainer.ScaledRetainer
import unnamed.VipCommonUtils

class HalfSpeedDanmakuConfig : DanmakuBaseConfig(
    retainer = ScaledRetainer(0.5f, 1),
    config = VipCommonUtils()
)
