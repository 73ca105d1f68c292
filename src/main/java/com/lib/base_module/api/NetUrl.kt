/*
 * Gathers the relative endpoint paths, the response-code strings and a few page URLs that the
 * network layer reads, all in one singleton. Most members are const strings, which Kotlin inlines
 * at each use site, so editing one changes callers only once they are recompiled. The page and
 * report URLs are getters that rebuild from AppHosts on every read. AB_ID_URL and
 * isProdEnvironment are fixed once, when NetUrl is first touched. URL_WELFARE_WEB and URL_MEAL_WEB
 * also branch on the ConstantChange flavor checks, and URL_WELFARE_WEB consults welfareABHook as
 * well; ResParser compares each response's code with NET_CODE_SUCCESS.
 */
package com.lib.base_module.api

import com.lib.common.util.SPUtils

object NetUrl {

    const val ALL_RANK_LIST_TABS: String = "cloud/v1/first_level_ranking/list"
    const val ALL_RANK_SUB_LIST: String = "cloud/v1/first_level_ranking/detail"
    const val SERVICE_TIME: String = "v1/get_current_time"
    const val AB_TEST_CONFIG: String = "api/mygroupv4"
    const val AB_TEST_CONFIG_2: String = "abtest/v2/get_exp_group"
    const val RECOMMEND_TEXT: String = "v1/newuser/retain"
    const val LOGIN_TOP_TEXT: String = "v1/newuser/text"
    /**
     * Same string as THEATER_PARENT_DETAIL below. The two are separate constants, so moving that
     * endpoint means editing both.
     */
    const val THEATER_DETAIL_V2: String = "lordarix-theater/v2/theater_parent/detail"
    const val REPORT_CONFIG: String = "v1/report/game_addiction"
    const val THEATER_DETAIL_RECOMMEND: String = "v1/theater/detail/recommend"
    const val BIND_INFO: String = "v1/cash/bindInfo"

    const val GLOBAL_COIN_DOUBLE: String = "v3/task_ad/claim"

    /**
     * Starts with a slash, unlike most paths here. CONFIGS_POP, DELETE_PRE_COLLECT,
     * VIP_THEATER_INFO, THEATER_LOCK_VIP_JUMP, RED_PACKAGE_OPERA, OPERATION_CONFIG and the
     * push-token paths do too. Every string is used exactly as written, so any code joining it to
     * a base URL sees this form.
     */
    const val ISSUE_LIST: String = "/lordarix-activity/feedback/faq/list"

    const val OUT_LINK_THEATER_ID: String = "v1/ref_theater"

    const val IMEI_ATTRIBUTION: String = "feedback/v1/report/imei"
    const val USER_CONFIG: String = "v1/config/user_config"
    const val APP_CONFIG: String = "v1/config/common_config"
    const val AD_CONFIG: String = "v1/ad/config"
    const val AD_CONFIG_INFO: String = "v1/ad/issued_ad"
    const val CONFIGS_POP: String = "/v1/vip/origin_stay_pop"
    const val DELIVERY_USER_DIALOG: String = "v1/newuser/pop_login_info"
    const val DELIVERY_USER_SIGN_IN: String = "v1/newuser/get-prize"
    const val FEED_CONFIG: String = "v2/ad/feed_refresh_config"
    const val REFRESH_VIDEO_URL: String = "v1/video/play_url"

