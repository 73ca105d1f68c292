/*
 * Toggles following of a theater from an adapter callback. A null followData returns with nothing
 * done. If isFollow is false the theater is followed, and otherwise it is unfollowed. Both
 * requests pass 2 as the type.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import com.lordarix.duanju.data.response.TheaterDetailBean
import com.lordarix.duanju.data.response.TheaterDetailItemBean

internal final class ShortVideoActivity2InitAdapter1 constructor(
    private final val activity: com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2,
) : Function3<TheaterDetailBean?, TheaterDetailItemBean?, Int, Unit> {
    override final fun invoke(followData: TheaterDetailBean?, followItem: TheaterDetailItemBean?, position: Int) {
        if (followData == null) {
            return
        }

        Log.d("Asfqafwq", this.activity.selectedNum.toString())
        if (!followData.isFollow) {
            val viewModel = this.activity.viewModel
            val data = MediatorLiveData<String>()
            // followVO is enabled before either request, and a null followVO is skipped.
            followData.followVO?.enable(true)
            // Only the follow result is observed, through ShortVideoObserver with code 6. A null
            // LiveData is not observed, and the unfollow call's result is never observed.
            viewModel.followTheater(followData.id, 2, data, false, false)?.observe(this.activity, ShortVideoObserver(6, this.activity))
        } else {
            val viewModel = this.activity.viewModel
            val data = MediatorLiveData<String>()
            followData.followVO?.enable(true)
            viewModel.unFollowTheater(followData.id, 2, data)
        }
    }
}
