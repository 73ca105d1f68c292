/*
 * Speed settings: the long-press rate, the default rate and the menu choices.
 */
package com.lordarix.duanju.app.player.speed.data

data class SpeedConfig(
    val long_press_speed_rate: SpeedRate,
    val default_speed_rate: SpeedRate,
    val speed_menu: List<SpeedRate>
) {
    companion object {
        /**
         * Fallback values. The long-press rate equals the 2.0X menu entry, and the default rate
         * equals the first entry.
         */
        val DEFAULT = SpeedConfig(
            long_press_speed_rate = SpeedRate(2f, "2.0X"),
            default_speed_rate = SpeedRate(1f, "1.0X"),
            speed_menu = listOf(
                SpeedRate(1f, "1.0X"), SpeedRate(1.25f, "1.25X"),
                SpeedRate(1.5f, "1.5X"), SpeedRate(2f, "2.0X"),
                SpeedRate(3f, "3.0X")
            )
        )
    }
}
