package common

/** The pager list's attach listener under the name the find page uses (see RecyclerAttachListener). */
typealias BannerAdManager = RecyclerAttachListener
