/*
 * Groups a TheaterBean with chapter strings and a VideoTab list; only chapters is reassignable.
 */
package app.ellatia

import com.lordarix.duanju.data.response.TheaterBean
import tab.VideoTab

data class EllatiaContainer(
    val data: TheaterBean,
    var chapters: ArrayList<String>,
    val tabs: ArrayList<VideoTab>
)
