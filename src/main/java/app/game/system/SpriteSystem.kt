/*
 * Keeps an optional ModelData. Each update throws NullPointerException when a model is set and
 * otherwise leaves model null; attach and detach do nothing.
 */
package app.game.system

import com.badlogic.ashley.core.Engine
import ecs.EngineSystemBase
import model.ModelData

class SpriteSystem : EngineSystemBase() {

    @JvmField
    var model: ModelData? = null

    override fun onAttach(engine: Engine) {
    }

    override fun update(deltaTime: Float) {
        // 非空模型不受支持
        model?.let {
            throw NullPointerException()
        }
        this.model = null
    }

    override fun onDetach() {
    }
}
