package com.lordarix.duanju.app

import androidx.databinding.ViewDataBinding
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.baseUI.BaseViewModelActivity

/**
 * Base of the basic-mode pages (shown while the privacy terms are not accepted): the plain page
 * base without BaseActivity's out-link routing, page-duration reports and SDK-dependent work.
 */
abstract class BaseBasicActivity<VM : BaseViewModel, V : ViewDataBinding>(layoutId: Int) :
    BaseViewModelActivity<VM, V>(layoutId) {

    /** The BR id of the layout's "viewModel" variable, as BaseActivity binds it. */
    override fun setViewModelID(): Int = 14

    override fun statPageName(): String = "not set"
}
