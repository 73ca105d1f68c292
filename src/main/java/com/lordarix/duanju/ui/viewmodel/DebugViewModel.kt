/*
 * Declares a view model with no members beyond what BaseViewModel provides.
 */
package com.lordarix.duanju.ui.viewmodel

import com.lib.base_module.baseUI.BaseViewModel

class DebugViewModel : BaseViewModel()
