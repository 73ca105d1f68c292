package com.lordarix.duanju.ui.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData for events: an observer gets only the values set after it started observing, not the
 * value already held (which `value` still returns).
 */
open class PublishLiveData<T> : MutableLiveData<T>() {

    private var version = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, SkipHeldValue(version, observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(SkipHeldValue(version, observer))
    }

    private inner class SkipHeldValue(private val startVersion: Int, private val target: Observer<in T>) : Observer<T> {
        override fun onChanged(value: T) {
            if (version > startVersion) target.onChanged(value)
        }

        // Lets removeObserver(target) find this wrapper among the registered observers.
        override fun equals(other: Any?): Boolean = other === this || other === target

        override fun hashCode(): Int = target.hashCode()
    }
}
