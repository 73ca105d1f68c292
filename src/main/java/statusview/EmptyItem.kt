package statusview

/**
 * A list row that shows an empty state: optional text and image (-1 keeps the layout's image),
 * and an optional action run by the row's button (the button is hidden without one).
 */
class EmptyItem(
    val text: String? = null,
    val imageRes: Int = -1,
    val onClick: (() -> Unit)? = null
)
