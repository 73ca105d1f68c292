package statusview

/**
 * A list row that shows a loading state. layoutId is an optional layout inflated into the row's
 * container; -1 leaves the container empty.
 */
class LoadingItem(val layoutId: Int = -1)
