/*
 * Bridges the library adapter to context-free subclasses. getTitleView(context, index) and
 * getIndicator(context) forward to abstract overloads that take no Context.
 */
package navigator

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** Adapter of a CommonNavigator whose tabs are built without a context argument. */
abstract class NavigatorAdapter :
    net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

    abstract fun getIndicator(): IPagerIndicator?

    abstract fun getTitleView(index: Int): IPagerTitleView

    override fun getTitleView(context: Context, index: Int): IPagerTitleView = getTitleView(index)

    /**
     * This resolves to the abstract overload with no arguments, not to itself, so there is no
     * recursion.
     */
    override fun getIndicator(context: Context): IPagerIndicator? = getIndicator()
}
