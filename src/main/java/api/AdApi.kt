package api

import androidx.recyclerview.widget.RecyclerView
import app.support.dismissLoading
import app.support.getAdInfoList
import app.support.getAdSlotConfig
import app.support.getBindingAdapter
import app.support.getOaidCert
import app.support.getShouldShowAppMarket
import app.support.reportScoringPopAction
import app.support.userAction
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.data.response.AdInfoDataBean
import com.lordarix.duanju.data.response.AdInfoListBean
import com.lordarix.duanju.data.response.MsaOaidCertBean
import com.lordarix.duanju.data.response.ShouldShowAppMarketBean
import rxhttp.wrapper.coroutines.AwaitImpl

/**
 * The functions of app/support/AdApi.kt under the names and result types their callers use.
 */
@Suppress("UNCHECKED_CAST")
object AdApi {

    /** Whether to show the app-rating dialog (scene, and the watch time when known). */
    @JvmStatic
    fun shouldShowAppMarket(playDurationSeconds: Int?, scene: Int): AwaitImpl<ShouldShowAppMarketBean> =
        getShouldShowAppMarket(playDurationSeconds, scene) as AwaitImpl<ShouldShowAppMarketBean>

    /** Reports what the user did in the app-rating dialog. */
    @JvmStatic
    fun appMarketReport(dialogReportAction: Int): AwaitImpl<Any> =
        reportScoringPopAction(dialogReportAction) as AwaitImpl<Any>

    /** The ad slot configuration. */
    @JvmStatic
    fun requestAdSlotConfig(): AwaitImpl<AdInfoDataBean> = getAdSlotConfig() as AwaitImpl<AdInfoDataBean>

    /** The ad configuration list. */
    @JvmStatic
    fun requestAdConfig(): AwaitImpl<AdInfoListBean> = getAdInfoList() as AwaitImpl<AdInfoListBean>

    /** The MSA OAID certificate. */
    @JvmStatic
    fun getMsaOaidCert(): AwaitImpl<MsaOaidCertBean> = getOaidCert() as AwaitImpl<MsaOaidCertBean>

    /** Reports the user's mode action with the device uuid. */
    @JvmStatic
    fun reportUuid(type: Int, uuid: String): AwaitImpl<Any> = userAction(type, uuid) as AwaitImpl<Any>

    /** Closes the loading dialog. */
    @JvmStatic
    fun hideLoading() {
        dismissLoading()
    }

    @JvmStatic
    fun getBindingAdapterOrNull(recyclerView: RecyclerView): BindingAdapter? = getBindingAdapter(recyclerView)
}
