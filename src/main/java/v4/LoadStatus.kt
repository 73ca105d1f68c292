package v4

/**
 * The state of one request as the view models report it to their pages: [state] 0 while loading,
 * 1 on success and 2 on failure; [requestPath] is the request's path (for example
 * "user/v1/account/sms/login"), [errorMsg] the server's or the network's message and [requestCode]
 * the code of the answer.
 */
open class LoadStatus(
    val requestPath: String = "",
    @JvmField val state: Int = STATE_LOADING,
    val errorMsg: String = "",
    val requestCode: Int = 0
) {
    object Success : LoadStatus(state = STATE_SUCCESS)

    companion object {
        const val STATE_LOADING = 0
        const val STATE_SUCCESS = 1
        const val STATE_ERROR = 2
    }
}
