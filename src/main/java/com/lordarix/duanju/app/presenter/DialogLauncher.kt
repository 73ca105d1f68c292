package com.lordarix.duanju.app.presenter

import androidx.fragment.app.FragmentManager
import com.lib.base_module.api.NetUrl
import com.lordarix.duanju.data.response.OperationConfigBean
import com.lordarix.duanju.ui.dialog.OperationDialog
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * Per-tab operation pop-ups (OPERATION_CONFIG): asks the server for the pop-up of a position
 * (1 theater, 2 find, 3..5 other tabs) and shows it; only one at a time ([isShowing]).
 */
object DialogLauncher {
    var isShowing = false

    /** The positions whose popup this main screen showed: each shows once (MainAdapter starts it anew). */
    val shownPositions = HashSet<Int>()

    /**
     * [check] is asked after the request returns: a negative answer means the tab is no longer
     * the current one, and nothing is shown.
     */
    suspend fun show(fragmentManager: FragmentManager, position: Int, check: (() -> Int)?) {
        if (isShowing) return
        val config = try {
            RxHttp.get(NetUrl.OPERATION_CONFIG)
                .add("position", position)
                .toAwaitResponse<OperationConfigBean?>().await()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return
        if (config.picture.isNullOrEmpty() && config.title.isNullOrEmpty()) return
        if (check != null && check() < 0) return
        if (isShowing || fragmentManager.isDestroyed || !shownPositions.add(position)) return
        isShowing = true
        OperationDialog().apply {
            operationConfig = config
            entranceScene = position
            onDismissed = { isShowing = false }
        }.show(fragmentManager, "operation_dialog_$position")
    }
}
