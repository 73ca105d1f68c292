/*
 * Holds a process-wide ArrayList and, on first access, reads ConfigPresenter.goldCycleMillis,
 * discarding the value.
 */
package app.config

import com.lordarix.duanju.app.config.ConfigPresenter

object ConfigHolder {

    val pendingList: ArrayList<Any> = ArrayList()

    init {
        ConfigPresenter.goldCycleMillis
    }
}
