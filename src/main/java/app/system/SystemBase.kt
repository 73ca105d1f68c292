/*
 * A subclass of EngineSystemBase that replaces hook b with a loop over engine.d without calling
 * super, so onEngineReady is not reached through b. onEngineReady is final and empty, and a is
 * also final, so subclasses cannot override either one.
 */
package app.system

import com.badlogic.ashley.core.a_2

import v.e_2

abstract class SystemBase : EngineSystemBase() {

    override fun update(f: Float) {
        throw NullPointerException()
    }

    final override fun onEngineReady() {
        /* NO OP */
    }

    override fun b(engine: a_2) {
        val systems: e_2 = engine.d
        var i = 0
        while (true) {
            val list = systems.b
            if (i >= list.b) {
                throw NullPointerException()
            }
            list.get(i) as e_2.b
            i++
        }
    }

    final override fun a(engine: a_2) {
        throw NullPointerException()
    }
}
