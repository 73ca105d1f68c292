package com.lordarix.duanju.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.lib.base_module.baseUI.BaseViewModel
import org.greenrobot.eventbus.EventBus

/**
 * Base of the app's tab and list pages. On top of [BaseBasicFragment] it registers the page on
 * EventBus while its view exists when [registerEventBus] says so, and calls [lazyLoad] each time
 * the page is resumed after its view was set up.
 */
abstract class BaseFragment<VM : BaseViewModel, B : ViewDataBinding>(layoutResId: Int) :
    BaseBasicFragment<VM, B>(layoutResId) {

    private var prepared = false

    /** true makes the page receive EventBus events while its view exists. */
    open fun registerEventBus(): Boolean = false

    /** Loads what the page shows only when it becomes visible; called on each resume. */
    open fun lazyLoad() {}

    /** Whether the page's view is created and initialised. */
    fun isPrepared(): Boolean = prepared

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onViewCreated(view, savedInstanceState)
        prepared = true
    }

    override fun onResume() {
        super.onResume()
        lazyLoad()
    }

    override fun onDestroyView() {
        prepared = false
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }
}
