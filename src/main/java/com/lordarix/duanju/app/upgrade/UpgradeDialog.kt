/*
 * Shows an upgrade prompt for one UpgradeInfo and drives the APK download from it. The companion
 * show sets the public fields before the fragment manager shows the dialog, so onViewCreated can
 * build an UpgradeDialogVm from them, bind it and switch the layout between the forced and
 * optional styles. A confirm tap disables the button through confirmEnable and starts
 * ApkDownloader. For forced upgrades the dialog listens to ApkDownloader.statusFlow: a failure
 * re-enables the button with retry text, and a success finishes the host activity. A cancel tap
 * sends a reject request and closes the dialog.
 */
package com.lordarix.duanju.app.upgrade

import activity.AppHelper
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import base.app
import com.lib.base_module.api.ResParser
import com.lordarix.duanju.BR
import com.lordarix.duanju.R
import com.lordarix.duanju.app.upgrade.model.DownloadStatus
import com.lordarix.duanju.app.upgrade.model.UpgradeDialogVm
import com.lordarix.duanju.app.upgrade.model.UpgradeInfo
import com.lordarix.duanju.app.upgrade.process.ApkDownloader
import com.lordarix.duanju.databinding.FragmentAppUpgradeLayoutBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment
import download.DownloadRequest
import http.HttpRequest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tracker.EventTracker

class UpgradeDialog : BaseDialogFragment() {

    companion object {
        /**
         * The fields are set inside apply before show runs, so they are in place when
         * onViewCreated reads them; they are plain properties, so a fragment the system recreates
         * has upgradeInfo null and closes itself in onViewCreated.
         */
        fun show(info: UpgradeInfo, legacyApi: Boolean, activity: FragmentActivity): UpgradeDialog {
            return UpgradeDialog().apply {
                upgradeInfo = info
                this.legacyApi = legacyApi
                show(activity.supportFragmentManager, "app_upgrade")
            }
        }
    }

    var upgradeInfo: UpgradeInfo? = null
    var legacyApi = false
    var skipRejectReport = false

    private var binding: FragmentAppUpgradeLayoutBinding? = null
    lateinit var pageVm: UpgradeDialogVm

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // With both flags off, neither the back key nor a tap outside closes the dialog, so it
            // only closes through the dismiss calls in this class.
            this@UpgradeDialog.isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAppUpgradeLayoutBinding.inflate(inflater, container, false)
        // Binding to the view lifecycle lets data-bound values in pageVm keep updating the views
        // for as long as the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        AppHelper.setWrapWidthDialog(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is null only if onCreateView did not store one, and then there is nothing to set
        // up.
        val binding = this.binding ?: return
        val upgradeInfo = this.upgradeInfo
        if (upgradeInfo == null) {
            dismiss()
            return
        }
        // pageVm is lateinit and is only assigned here, so the click callbacks and observeStatus
        // must not run before this point.
        pageVm = UpgradeDialogVm(
            upgradeInfo.title,
            upgradeInfo.desc,
            upgradeInfo.force,
            upgradeInfo.version,
            onConfirmClick = {
                if (pageVm.confirmEnable.value != false) {
                    // The check "!= false" treats a null value as enabled, so the first tap goes
                    // through. Setting false before the download starts means repeat taps cannot
                    // start more downloads until observeStatus re-enables the button after a
                    // failure.
                    pageVm.confirmEnable.value = false

                    goUpgradeForce(upgradeInfo)
                }
            },
            onCancelClick = { view ->
                when (view.id) {
                    R.id.closeImage, R.id.cancelText -> {//取消
                        rejectReport(upgradeInfo)
                        dismiss()
                    }

                    // This confirm path runs through onCancelClick and uses the same guard as
                    // onConfirmClick, so either entry point starts at most one download.
                    R.id.confirmText -> {//确认更新
                        if (pageVm.confirmEnable.value != false) {
                            pageVm.confirmEnable.value = false
                            goUpgradeForce(upgradeInfo)
                        }
                    }
                }
            }
        )

        binding.setVariable(BR.viewModel, pageVm)

        pageVm.confirmText.value = app.getString(R.string.upgrade_now)

        //强制更新时监听下载状态
        if (upgradeInfo.force) {
            // Only forced upgrades collect download status. launchIn(lifecycleScope) ties the
            // collection to the fragment, so it stops when the fragment is destroyed.
            ApkDownloader.statusFlow.onEach { status ->
                observeStatus(status)
            }.launchIn(lifecycleScope)
        }

        // In the forced style the confirm and cancel texts are INVISIBLE rather than GONE, so they
        // keep their space in the layout; closeImage is not touched here and keeps its layout
        // default.
        if (pageVm.force) {//强制更新样式
            binding.noticeText.visibility = View.VISIBLE
            binding.topImage.visibility = View.VISIBLE
            binding.detailScroll.visibility = View.VISIBLE
            binding.updateText.visibility = View.VISIBLE

            binding.contentScroll.visibility = View.INVISIBLE
            binding.versionText.visibility = View.INVISIBLE
            binding.confirmText.visibility = View.INVISIBLE
            binding.cancelText.visibility = View.INVISIBLE

            binding.firstDivider.visibility = View.INVISIBLE
            binding.secondDivider.visibility = View.VISIBLE
            binding.bottomDivider.visibility = View.VISIBLE

        } else {//平时更新展示样式
            binding.closeImage.visibility = View.VISIBLE
            binding.contentScroll.visibility = View.VISIBLE
            binding.versionText.visibility = View.VISIBLE

            binding.firstDivider.visibility = View.VISIBLE
            binding.secondDivider.visibility = View.INVISIBLE
            binding.bottomDivider.visibility = View.INVISIBLE
        }

        // The show event is sent only when there is a base activity with a page name. pop_type is
        // 1 for a forced upgrade and 2 for an optional one.
        AppHelper.getBaseActivity(this)?.statPageName()?.let {
            EventTracker.reportShow("pop_update_show", it, ActionType.EVENT_TYPE_SHOW) {
                put(if (upgradeInfo.force) 1 else 2, "pop_type")
            }
        }
    }

    /**
     * The request holds only the download address, and the outcome reaches this dialog through
     * ApkDownloader.statusFlow, not through a return value.
     */
    fun goUpgradeForce(upgradeInfo: UpgradeInfo) {
        lifecycleScope.launch {
            val request = DownloadRequest(upgradeInfo.download)
            ApkDownloader.download(request)
        }
    }


    /**
     * Every state other than FAILED and SUCCESS is ignored. On SUCCESS the host activity is
     * finished before the dialog is dismissed.
     */
    private fun observeStatus(status: DownloadStatus) {
        when (status.statusType) {
            DownloadStatus.Status.FAILED -> {
                pageVm.confirmText.value = app.getString(R.string.re_upgrade)
                pageVm.confirmEnable.value = true
            }
            DownloadStatus.Status.SUCCESS -> {
                requireActivity().finish()
                dismiss()
            }

            else -> {}
        }
    }

    fun rejectReport(upgradeInfo: UpgradeInfo) {
        lifecycleScope.launch {
            val id = upgradeInfo.id

            // runCatching swallows any network or parse failure, and the parsed result is
            // discarded, so a reject request is fire-and-forget.
            runCatching {
                AppHelper.toAwait(
                    HttpRequest.get("v1/app/reject_version")
                        .add("id", id),
                    ResParser<Any>(Any::class.java)
                ).await()
            }
        }
    }
}
