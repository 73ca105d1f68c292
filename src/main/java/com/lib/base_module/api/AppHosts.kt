package com.lib.base_module.api

/**
 * The app's server addresses. All of them derive from [HOST]: the system property
 * "app.api.host" when it is set (tests point it at a local server, e.g. http://127.0.0.1:8080/),
 * otherwise the production or the test host as NetUrl.isProdEnvironment chooses. Every address is
 * read anew on each access, so a changed setting applies to the next request.
 */
object AppHosts {

    /** System property that overrides the server address. */
    const val HOST_PROPERTY = "app.api.host"

    private const val PROD_HOST = "https://api.lordarix.example/"
    private const val TEST_HOST = "https://test-api.lordarix.example/"

    /** The server address set with the system property [HOST_PROPERTY], or null. */
    @JvmStatic
    val CUSTOM_HOST: String?
        get() = System.getProperty(HOST_PROPERTY)?.trim()?.takeIf { it.isNotEmpty() }

    /** Base address of the API, always ending with '/'. */
    @JvmStatic
    val HOST: String
        get() {
            val host = CUSTOM_HOST ?: if (NetUrl.isProdEnvironment) PROD_HOST else TEST_HOST
            return if (host.endsWith("/")) host else "$host/"
        }

    /** Default domain of the API requests. */
    @JvmStatic
    val API_URL: String get() = HOST

    /** Domain of the activity / welfare / sign-in / cash requests. */
    @JvmStatic
    val ACTIVITY_URL: String get() = HOST

    /** Domain of the VIP and payment requests. */
    @JvmStatic
    val VIP_URL: String get() = HOST

    /** Domain of the account requests (user/...). */
    @JvmStatic
    val USER_URL: String get() = HOST

    /** Host of the web pages (welfare, meal, policies). */
    @JvmStatic
    val MAIN_HOST: String get() = HOST

    /** Domain of the event reports (report/report_event). */
    @JvmStatic
    val LOG_REPORT_URL: String get() = HOST

    /** Domain of the push token requests (/push/v2/token). */
    @JvmStatic
    val PUSH_URL: String get() = HOST

    /** The theater report page; NetUrl.REPORT_URL adds its query. */
    @JvmStatic
    val REPORT_URL: String get() = MAIN_HOST + "report/index.html"

    /** The privacy policy page. */
    @JvmStatic
    val POLICY_URL: String get() = MAIN_HOST + "policy/privacy.html"
}
