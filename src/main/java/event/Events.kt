package event

import holder.ValueHolder
import org.greenrobot.eventbus.EventBus

/** Posts [event] on the default EventBus. */
fun postEvent(event: ValueHolder<*>) {
    EventBus.getDefault().post(event)
}

/** Sign-in finished: the sign-in screens close themselves. */
class FinishEvent

/** The follow (collect) state of theater [theaterId] changed; [source] 2 = changed on the play page. */
class FollowChangeEvent(
    @JvmField val theaterId: Int,
    @JvmField val isFollow: Boolean,
    @JvmField var source: Int = 0
)

/** The like state of episode [num] of theater [theaterId] changed. */
class LikeChangeEvent(
    @JvmField val theaterId: Int,
    @JvmField val num: Int,
    @JvmField val isLike: Boolean
) {
    @JvmField
    var source: Int = 0
}

/** Playback moved to another theater/episode. */
class PlayerChangeEvent(@JvmField val theaterId: Int = 0, @JvmField val num: Int = 0)

/** The user's coin (kb) balance changed, e.g. after a recharge. */
class UserKbChangeEvent(@JvmField val balance: Int = 0)

/** Asks the main screen to switch to the tab of [tabType] (a MainActivity.MainTab type). */
class FragmentTypeEvent(@JvmField val tabType: String?, @JvmField val value: Any? = null) {
    @JvmField
    var code: Int = 0
}

/** Episodes were unlocked as a gift: shows the gift dialog for theater [theaterId]. */
class UnlockEvent(
    @JvmField val theaterId: Int,
    @JvmField val chapterId: Int,
    @JvmField val setId: Int,
    @JvmField val coverUrl: String?,
    @JvmField val unlockNum: String?
)

/** A retention offer: [unlockNumber] episodes of theater [theaterId] from episode [num] can be unlocked. */
class RetentionUnlockEvent(
    @JvmField val title: String?,
    @JvmField val theaterId: Int,
    @JvmField val chapterId: Int,
    @JvmField val coverUrl: String?,
    @JvmField val num: Int,
    @JvmField val unlockFreq: Int,
    @JvmField val unlockNumber: Int,
    @JvmField val numText: String?
)

/** The follow state changed (one class, see events.CollectChangedEvent). */
typealias CollectChangedEvent = events.CollectChangedEvent
