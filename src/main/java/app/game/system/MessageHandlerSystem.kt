/*
 * Declines every message: returning false lets the Handler run its own handleMessage. update
 * throws NullPointerException, and onDetach throws while holding this instance's lock.
 */
package app.game.system

import android.os.Handler
import android.os.Message
import ecs.EngineSystemBase

class MessageHandlerSystem : EngineSystemBase(), Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        return false

    }

    override fun update(deltaTime: Float) {
        throw NullPointerException()
    }

    override fun onDetach() {
        synchronized(this) {
            kotlin.collections.b.q1(null)
            throw NullPointerException()
        }
    }
}
