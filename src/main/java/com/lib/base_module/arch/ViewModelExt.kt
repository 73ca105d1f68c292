package com.lib.base_module.arch

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** The factory this fragment's view models are made with (its default one). */
fun Fragment.viewModelFactory(): ViewModelProvider.Factory = defaultViewModelProviderFactory

/** The factory this activity's view models are made with (its default one). */
fun ComponentActivity.viewModelFactory(): ViewModelProvider.Factory = defaultViewModelProviderFactory
