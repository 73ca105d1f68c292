/*
 * Starts a coroutine in viewModelScope whose body does no work.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun MainViewModel.loadData() {
    viewModelScope.launch {
    }
}
