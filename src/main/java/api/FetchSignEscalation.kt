package api

import activity.AppHelper
import com.lordarix.duanju.data.response.SignReportBean
import rxhttp.wrapper.coroutines.AwaitImpl

/** The new-user task report (AppHelper.reportSignEscalation), typed with its SignReportBean. */
@Suppress("UNCHECKED_CAST")
fun fetchSignEscalation(): AwaitImpl<SignReportBean> =
    AppHelper.reportSignEscalation() as AwaitImpl<SignReportBean>
