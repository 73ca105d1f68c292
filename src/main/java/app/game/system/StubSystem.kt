/*
 * A SystemBase whose update throws, and whose onAttach runs the base attach, then throws
 * NullPointerException.
 */
package app.game.system

import com.badlogic.ashley.core.Engine
import ecs.SystemBase

class StubSystem : SystemBase() {
    override fun update(deltaTime: Float) {
        throw NullPointerException()
    }

    override fun onAttach(engine: Engine) {
        super.onAttach(engine)
        throw NullPointerException()
    }
}
