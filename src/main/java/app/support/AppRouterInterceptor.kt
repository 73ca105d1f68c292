/*
 * An ARouter interceptor at priority 8 that lets every navigation through unchanged by handing the
 * postcard straight back to the callback; init does nothing.
 */
package app.support

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor

// 不拦截，直接放行
@Interceptor(priority = 8, name = "AppARouterInterceptor")
class AppRouterInterceptor() : IInterceptor {
    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        // With a null callback nothing is signalled.
        callback?.onContinue(postcard)
    }

    override fun init(context: Context?) {
    }
}