    const val CONFIGS_V1: String = "lordarix-activity/configs/v1"
    /**
     * Differs from AUTO_BUY_RECORDS only by the final "s", so the two are distinct endpoints and
     * are easy to swap by mistake.
     */
    const val auto_buy_switch: String = "cloud/v1/kb/record"
    const val MINE_COLLECT_DELETE: String = "v2/theater/collect/cancel"
    /**
     * Equal to VIP_THEATER_GET and COLLECT_TAB_COLLECT_LIST. Three names point at one path, and
     * each must be edited on its own.
     */
    const val MINE_COLLECT_LIST: String = "v2/theater/collect/record_pre"
    const val MINE_HISTORY_DELETE: String = "v2/theater/look/record/delete"
    const val COLLECTION_DETAILS: String = "v1/theater_parent_set/detail"
    const val COLLECTION_COLLECTED: String = "v1/theater_parent_set/doing_look"
    const val YOUNG_MODE_STATUS: String = "v1/teenager_mode/status"
    const val YOUNG_THEATER_LIST: String = "v1/teenager_mode/theater/parent/list"
    const val MINE_HISTORY_LIST: String = "v2/like/recent_look_list"
    const val MINE_BOOK_COLLECT_LIST: String = "cloud/v1/theater/collect/book_list"
    const val DELETE_BOOK_COLLECT: String = "cloud/v1/theater/collect/book_del"
    const val DELETE_PRE_COLLECT: String = "/v1/theater/collect/delete_pre"
    const val COLLECTED_COLLECTION_LIST: String = "v1/theater_parent_set/user_detail"
    const val TAB_FIND_COLLECTION_LIST: String = "v1/theater_parent_set/list"
    const val VIP_RIGHTS_LIST: String = "v1/vip/benefits"
    const val VIP_GOODS: String = "v1/vip/goods/list"
    const val SHOULD_SHOW_APP_MARKET: String = "cloud/v1/user/app_scoring_pop_win"

    const val VIP_ORDER_WAIT_PAY: String = "v1/vip/order/wait_pay"

    const val CA_LOOK_ALL: String = "lordarix-theater/v2/theater_parent/v1/theater/look/get_look_all"
    const val CA_SAVE_BATCH: String = "lordarix-theater/v2/theater_parent/v1/theater/watch/save_batch"
    const val CA_COLLECT_ALL: String = "lordarix-theater/v2/theater_parent/v1/theater/look/get_collect_all"

    /**
     * Differs from CA_SAVE_BATCH only in the "look" versus "watch" segment after the shared
     * "lordarix-theater/v2/theater_parent/v1/theater/" prefix.
     */
    const val CA_LOOK_SAVE_BATCH: String = "lordarix-theater/v2/theater_parent/v1/theater/look/save_batch"

    const val THEATER_HOME_PAGE = "bff/v1/theater_home_page_parts"

    const val THEATER_RECORD = "v1/theater/recent_look"

    const val VIP_RECOMMEND: String = "v1/pay/vip_recommend_pop"
    const val VIP_STATUS: String = "v1/vip/info"
    const val VIP_SIGN_PAY: String = "v1/vip/sign_pay"
    const val REPORT_MODEL: String = "v1/user/action/mode"

    const val THEATER_FORECAST: String = "v3/search/suggest"

    const val GLOD_RECORDS: String = "v1/spec/records"

    const val VIP_ORDER_WAIT_PAY_CONTINUE: String = "v1/vip/pay_continue"
    const val VIP_ORDER_WAIT_PAY_DETAIL: String = "v1/vip/order/wait_pay_detail"
    const val VIP_OREDR_LIST: String = "v1/vip/order/buylist"
    const val FINALLY_RETRIEVE_GOODS: String = "v1/vip/destination_stay_pop"
    const val GOODS_RECOMMEND: String = "v1/vip/goods/recommend"
    const val RENEW_CANCEL = "v1/vip/renew_cancel"
    const val MONEY_RECORDS: String = "v1/cash/flow"
    const val VIP_RULES: String = "v1/vip/rules"
    const val VIP_PAY: String = "v1/vip/pay"
    /**
     * Same path as OPERATION_CONFIG. Both names resolve to one endpoint string.
     */
    const val VIP_THEATER_INFO = "/pop/v1/get_pop_win"
    const val VIP_THEATER_GET: String = "v2/theater/collect/record_pre"
    const val VIP_OREDR_STATUS: String = "v1/vip/order/buy_status"
    const val SHOW_NOTICE: String = "v1/boot/isShow"


    const val ORDER_CANCEL: String = "v1/vip/order/cancel"
    const val THEATER_TABS_CONFIG: String = "cloud/v2/theater/classes"
    const val THEATER_LIST_BY_CLASS_ID: String = "lordarix-theater/v2/theater_parent/cloud/v2/theater/home_page"

    const val HOME_COLLECTED: String = "v1/theater/classes/recommend"
    const val BANNER_CONFIG: String = "v1/theater/banner"
    const val TASK_SIGN_IN_LIST: String = "lordarix-activity/sign_in/list"
    const val TASK_SIGN_IN_UPDATE: String = "lordarix-activity/sign_in/update"
    const val TASK_SIGN_IN_STATUS_UP: String = "lordarix-activity/active/status_update"

