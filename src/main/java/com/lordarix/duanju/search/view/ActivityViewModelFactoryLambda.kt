/*
 * Supplies the host activity's default ViewModelProvider.Factory when invoked; requireActivity
 * throws IllegalStateException if the fragment is not attached at that moment.
 */
package com.lordarix.duanju.search.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

internal class ActivityViewModelFactoryLambda(
    private val fragment: Fragment
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
