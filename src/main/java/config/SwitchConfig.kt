package config

/**
 * Server feature switches (1 = on; null until the config is loaded): [switchFlag] turns the
 * feature on, [vipSwitchFlag] 1 hides it from VIP users.
 */
object SwitchConfig {
    @JvmStatic
    var switchFlag: Int? = null

    @JvmStatic
    var vipSwitchFlag: Int? = null
}
