/*
 * Glide listener that removes a URL's pending future from PreloadCache on both success and
 * failure, under the cache's lock, so finished pre-downloads do not stay in the map.
 */
package preload

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File

/** Drops the pre-download of [url] from PreloadCache once it has finished or failed. */
class PreloadRequestListener(private val url: String?) : RequestListener<File> {

    private fun done() {
        synchronized(PreloadCache.lock) {
            PreloadCache.futures.remove(url)
        }
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
        done()
        // Returning false lets Glide go on to notify the target as usual; both callbacks do the
        // same.
        return false
    }

    override fun onResourceReady(resource: File, model: Any, target: Target<File>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        done()
        return false
    }
}
