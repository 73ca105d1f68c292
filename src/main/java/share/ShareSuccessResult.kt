package share

/** A share the server counted (the answer of the share request, in [data]). */
class ShareSuccessResult(val data: Any?)
