package config

/**
 * Ad settings shared by the play pages: [configMap] holds the server's ad switches and times
 * (e.g. "enter_immersive_mode_time", "show_jump_ad_time", "watch_ad_exempt_from_ad_time", as
 * strings); null until loaded, callers fall back to their defaults. [isTimeout] marks that the
 * hourly check ran in this process.
 */
object AdApi {
    @JvmStatic
    var configMap: HashMap<String, String>? = null

    @JvmStatic
    var isTimeout: Boolean = false
}
