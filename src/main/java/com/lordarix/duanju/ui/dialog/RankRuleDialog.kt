package com.lordarix.duanju.ui.dialog

import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment

/** The rules of a ranking on the all-rank page; [pageId] is the page its button click is reported for. */
class RankRuleDialog : BaseDialogFragment() {
    var pageId: String = ""
}