    const val INTEREST_LIST: String = "v1/user_perference/list"
    const val THEATER_RECOMMEND: String = "lordarix-theater/v2/theater_parent/v2/theater/recommend"

    const val HOME_T_R_CORNER: String = "v1/campaign/slot"

    const val TASK_RECEIVE_REWARD: String = "lordarix-activity/task/receive_reward"
    const val BUY_THEATER_BY_AD: String = "lordarix-activity/theater/v1/theater_record/save"
    const val BUY_THEATER_BY_KB: String = "lordarix-activity/kb/v1/theater/save"

    const val TASK_RECEIVE_AD_REWARD = "lordarix-activity/task/receive_ad_reward"

    const val REPORT_BARRAGE_STATUS: String = "barrage/v1/save_switch"

    const val UPDATE_MSA_OAID_CERT: String = "v1/config/oaid_cert"
    const val APP_VERSION: String = "v2/app/version"
    const val REJECT_UPGRADE: String = "v1/app/reject_version"

    const val ALIPAY_AUTH_INFO: String = "v1/cash/alipay/app/authparam"
    const val AUTH_BIND: String = "v1/cash/oauth_bind"

    const val TASK_LIST: String = "lordarix-activity/task/list"
    const val TASK_REPORT: String = "lordarix-activity/task/report"

    const val GOLD_TASK_INFO: String = "v1/task/info"

    const val DAILY_TASK_GOLD_TIP_DIALOG_INFO: String = "v1/sign/theater_task_pop"

    const val UM_SAVE_LOGIN: String = "user/v1/account/umeng/login"
    const val USER_INFO: String = "user/v1/account/detail"
    const val THEATER_PARENT_DETAIL: String = "lordarix-theater/v2/theater_parent/detail"
    const val THEATER_PARENT_DRAGVIEW_OPERATING_CLOSE: String = "/cloud/v1/position_closed/report"
    const val THEATER_SHARE: String = "v1/theater/share"
    const val THEATER_LIKE: String = "v1/theater/like"

    const val COLLECT_TAB_COLLECT_LIST: String = "v2/theater/collect/record_pre"

    const val ME_HOME_PAGE_CONFIG: String = "v1/welfare/config"
    const val WELFARE_TAB_MARK: String = "v1/box/info"


    const val STAY_POP_META: String = "v1/vip/stay_pop_meta"
    const val STAY_POP: String = "v1/vip/stay_pop"
    const val VIP_RETRIEVE: String = "v1/vip/persuade_stay_pop"

    const val SHARE_TASK: String = "v3/task/share"
    const val LIKE_TASK: String = "v3/task/like"
    const val FOLLOW_TASK_CHECK: String = "v3/task/theater"

    const val TICKETS_RECORDS: String = "v1/vip/tickets_records"
    const val TICKETS_RECHARGE: String = "v1/vip/tickets"
    const val DETAIL_RECOMMEND_SHOW: String = "v1/theater_parent/hot/report"
    const val TICKETS_NUM: String = "lordarix-activity/kb/v1/account_kb/balance"
    const val GET_DETAIL_RECOMMEND: String = "v1/theater_parent/hot"
    const val COLLECT_FOR_YOU: String = "v1/theater/customized_for_you"

    const val WIDGET_TODAY_SIGN_IN_INFO = "v1/sign/is_sign"
    const val WIDGET_RECOMMEND_THEATERS = "cloud/v1/desktop/theater/recommend"
    const val WIDGET_COIN_TASK = "v1/task/desktop_widget"

    const val MESSAGE_CENTER_LIST: String = "user/v1/message/get"
    const val MESSAGE_CENTER_RED_DOT: String = "user/v1/message/isnew"
    const val MESSAGE_CENTER_UPDATE_READ: String = "user/v1/message/readed"
    const val MESSAGE_CENTER_CLICK_REPORT: String = "user/v1/message/reddot/click"

    const val DAILY_TASK_GOLD_TIP_DIALOG_CLICK_REPORT: String = "v1/sign/client/report"

