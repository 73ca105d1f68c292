package com.lordarix.duanju.data.response

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

/** Bound state of a like button; works as FollowVO (count, action, enable). */
class PraiseVO(
    count: ObservableInt,
    action: ObservableInt,
    enable: ObservableBoolean,
) : FollowVO(count, action, enable)
