/*
 * Lets subclasses build tab titles and the indicator without a Context. The library's
 * context-taking hooks forward to the abstract methods that take no context.
 */
package navigator

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** Adapter of a CommonNavigator that creates its indicator with createIndicator(). */
abstract class CommonNavigatorAdapter :
    net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

    abstract fun createIndicator(): IPagerIndicator?

    abstract fun getTitleView(index: Int): IPagerTitleView

    /**
     * The context the navigator passes is dropped here, so a subclass that needs one must get it
     * elsewhere.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView = getTitleView(index)

    override fun getIndicator(context: Context): IPagerIndicator? = createIndicator()
}
