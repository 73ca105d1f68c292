/*
 * Routes LiveData results by the kind given at construction. Kind 0 opens the customer-service web
 * page for a BotBean, kind 1 starts playback from a pair holding a LastPlayInfo, and every other
 * kind reads ad configuration into AppIds. Each branch casts the untyped result straight to its
 * expected type, so an observer registered with the wrong kind fails with a ClassCastException.
 */
package app.listeners

import app.util2.AppIds
import android.util.Log
import androidx.lifecycle.Observer
import appcontext.AppContext
import com.blankj.utilcode.util.AppUtils
import com.lib.base_module.router.RouterJump
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.player.lastplay.LastPlayInfo
import com.lordarix.duanju.data.response.AdInfoDataBean
import com.lordarix.duanju.data.response.BotBean
import com.lordarix.duanju.data.response.SourceBean
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import kotlin.Pair

class EventObserver(private val kind: Int) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        when (kind) {
            0 -> {
                val data = result as BotBean
                // The BotBean's form_id and token, plus the app name, are appended as query
                // parameters. The false flag and the title string are passed through to
                // RouterJump.toWeb unchanged.
                RouterJump.toWeb(
                    AppContext.get(),
                    "https://service.example/h5/pages/customerService/index.html?from=" + data.form_id + "&_user_access_token=" + data.token + "&app_name=" + AppUtils.getAppName() + "&app_id_x=7",
                    false,
                    "联系客服"
                )
            }
            1 -> {
                val pair = result as Pair<*, *>
                // The pair's first element is the action string and the second is the play record.
                // The record's theaterId, theaterNum and duration go to openPlayDetail together
                // with fromType 17.
                val action = pair.component1() as String?
                val any = pair.component2() as LastPlayInfo
                // Only "jump" opens playback (the play page takes no VIP flag).
                if (action == "jump") {
                    ShortVideoActivity2.ShortVideoRouter.openPlayDetail(
                        theaterId = any.theaterId,
                        fromType = 17,
                        theaterNum = any.theaterNum,
                        duration = any.duration
                    )
                }
            }
            else -> {
                val dataBean = result as AdInfoDataBean
                Log.i("appLog", "addata observe")
                // Entries with no source map or no scene are skipped. For the rest, the csj slot
                // id, which may be null, is stored according to the scene name, and scene names
                // not listed below are ignored.
                for (it in dataBean.list) {
                    val key = it.source ?: continue

                    val csj = key.get("csj") as SourceBean?
                    val slotIdCsj = csj?.slot_id
                    val ylh = key.get("ylh") as SourceBean?
                    ylh?.slot_id
                    val sceneType = it.scene ?: continue
                    // A later entry with the same scene overwrites an earlier one, and a null csj
                    // id sets the matching AppIds field back to null.
                    when (sceneType) {
                        "SplashType" -> {
                            AppIds.pausedSlotId
                        }
                        "WelfareCenterRewardedType" -> {
                            // Needs a csj slot id; an entry without one is skipped here. This value
                            // is persisted in MMKV rather than kept in AppIds.
                            slotIdCsj?.let { ConfigPresenter.kv().encode("KB_AD", it) }
                        }
                        "PlaybackPagePausedType" -> {
                            AppIds.pausedSlotId = slotIdCsj
                        }
                        "PlaybackPageBottomBannerType" -> {
                            AppIds.bannerSlotId = slotIdCsj
                        }
                        "PlaybackPageInterType" -> {
                            AppIds.interSlotId = slotIdCsj
                        }
                        "TheaterUnlockRewardedType" -> {
                            AppIds.theaterUnlockSlotId = slotIdCsj
                        }
                    }
                }
                Log.i(
                    "appLog",
                    "bottom " + AppIds.bannerSlotId + " draw " + AppIds.interSlotId + " pause " + AppIds.pausedSlotId + " playReward " + AppIds.theaterUnlockSlotId + " welfare_reward " + AppIds.welfareSlotId
                )
            }
        }
    }
}
