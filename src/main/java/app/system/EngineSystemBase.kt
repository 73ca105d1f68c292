/*
 * An Ashley-based engine system base whose hook b calls onEngineReady.
 */
package app.system

import androidx.annotation.CallSuper

import com.badlogic.ashley.core.a_2

import v.d

abstract class EngineSystemBase : d() {

    @CallSuper
    override fun b(engine: a_2) {
       onEngineReady()
    }

    abstract fun onEngineReady()
}
