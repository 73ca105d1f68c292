package com.lordarix.duanju.app.player.barrage.compat

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lordarix.duanju.app.player.barrage.BarrageInputDialog
import com.lordarix.duanju.app.player.barrage.data.BarrageResult

/**
 * The barrage input for Huawei devices, whose keyboard covers a dialog that only adjusts its
 * pan: the window resizes with the keyboard instead. Results arrive through ObserverDispatcher2
 * case 2.
 */
class HuaweiBarrageInputDialog : BarrageInputDialog() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun observeResult() {
        viewModel.sendResultAction.observe(viewLifecycleOwner, ObserverDispatcher2(2, this))
    }

    companion object {
        @JvmStatic
        fun onEditFragmentResultChanged(dialog: HuaweiBarrageInputDialog, result: BarrageResult) {
            BarrageInputDialog.onBarrageResult(dialog, result)
        }
    }
}