    const val ACCOUNT_LOGIN: String = "user/v3/account/login"
    const val GET_LOGIN_CODE: String = "user/v1/sms/code"
    const val LOGIN_CODE: String = "user/v1/account/sms/login"
    const val ACCOUNT_LOGOUT: String = "user/v1/account/login_out"
    const val LOGOFF: String = "user/v1/account/remove"
    const val USER_GROUP: String = "user/v1/pack"
    const val REPORT_ACTIVE: String = "v1/report/active"
    const val LOCAL_READ: String = "v1/user/local/read"
    const val LOCAL_SAVE: String = "v1/user/local/save"

    const val VIDEO_DETAIL_RED_PACKAGE: String = "lordarix-activity/kb/v1/kb_record/list"
    const val AD_DATA_INFO: String = "lordarix-activity/advert/slot/config"
    const val DAILY_SIGN_IN_DETAIL: String = "v2/sign/daily/detail"
    const val DAILY_SIGN_IN_WATCH_AD: String = "v3/sign/claim"
    const val DAILY_WATCH_DRAMA_TASK_INFO: String = "v1/sign/day_theater_detail"

    const val CANCEL_RED_CIRCLE: String = "v1/red_dot"

    const val SIGN_REPORT: String = "v3/sign/escalation"
    const val NEED_SHOW_RED_CIRCLE: String = "v1/red_dot/show"

    const val LIKEIT_THEATER_LIST: String = "v2/like/record"
    const val THEATER_GET_MARK: String = "v1/theater/get_mark"

    /**
     * The v1 and v2 "newuser/info" paths are different endpoints. The same holds for
     * NEW_USER_COIN_COLLECTION ("v1/newuser/prize") and OPEN_NEW_USER_RED_PACKET
     * ("v2/newuser/prize"), so check the version segment when picking one.
     */
    const val NEW_USER_WELFARE_GUIDE: String = "v1/newuser/info"
    const val NEW_USER_RED_PACKET_DIALOG_INFO: String = "v2/newuser/info"
    const val OPEN_NEW_USER_RED_PACKET: String = "v2/newuser/prize"

    const val GET_SCORE_RULE: String = "cloud/v1/theater_parent/scoring_rule"
    const val THEATER_SCORE: String = "v1/theater/mark"

    const val THEATER_SIMPLE_LIST: String = "v1/basic_mode/theater_parent/list"
    const val THEATER_SIMPLE_PARENT_DETAIL: String = "/v1/basic_mode/theater_parent/detail"
    const val THEATER_JUMP_LIST: String = "v1/theater/jump_list"
    const val THEATER_LOCK_VIP_JUMP: String = "/cloud/v1/theater/vip_jump"

    const val UPDATE_NOTICE: String = "v1/boot/userUpdate"
    const val THEATER_SAVE: String = "v1/theater/save"

    const val NEW_USER_LOGIN_AND_SIGN: String = "v1/pop-win/info"
    const val NEW_USER_SIGN_IN_DETAIL: String = "v2/sign/new_user/detail"
    const val NEW_USER_SIGN_IN: String = "v1/sign/pop-do"
    const val APPOINTMENT_THEATER_LIST: String = "v1/appoint/record"
    /**
     * THEATER_APPOINT and THEATER_APPOINTMENT are two separate paths that differ only in their
     * last segment.
     */
    const val THEATER_APPOINT: String = "v1/theater/appoint"
    const val THEATER_APPOINTMENT: String = "v1/theater/appointment"
    const val AUTO_BUY_RECORDS: String = "cloud/v1/kb/records"

    //--------打点
    const val LOG_SENDER: String = "report/report_event"

