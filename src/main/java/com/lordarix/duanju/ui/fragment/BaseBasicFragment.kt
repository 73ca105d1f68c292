package com.lordarix.duanju.ui.fragment

import androidx.databinding.ViewDataBinding
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.baseUI.BaseViewModelFragment

/**
 * Base of the plain pages (the simple-mode search pages): the layout is inflated through data
 * binding, the view model created, and initView, initObserver and initData run in that order
 * (see BaseViewModelFragment).
 */
abstract class BaseBasicFragment<VM : BaseViewModel, B : ViewDataBinding>(layoutResId: Int) :
    BaseViewModelFragment<VM, B>(layoutResId)
