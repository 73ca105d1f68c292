/*
 * Decides whether to show a sign-in dialog and connects the view-model result to the UI.
 * loadSignIn picks the new-user or daily path from the open bean, starts the matching fetch and
 * observes the result on the activity's lifecycle. After a result is handled, the observers are
 * removed and the LiveData is reset to null, so the activity-scoped view model does not replay it.
 */
package com.lordarix.duanju.ui.dialog.signIn

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.data.response.SingInOpenBeanVM
import com.lordarix.duanju.data.vm.SignInSourceType
import com.lordarix.duanju.ui.dialog.signIn.newuser.NewUserSignInDialog

class SignInPresenter (
    private val openBean: SingInOpenBeanVM,
    @JvmField val activity: BaseActivity<*, *>,
    val onDismiss: () -> Unit
) {

    /**
     * Scoped to the activity, so these LiveData fields outlive this presenter.
     */
    private val viewModel by lazy { ViewModelProvider(activity).get(SignInPresentViewModel::class.java) }

    companion object {
        /** The new-user sign-in result delivered through the Java dispatcher (MultiObserver2). */
        @JvmStatic
        fun showNewUserDialog(presenter: SignInPresenter, fromType: SignInFromType, show: Boolean?) =
            SignInObserver(fromType, presenter).invoke(show)
    }

    fun loadSignIn() {
        // Any type other than 0 loads nothing and never calls onDismiss.
        if (openBean.type != 0) return

        val fromType = openBean.fromType
        if (openBean.sourceType == SignInSourceType.NEWUSER) {
            viewModel.loadNewUserSignInBean(fromType)
            viewModel.newUserSignInShow.observe(activity, SignInObserver(fromType, this))
        } else {
            viewModel.loadDailySignInBean(fromType)
            viewModel.dailySignInShow.observe(activity, com.lordarix.duanju.ui.dialog.signIn.SignInObserver(0, this, fromType))
            viewModel.dailySignInShow.observe(activity, DailySignInDismiss(this))
        }
    }

    private class DailySignInDismiss(
        private val presenter: SignInPresenter
    ) : (Boolean?) -> Unit {
        override fun invoke(isShow: Boolean?) {
            if (isShow == true)
                presenter.onDismiss()
            // Clearing the value after removing observers stops a later observe call on this
            // activity from receiving the old result straight away.
            presenter.viewModel.dailySignInShow.removeObservers(presenter.activity)
            presenter.viewModel.dailySignInShow.value = null
        }
    }

    // Opens the new-user sign-in dialog once the server says it should be shown
    private class SignInObserver(
        private val fromType: SignInFromType,
        private val presenter: SignInPresenter
    ) : (Boolean?) -> Unit {
        override fun invoke(it: Boolean?) {
            // The tag check stops a second dialog from opening if the value is delivered again
            // while one is already attached.
            if (it == true && (presenter.activity.supportFragmentManager.findFragmentByTag(
                    "NewUserSignInDialog"
                ) == null)
            ) {
                val index = NewUserSignInDialog.defaultIndex
                val isAutoClose = fromType == SignInFromType.H5
                val f = NewUserSignInDialog()
                val b = Bundle()
                b.putBoolean("key_from_type", isAutoClose)
                f.arguments = b
                f.closeCallback = {
                    presenter.onDismiss()
                    presenter.viewModel.newUserSignInShow.removeObservers(presenter.activity)
                    presenter.viewModel.newUserSignInShow.value = null
                }
                f.show(presenter.activity.supportFragmentManager, "NewUserSignInDialog")
            }
        }
    }
}
