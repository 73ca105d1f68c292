package com.lib.base_module.baseUI

import android.os.Bundle
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.lordarix.duanju.app.widget.CustomToolBar
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import v4.LoadStatus
import v4.TodayTaskState
import java.lang.reflect.ParameterizedType

/**
 * Base of the app's pages: inflates [layoutId] through data binding, creates the view model named
 * by the first type argument, binds it to the layout variable [setViewModelID], injects the ARouter
 * extras and runs initView, initObserver and initData in that order.
 */
abstract class BaseViewModelActivity<VM : BaseViewModel, V : ViewDataBinding>(private val layoutId: Int) :
    AppCompatActivity() {
    lateinit var binding: V
    lateinit var viewModel: VM
    private var loadingDialog: AlertDialog? = null

    /** The page's title bar, shown over the top of the layout when showToolBar() is true. */
    val mToolbar: CustomToolBar by lazy { CustomToolBar(this) }

    /** The page's status/navigation bar settings (ImmersionBar of this page). */
    val immersionBar: ImmersionBar by lazy { ImmersionBar.with(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        binding = DataBindingUtil.setContentView(this, layoutId)
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this)[viewModelClass(javaClass)]
        binding.setVariable(setViewModelID(), viewModel)
        if (showToolBar()) addContentView(mToolbar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        statusToNavLightMode().first?.let { ImmersionBar.with(this).statusBarDarkFont(it).init() }
        initImmersionBar()
        viewModel.loadStatus.observe(this, ObserverDispatcher(0, this))
        viewModel.showLoadingDialog.observe(this, ObserverDispatcher2(0, this))
        viewModel.finishPage.observe(this, DispatchingObserver(0, this))
        viewModel.todayTaskState.observe(this, SwitchObserver(0, this))
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
        initObserver()
        handleIntent()
        initData()
    }

    override fun onResume() {
        super.onResume()
        try {
            onResumeSafely()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        try {
            onDestroySafely()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loadingDialog?.dismiss()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /** The BR id of the layout variable that receives the view model. */
    open fun setViewModelID(): Int = 0

    open fun statPageName(): String = ""

    open fun registerEventBus(): Boolean = false

    open fun showToolBar(): Boolean = false

    /** First: dark status bar text; second: the page's navigation bar choice. */
    open fun statusToNavLightMode(): Pair<Boolean?, Any?> = null to null

    /** The page's own status bar set-up (immersionBar), before initView. */
    open fun initImmersionBar() {}

    open fun initView() {}

    open fun initObserver() {}

    open fun initData() {}

    /** Reads the page's intent (jumps it carries); runs before initData and again from onNewIntent in pages that handle it. */
    open fun handleIntent(): Boolean = false

    open fun onResumeSafely() {}

    /** Like onResumeSafely, for onDestroy: an exception thrown here is only logged. */
    open fun onDestroySafely() {}

    /** Whether the page still takes events (EventBus messages): created and not finishing or destroyed. */
    open fun onEventLife(): Boolean =
        !isFinishing && !isDestroyed && lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)

    /** Whether the page is in the foreground (resumed) right now. */
    fun isResume(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /** Recovers a page that cannot go on (e.g. its process state was lost): restarts the app from its launcher entry and closes this page. */
    open fun protectApp() {
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            it.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(it)
        }
        finish()
    }

    open fun showLoadingUi() {}

    open fun showSuccessUi() {}

    open fun showEmptyUi() {}

    open fun showErrorUi(errMessage: String) {}

    /** A failed request of the view model; pages toast the messages of the paths they care about. */
    open fun onRequestError(loadStatus: LoadStatus) {}

    companion object {
        @JvmStatic
        fun onLoadStatusChanged(activity: BaseViewModelActivity<*, *>, status: LoadStatus) {
            when (status.state) {
                LoadStatus.STATE_LOADING -> activity.showLoadingUi()
                LoadStatus.STATE_SUCCESS -> activity.showSuccessUi()
                else -> {
                    activity.showErrorUi(status.errorMsg)
                    activity.onRequestError(status)
                }
            }
        }

        @JvmStatic
        fun showLoadingDialogChanged(activity: BaseViewModelActivity<*, *>, show: Boolean) {
            if (!show) {
                activity.loadingDialog?.dismiss()
                return
            }
            if (activity.loadingDialog == null) {
                activity.loadingDialog = AlertDialog.Builder(activity)
                    .setView(ProgressBar(activity))
                    .setCancelable(false)
                    .create()
            }
            activity.loadingDialog?.show()
        }

        @JvmStatic
        fun onFlagChanged(activity: BaseViewModelActivity<*, *>, finish: Boolean) {
            if (finish) activity.finish()
        }

        @JvmStatic
        fun handleTodayTaskState(activity: BaseViewModelActivity<*, *>, state: TodayTaskState) {
            Toast.makeText(activity, state.message, Toast.LENGTH_SHORT).show()
        }

        /** The view model class: the first type argument found walking up from [type]. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <VM : BaseViewModel> viewModelClass(type: Class<*>): Class<VM> {
            var current: Class<*>? = type
            while (current != null) {
                val generic = current.genericSuperclass
                if (generic is ParameterizedType) {
                    val argument = generic.actualTypeArguments[0]
                    if (argument is Class<*> && BaseViewModel::class.java.isAssignableFrom(argument)) {
                        return argument as Class<VM>
                    }
                }
                current = current.superclass
            }
            throw IllegalStateException("no view model type argument on $type")
        }
    }
}
