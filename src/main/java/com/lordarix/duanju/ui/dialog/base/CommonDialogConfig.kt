package com.lordarix.duanju.ui.dialog.base

/**
 * What a [CommonDialog] shows: a title, a text, and up to two buttons. A button is its label
 * paired with its click action; the action gets the dialog (null once it is gone) and decides
 * itself whether to dismiss it. Callers of different versions name the two buttons
 * left/negative/cancel and right/positive/confirm; each pair of names is one button.
 */
class CommonDialogConfig {
    var title: CharSequence? = null
    var isTitleBold: Boolean = false

    /** The body text; [message] is the same text under the other callers' name. */
    var content: CharSequence? = null
    var message: CharSequence?
        get() = content
        set(value) {
            content = value
        }

    /** Whether back and a touch outside close the dialog. */
    var cancelable: Boolean = true

    @JvmField
    var leftButton: Pair<String, ((CommonDialog?) -> Unit)?>? = null

    @JvmField
    var rightButton: Pair<String, ((CommonDialog?) -> Unit)?>? = null

    var negativeButton: Pair<String, ((CommonDialog?) -> Unit)?>?
        get() = leftButton
        set(value) {
            leftButton = value
        }
    var cancelButton: Pair<String, ((CommonDialog?) -> Unit)?>?
        get() = leftButton
        set(value) {
            leftButton = value
        }
    var positiveButton: Pair<String, ((CommonDialog?) -> Unit)?>?
        get() = rightButton
        set(value) {
            rightButton = value
        }
    var confirmButton: Pair<String, ((CommonDialog?) -> Unit)?>?
        get() = rightButton
        set(value) {
            rightButton = value
        }

    /** The main button's action. */
    val action: Pair<String, ((CommonDialog?) -> Unit)?>?
        get() = rightButton

    /**
     * Shortcut for a dialog whose confirm button only needs to close it and run this; used when
     * no [rightButton] is set.
     */
    var onConfirm: (() -> Unit)? = null

    /** The dialog currently showing this config (set by [CommonDialog]). */
    @JvmField
    var dialog: CommonDialog? = null
}
