/*
 * Logs every coroutine failure it receives to Logcat with its stack trace, and wraps it in a
 * JZCustomException. It sits under the CoroutineExceptionHandler key, so it can be added to a
 * scope's context.
 */
package logging

import android.util.Log
import com.lib.common.json.JZCustomException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 自动catch异常的协程scope所用的异常处理器
 */
class MainScopeExceptionHandler :
    CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("autoCatchMainScope", "Coroutine exception caught", exception)
        JZCustomException("autoCatchMainScope: 自动catch异常的协程scope捕获到异常", exception)
    }
}
