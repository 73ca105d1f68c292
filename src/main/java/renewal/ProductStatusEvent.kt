package renewal

/** The renewal page found no active auto-renew product for the user. */
class ProductStatusEvent(val message: String = "")
