package adpresenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Loader of the play page's bottom feed ads. Its scope runs their loads on the main thread; a
 * failed load does not cancel the others.
 */
object FeedAdLoader {
    @JvmStatic
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
