package com.lordarix.duanju.data.vm

/**
 * One row of the hot (top 10) list.
 * theaterId is the series (parent) id, chapterId the episode id, chapterNum its number.
 */
class HotListItemVM(
    /** 1-based rank */
    @JvmField val position: Int,
    /** rank badge drawable, 0 for none */
    @JvmField val rankIcon: Int,
    @JvmField val cover: String,
    @JvmField val title: String,
    /** heat text without the "热度值" prefix */
    @JvmField val heat: String,
    @JvmField val isTopThree: Boolean,
    @JvmField val theaterId: Int,
    @JvmField val chapterId: Int,
    @JvmField val chapterNum: Int,
    @JvmField val materialId: Int,
)
