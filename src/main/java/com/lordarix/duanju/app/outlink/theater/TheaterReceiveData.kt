/*
 * Response body of ref_theater, which TheaterReceiver maps into OutLinkInfo.
 */
package com.lordarix.duanju.app.outlink.theater

data class TheaterReceiveData(
    var theater_parent_id: Int,
    var set_id: Int,
    var schema: String?,
)