    const val GET_USER_INFO: String = "app/user/v1/get_info"
    const val GET_AVATAR_UPLOAD_INFO: String = "app/user/v1/get_upload_token"
    const val SAVE_USER_INFO: String = "app/user/v1/save_info"
    const val GET_IMAGE_URL: String = "lordarix-activity/feedback/signed_url"
    const val UPLOAD_FEEDBACK: String = "lordarix-activity/feedback/create"
    const val UPLOAD_OSS: String = "api/v1/client/upload"
    const val USER_FEEDBACK: String = "v1/user_feedback"
    const val USER_FEEDBACK_TAGS: String = "v1/feedback/tags"
    const val RENEW_DETAIL: String = "v1/vip/renew_detail"
    const val RETAIN_GOODS: String = "v1/vip/retain_good"
    const val LOAD_BARRAGE_BY_ID: String = "barrage/v1/get_info"
    const val SEND_BARRAGE: String = "barrage/v2/report_audit"
    const val SIGN_IN_POP: String = "v2/sign/pop_win"
    const val SIGN_IN_DO: String = "v3/sign/do"
    const val THEATER_WATCH_REPORT: String = "v1/theater/watch/save"
    const val RED_PACKET_RAIN: String = "v1/task/red_rain"
    const val RED_PACKET_RAIN_COIN: String = "v3/task/red_rain_prize"
    const val TODAY_TASK_WATCH_AD_COIN_COLLECTION: String = "v3/sign/view_ad"
    const val VERIFY_AND_BIND: String = "v1/campaign/invitation/bind/code"
    const val INVITER_PACK_CHECK: String = "v1/campaign/cash_coupon/check"
    const val RED_PACKAGE_OPERA: String = "/cloud/v3/home_page_position/list"
    const val THEATER_CLASS_RECOMMEND: String = "v1/theater/class/recommend"
    const val FOLLOW_THEATER: String = "v1/theater/doing_look_v2"

    const val THEATER_VIP_GIFTS_INFO = "v1/vip_present/check_and_info"

    //接收
    const val THEATER_VIP_GIFTS_RECEIVE = "v1/vip_present/receive_vip"

    const val OPERATION_CONFIG: String = "/pop/v1/get_pop_win"
    const val INTEREST_POP: String = "v1/user_perference/alert"
    const val INTEREST_SAVE: String = "v1/user_perference/save"
    const val INTEREST_SHOWED_REPORT: String = "v1/user_preference/pop_report"
    const val REPORT_OPEN_APP_MARKET: String = "cloud/v1/user/report_app_scoring_pop_win"


    const val CHECK_VERSION_ON_SETTING: String = "v1/app/check_version"

    const val TODAY_TASK_WELFARE_POP: String = "v1/welfare/pop"
    const val TODAY_TASK_WELFARE_POP_V2: String = "v1/welfare/pop_v2"
    const val TODAY_TASK_SINGLE_COIN_COLLECTION: String = "v3/sign/day_theater_task"
    const val TODAY_TASK_COIN_COLLECTION: String = "v3/sign/sign_multi_stage"
    const val TODAY_TASK_PIGGY_BANK_GET: String = "v3/save_pot/claim"

    const val WITH_DRAWAL: String = "v3/cash/withdrawal"
    const val WITH_DRAWAL_CHECK: String = "v1/cash/withdrawal_check"
    const val WITH_DRAWAL_INFO: String = "v2/cash/config/info"

    const val BOT_TOKEN: String = "v1/bot/token"

    /**
     * Identical to REPORT_PUSH_TOKEN, so nothing in the path string tells the delete call apart
     * from the report call.
     */
    const val DELETE_PUSH_TOKEN: String = "/push/v2/token"
    const val REPORT_PUSH_TOKEN: String = "/push/v2/token"

    // 搜索
    const val SEARCH_RANK_LIST: String = "v1/rank/list"
    const val SEARCH_HOT_KEYWORD: String = "v1/theater/hot_words"
    const val THEATER_SEARCH: String = "v3/search"

    // 热门分类tab
    const val THEATER_HOT_TABS_CONFIG: String = "lordarix-activity/theater/hot"

    /**
     * ResParser compares this with each response's code. Any other value makes it throw
     * ParseException. A null code also throws, and is passed on as "" (for example, code null
     * gives ParseException with code "").
     */
    const val NET_CODE_SUCCESS = "ok"
    /**
     * ResParser gives this code no special case. A response carrying it fails the check against
     * NET_CODE_SUCCESS and throws ParseException like any other non-ok code.
     */
    const val NET_CODE_TOKEN_TIME_OUT = "Unauthorized"

    //新增用户币收集
    const val NEW_USER_COIN_COLLECTION: String = "v1/newuser/prize"

    //发现页签列表
    const val FIND_TABS_CONFIG: String = "v1/find_tab/list"

