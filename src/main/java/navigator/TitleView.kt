package navigator

/** A tab title of the MagicIndicator navigator (the library's IPagerTitleView). */
typealias TitleView = net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** The same title type under the library's own name. */
typealias IPagerTitleView = net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
