package linkinfo

import com.lordarix.duanju.app.outlink.OutLinkType

/** One out-link delivery: the link [info] and the kind of page it opens. */
class OutLinkEvent<T>(val info: T?, val type: OutLinkType)
