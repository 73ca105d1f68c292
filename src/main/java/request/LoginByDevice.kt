package request

import activity.AppHelper
import com.lib.base_module.user.UserBean
import rxhttp.wrapper.coroutines.AwaitImpl

/** The device login (AppHelper.deviceLogin), typed with the UserBean it answers. */
@Suppress("UNCHECKED_CAST")
fun loginByDevice(device: String, clipText: String): AwaitImpl<UserBean> =
    AppHelper.deviceLogin(device, clipText) as AwaitImpl<UserBean>
