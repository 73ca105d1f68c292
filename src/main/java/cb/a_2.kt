package cb

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Adapter of a CommonNavigator under its short names: a() = tab count, b() = indicator,
 * c(index) = title view of the tab.
 */
abstract class a_2 : CommonNavigatorAdapter() {
    abstract fun a(): Int

    abstract fun b(): IPagerIndicator?

    abstract fun c(index: Int): IPagerTitleView

    override fun getCount(): Int = a()

    override fun getTitleView(context: Context, index: Int): IPagerTitleView = c(index)

    override fun getIndicator(context: Context): IPagerIndicator? = b()
}
