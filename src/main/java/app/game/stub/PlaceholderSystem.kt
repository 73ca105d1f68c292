/*
 * A SystemBase whose update throws NullPointerException on every call.
 */
package app.game.stub

import ecs.SystemBase

class PlaceholderSystem : SystemBase() {
    override fun update(deltaTime: Float) {
        throw NullPointerException()
    }
}
