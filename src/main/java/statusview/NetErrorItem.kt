package statusview

/** A list row shown when the network is unavailable; its button runs onRetry. */
class NetErrorItem(val onRetry: (() -> Unit)? = null)
