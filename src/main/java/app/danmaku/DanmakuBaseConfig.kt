/*
 * Base for DanmakuConfig implementations that expose the Retainer chosen by each subclass.
 */
package app.danmaku

import retainer.Retainer

abstract class DanmakuBaseConfig(
    val retainer: Retainer,
    config: Retainer.Config
): DanmakuConfig
