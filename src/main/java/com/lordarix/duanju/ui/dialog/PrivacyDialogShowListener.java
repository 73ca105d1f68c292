/*
 * Attached as the dialog's OnShowListener, so every show of the dialog, including a later re-show,
 * sends the popup exposure event with the current page id from PageInfo and a fixed callback.
 */
package com.lordarix.duanju.ui.dialog;

import android.content.DialogInterface;

import tracker.EventTracker;
import report.PageInfo;

import com.lordarix.duanju.log.ActionType;

/**
 * 弹窗显示时上报一键登录弹窗的曝光事件。
 */
public final class PrivacyDialogShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface it) {
        EventTracker.report("page_one_key_login_popup_show", PageInfo.getPageId(""), ActionType.EVENT_TYPE_SHOW,
                LoginCheckPrivacyDialog$onCreate$2$1.INSTANCE);
    }
}
