package login

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.lordarix.duanju.ui.activity.LoginUserParamsV2
import com.umeng.umverify.UMVerifyHelper
import unnamed.VipCommonUtils

/**
 * Shared state of the login pages: where the login was opened from ([loginType]), what the phone
 * page passes to the code page ([cachedUser], [seqId]), the one-key helper, and what to run once
 * the user is logged in ([successCallback], [pendingAction]).
 */
object LoginState {
    /** Login result of the login dialog / pages: true after a successful login. */
    val loggedIn = MutableLiveData<Boolean>()

    /** Same state as [loggedIn]. */
    val loginStatus: MutableLiveData<Boolean>
        get() = loggedIn

    var loginType: Int = 0
    var seqId: String = ""
    var cachedUser: LoginUserParamsV2? = null
    var tipText: String = ""

    var successCallback: ((Activity) -> Unit)? = null
    var pendingAction: ((Activity) -> Unit)? = null

    var verifyHelper: UMVerifyHelper? = null

    /**
     * Prepares the one-key login for a user who is not logged in yet: the helper pre-fetches the
     * phone number and reports to VipCommonUtils, which releases the listener after one answer.
     */
    fun login() {
        val helper = verifyHelper ?: UMVerifyHelper(Utils.getApp()).also { verifyHelper = it }
        helper.setPreLoginResultListener(VipCommonUtils())
    }
}
