package login

import tracker.EventTracker

/**
 * Parameters of the one-key login page events: every event names the entry the login was opened
 * from ("from_page" = LoginState.loginType); [type] 1 marks a click event.
 */
class PageEventF(private val type: Int) : (EventTracker.ReportBuilder) -> Unit {
    override fun invoke(builder: EventTracker.ReportBuilder) {
        builder.put(LoginState.loginType, "from_page")
        if (type == 1) {
            builder.put("click", "action")
        }
    }
}
