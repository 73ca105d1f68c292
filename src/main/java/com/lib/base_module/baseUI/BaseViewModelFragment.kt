/*
 * Builds a fragment page on the same rules as BaseViewModelActivity. onCreateView inflates the
 * layout through data binding, gets the view model whose class is the first BaseViewModel type
 * argument found up the class chain, and binds it to the layout variable. onViewCreated then
 * attaches observers, given 1 and this fragment, to the view model's four live data, and only
 * after that runs initView, initObserver and initData. The companion functions react to those
 * states; the loading dialog and finishing act on the host activity, not on the fragment.
 */
package com.lib.base_module.baseUI

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import v4.LoadStatus
import v4.TodayTaskState

/**
 * Base of the app's fragments, the counterpart of BaseViewModelActivity: inflates [layoutId]
 * through data binding, creates the view model of the first type argument and runs initView,
 * initObserver and initData once the view exists.
 */
abstract class BaseViewModelFragment<VM : BaseViewModel, V : ViewDataBinding>(private val layoutId: Int) : Fragment() {
    lateinit var binding: V
    lateinit var viewModel: VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root itself;
        // passing the container still lets the root's layout params resolve.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // The view's lifecycle is used rather than the fragment's, so bindings stop updating once
        // the view is destroyed while the fragment stays on the back stack.
        binding.lifecycleOwner = viewLifecycleOwner
        // Scoped to the fragment, the view model outlives view recreation; viewModelClass throws
        // IllegalStateException when no BaseViewModel type argument is found.
        viewModel = ViewModelProvider(this)[BaseViewModelActivity.viewModelClass<VM>(javaClass)]
        // When the id names no variable of this layout, setVariable returns false and the view
        // model stays unbound.
        binding.setVariable(setViewModelID(), viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, these observers are removed with the view, so a view
        // recreated from the back stack does not gain a second set.
        viewModel.loadStatus.observe(viewLifecycleOwner, ObserverDispatcher(1, this))
        viewModel.showLoadingDialog.observe(viewLifecycleOwner, ObserverDispatcher2(1, this))
        viewModel.finishPage.observe(viewLifecycleOwner, DispatchingObserver(1, this))
        viewModel.todayTaskState.observe(viewLifecycleOwner, SwitchObserver(1, this))
        // Observers exist before initData, so states set by requests started there reach the page.
        initView()
        initObserver()
        initData()
    }

    /** The BR id of the layout variable that receives the view model. */
    open fun setViewModelID(): Int = 0

    open fun statPageName(): String = ""

    open fun initView() {}

    open fun initObserver() {}

    open fun initData() {}

    open fun showLoadingUi() {}

    open fun showSuccessUi() {}

    open fun showEmptyUi() {}

    open fun showErrorUi(errMessage: String) {}

    open fun onRequestError(loadStatus: LoadStatus) {}

    companion object {
        @JvmStatic
        fun onLoadStatusChanged(fragment: BaseViewModelFragment<*, *>, status: LoadStatus) {
            // Any state other than loading or success, error included, goes to the else branch;
            // showEmptyUi is not called from here.
            when (status.state) {
                LoadStatus.STATE_LOADING -> fragment.showLoadingUi()
                LoadStatus.STATE_SUCCESS -> fragment.showSuccessUi()
                else -> {
                    fragment.showErrorUi(status.errorMsg)
                    fragment.onRequestError(status)
                }
            }
        }

        @JvmStatic
        fun showLoadingDialogChanged(fragment: BaseViewModelFragment<*, *>, show: Boolean) {
            // Nothing happens unless the host is a BaseViewModelActivity; the dialog is the
            // activity's one, shared by all its fragments.
            val activity = fragment.activity as? BaseViewModelActivity<*, *> ?: return
            BaseViewModelActivity.showLoadingDialogChanged(activity, show)
        }

        @JvmStatic
        fun onFlagChanged(fragment: BaseViewModelFragment<*, *>, finish: Boolean) {
            // Closes the whole host activity; a detached fragment has no activity and nothing
            // happens.
            if (finish) fragment.activity?.finish()
        }

        @JvmStatic
        fun handleTodayTaskState(fragment: BaseViewModelFragment<*, *>, state: TodayTaskState) {
            // requireContext throws IllegalStateException if the fragment is not attached when the
            // state arrives.
            Toast.makeText(fragment.requireContext(), state.message, Toast.LENGTH_SHORT).show()
        }
    }
}
