package app.util2

object AppIds {



    var idOne: Int? = 1
    var idTwo: Int? = 2
    var idThree: Int? = 3
    /**
     * idFour and idFive copy idTwo and idOne once, at initialization; later changes to those are
     * not followed.
     */
    var idFour: Int? = idTwo
    var idFive: Int? = idOne


    var appIdA: String? = "APP_ID_PLACEHOLDER_1"
    var appIdB: String? = "APP_ID_PLACEHOLDER_2"
    var appIdC: String? = "APP_ID_PLACEHOLDER_3"
    var appIdD: String? = "APP_ID_PLACEHOLDER_4"
    var appIdE: String? = "APP_ID_PLACEHOLDER_4"

    /** Ad-slot config (AdDataConfigRequest): reward unlock slot, paused-banner slot and its VIP switch, draw forced stay (s). */
    var theaterUnlockSlotId: String? = null
    var pausedSlotId: String? = null
    var pausedVipNoAd: Int? = null
    var interForcedStayDuration: Int? = null
    var welfareStatus: Int? = null
    /** Reward-ad switch: 1 while reward ads may be shown (the welfare tab's "watch an ad" tasks). */
    var adState: Int = 1
    var welfareSlotId: String? = null
    var bannerSlotId: String? = null
    var interSlotId: String? = null
    var interVipNoAd: Int? = null
    var interStatus: Int? = null




}
