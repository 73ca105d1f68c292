package j6

import linkinfo.OutLinkEvent

/** An out-link event of any payload, as collected by activities. */
typealias OutLinkItem = OutLinkEvent<*>
