package app.support

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.lordarix.duanju.app.OutLinkFlowHandler
import kotlinx.coroutines.flow.Flow
import linkinfo.OutLinkEvent

/** Work BaseActivity hands off: routing out-links while the activity is in the foreground. */
class ActivityDelegate {
    fun collectOutLink(scope: LifecycleCoroutineScope, activity: AppCompatActivity, flow: Flow<OutLinkEvent<*>>) {
        OutLinkFlowHandler(scope, activity).invoke(flow)
    }
}
