package statusview

/**
 * A list row that shows a load error: optional text and image (-1 keeps the layout's image), and
 * the retry action run by the row's button.
 */
class ErrorItem(
    val text: String? = null,
    val imageRes: Int = -1,
    val onRetry: (() -> Unit)? = null
)
