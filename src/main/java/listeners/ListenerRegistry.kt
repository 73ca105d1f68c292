/*
 * A singleton ChangeListener that keeps a list of other listeners, each instance added at most
 * once.
 */
package listeners

import events.ChangeListener

// 维护监听器列表
object ListenerRegistry : ChangeListener {
val listeners = mutableListOf<ChangeListener>()
    fun addListener(listener: ChangeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }
}
