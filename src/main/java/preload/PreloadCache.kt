package preload

import com.bumptech.glide.request.FutureTarget
import java.io.File

/** Files being pre-downloaded (by URL). Access [futures] only while holding [lock]. */
object PreloadCache {
    @JvmField
    val lock = Any()

    @JvmField
    val futures = HashMap<String, FutureTarget<File>>()
}
