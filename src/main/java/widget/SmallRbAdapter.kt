package widget

import com.lordarix.duanju.ui.view.rating.RatingBar
import rating.RatingStyle

/** Star drawables of the small score rating bar: the app's empty, half and full star. */
class SmallRbAdapter : RatingBar.StyleProvider {
    override fun getStyle(): RatingStyle {
        return RatingStyle(2131231311, 2131231313, 2131231312)
    }
}
