package bus

import org.greenrobot.eventbus.EventBus

/** The app's event bus (EventBus's default instance). */
object EventHub {
    @JvmStatic
    fun getDefault(): EventBus = EventBus.getDefault()
}
