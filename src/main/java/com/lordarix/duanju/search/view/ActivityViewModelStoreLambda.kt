/*
 * Returns the host activity's ViewModelStore, so a fragment can use activity-scoped ViewModels;
 * calling it while detached throws through requireActivity.
 */
package com.lordarix.duanju.search.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

internal class ActivityViewModelStoreLambda(
    private val fragment: Fragment
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
