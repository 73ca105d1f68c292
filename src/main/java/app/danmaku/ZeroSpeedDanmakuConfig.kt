/*
 * Danmaku config built on ScaledRetainer(0.0f, 3), with a CommonUtils instance as config.
 */
package app.danmaku

import app.util.CommonUtils
import retainer.ScaledRetainer

class ZeroSpeedDanmakuConfig : DanmakuBaseConfig(
    retainer = ScaledRetainer(0.0f, 3),
    config = CommonUtils()
)
