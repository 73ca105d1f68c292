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




}
