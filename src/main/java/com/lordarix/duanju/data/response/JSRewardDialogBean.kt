package com.lordarix.duanju.data.response

/**
 * Content of the coin reward dialog (also sent by the web page through the JS bridge).
 * coinNum: coins won; tip: the headline; nextPage: the main button's text; subTilte: a second
 * line; button: the coin amount the button offers; closeTilte: text of the close button.
 */
data class JSRewardDialogBean(
    val coinNum: Int = 0,
    val tip: String = "",
    val nextPage: String = "",
    val subTilte: String = "",
    val button: String = "",
) {
    var closeTilte: String = ""

    val title: String
        get() = tip

    val coin: Int
        get() = coinNum

    val remark: String
        get() = button

    val buttonTitle: String
        get() = nextPage
}
