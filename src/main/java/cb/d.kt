package cb

/** A tab title of the MagicIndicator navigator (the library's IPagerTitleView). */
typealias d = net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
