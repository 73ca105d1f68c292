/*
 * Shows a notice with two buttons: the confirm button closes it through DialogClickListener, and
 * the action button is handled by OpenTeenagerModeClick. A show event is reported every time the
 * dialog is shown.
 */
package com.lordarix.duanju.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.lib.base_module.R
import com.lordarix.duanju.log.ActionType
import tracker.EventTracker
import report.PageInfo
import unnamed.setThrottledClickListener

/**
 * 注销提示弹窗
 *
 */
class TeenagerDialog(context: Context) : Dialog(context, R.style.VipOrderDialogStyle) {
    //确定按钮
    var confirmButton: TextView? = null

    var actionView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_teenager)
        window?.setGravity(Gravity.CENTER)
        confirmButton = findViewById(R.id.tv_know)
        actionView = findViewById(R.id.tv_action)
        // Type 4 matches no numbered case in DialogClickListener, so its else branch casts back to
        // TeenagerDialog and dismisses.
        confirmButton?.setOnClickListener(DialogClickListener(this, 4))
        actionView?.setThrottledClickListener(OpenTeenagerModeClick(this))
    }

    override fun show() {
        // The event is reported after super.show(), so it fires on every show and not only on
        // first creation.
        super.show()
        EventTracker.report(
            "pop_write_off_view", PageInfo.currentPageId(""), ActionType.EVENT_TYPE_SHOW, null
        )
    }
}
