package rating

import androidx.annotation.DrawableRes

/** The star drawables of a rating bar: empty, half and full star. */
data class RatingStyle(
    @DrawableRes val emptyStar: Int,
    @DrawableRes val halfStar: Int,
    @DrawableRes val fullStar: Int
)
