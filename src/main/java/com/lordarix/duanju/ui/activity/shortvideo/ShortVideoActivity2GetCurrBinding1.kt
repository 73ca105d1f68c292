package com.lordarix.duanju.ui.activity.shortvideo

import androidx.databinding.ViewDataBinding

// Re-enters the suspended getCurrBinding lookup
internal suspend fun <T : ViewDataBinding> com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2.resumeGetCurrBinding(): T? =
    getCurrBinding(0)
