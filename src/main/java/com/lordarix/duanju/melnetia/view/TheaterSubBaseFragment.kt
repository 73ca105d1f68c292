package com.lordarix.duanju.melnetia.view

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lordarix.duanju.melnetia.viewmodel.TheaterViewModel
import com.lordarix.duanju.ui.fragment.BaseFragment

/**
 * Base for the sub tab fragments hosted by [TheaterFragment].
 */
abstract class TheaterSubBaseFragment<VM : BaseViewModel, VB : ViewDataBinding>(
    layoutId: Int
) : BaseFragment<VM, VB>(layoutId) {

    abstract fun isBannerEnabled(): Boolean

    abstract fun loadData()

    abstract fun getPageType(): Int

    /**
     * ViewModel of the parent [TheaterFragment]
     */
    val parentViewModel: TheaterViewModel by lazy {
        // Casts the parent to TheaterFragment, so this fragment must be hosted by one. The
        // ViewModel is scoped to that parent, so every sub tab shares the same TheaterViewModel.
        ViewModelProvider(this.parentFragment as TheaterFragment).get(TheaterViewModel::class.java)
    }

    override fun initObserver() {
        super.initObserver()

        parentViewModel.loadingState.observe(viewLifecycleOwner, ObserverDispatcher2(10, this))
    }

    /**
     * Check if fragment is in resumed state
     */
    fun isResumedState(): Boolean {
        return viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    /** A refresh asked for by the parent (ObserverDispatcher2 10) runs only on the tab in front. */
    fun canRefresh(): Boolean = isAdded && view != null && isResumedState()

    /** Reloads this tab's data. */
    fun refresh() {
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // Each tab writes its banner flag and page type when it resumes, so the parent's values
        // follow the tab currently in front.
        parentViewModel.tabsLoaded.value = isBannerEnabled()
        parentViewModel.tabIndexLiveData.value = getPageType()
    }

    companion object {
        const val DEFAULT_POSITION: Int = 0
    }
}