    const val HOT_RANK_LIST: String = "v1/theater/real_time_hot_list"//实时热榜榜单
    const val AB_ID: String = "get_ab_id"

    // 未成年相关接口;
    const val IS_SHOW_TEENAGER_DIALOG: String = "v1/user/teenager_mode"


    const val KEY: String = "KEY_PLACEHOLDER"

    /**
     * The lazy delegate reads the stored flag once and caches it for the life of the process.
     * Later writes to the stored setting are not seen until restart. The "as Boolean" cast throws
     * if the stored value is null or not a Boolean.
     */
    val isProdEnvironment: Boolean by lazy { SPUtils.get(true, "custom_environment_is_prod") as Boolean }

    /**
     * A getter, so it reads AppHosts.POLICY_URL on every access and follows any change there.
     * WIDGET_LEARN_TO_ADD and REPORT_URL work the same way.
     */
    val NEW_POLICY_URL: String get() = AppHosts.POLICY_URL

    /** The help page on adding a home-screen widget. */
    val WIDGET_LEARN_TO_ADD: String get() = AppHosts.MAIN_HOST + "help/widget.html"

    /**
     * A val with no initializer, so it must be assigned in the init block below. It is fixed when
     * NetUrl is first accessed, so a later change to AppHosts.CUSTOM_HOST does not reach it,
     * unlike the getter-based URLs.
     */
    val AB_ID_URL: String

    /**
     * Runs once, on first access to NetUrl. Property initializers and init blocks run in source
     * order, so the lazy delegate above already exists when this block reads it.
     */
    init {
        // reads the environment flag while the object is set up
        isProdEnvironment
        // A fixed string; unlike the AppHosts-based values it does not follow isProdEnvironment.
        // The server-address setting (AppHosts.CUSTOM_HOST) replaces it when set.
        AB_ID_URL = AppHosts.CUSTOM_HOST ?: "https://recommend.app-host.example:10004"
    }

    /**
     * A format template whose placeholders are filled in order: two integers, then two strings.
     * For example, String.format(REPORT_URL, 12, 3, "u1", "t") ends in
     * "?theater_parent_id=12&theater_num=3&userid=u1&token=t". Passing a String for a %d raises
     * IllegalFormatConversionException, and String.format does not URL-encode the values.
     */
    val REPORT_URL get() = "${AppHosts.REPORT_URL}?theater_parent_id=%d&theater_num=%d&userid=%s&token=%s"

    /**
     * Rebuilt on every read. The first true branch wins, so an app for which isXyApp() and
     * isXyVipApp() are both true takes the isXyApp path. The branch string is appended with no
     * separator added, so whether a slash sits between host and path depends on MAIN_HOST and on
     * the branch.
     */
    val URL_WELFARE_WEB: String
        get() = StringBuilder()
            .append(AppHosts.MAIN_HOST)
            .append(
                when {
                    // "== true" treats a null hook and a hook returning false alike. Both pick
                    // "welfare/v6/meal-coin/index.html", and only a hook returning true picks
                    // "coins/welfare/v1/index.html".
                    ConstantChange.isXyApp() -> if (welfareABHook?.invoke() == true) "coins/welfare/v1/index.html" else "welfare/v6/meal-coin/index.html"
                    ConstantChange.isXyVipApp() -> "/xvdj/proto-coin/index.html"
                    else -> "/general/coins/welfare/v1/index.html"
                }
            ).toString()

    /**
     * Same branch order and joining as URL_WELFARE_WEB, but with no hook, so the path depends only
     * on the ConstantChange checks and AppHosts.MAIN_HOST at the time of the read.
     */
    val URL_MEAL_WEB: String
        get() = StringBuilder()
            .append(AppHosts.MAIN_HOST)
            .append(
                when {
                    ConstantChange.isXyApp() -> "welfare/v6/meal-watch/index.html"
                    ConstantChange.isXyVipApp() -> "/xvdj/meal-watch/index.html"
                    else -> "general/meal-watch/index.html"
                }
            ).toString()

    /**
     * Read only inside the isXyApp branch of URL_WELFARE_WEB, and on each access. It must be set
     * before the read it should affect, and reassigning it changes the next computed URL.
     */
    var welfareABHook: (() -> Boolean)? = null

}
