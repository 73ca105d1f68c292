/*
 * Backs the barrage input box: it mirrors the player's on/off switch into barrageEnable and sends
 * typed text through BarrageModel. trySend wraps the send in LoginOneKeyActivity.doAfterLogin and
 * may switch barrages on first. sendReal posts the text with the episode position, then reports
 * the reply on sendResultAction or a send limit on limitEvent.
 */
package com.lordarix.duanju.app.player.barrage.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.appContext
import com.lib.base_module.User
import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.R
import com.lordarix.duanju.app.player.barrage.BarragePlayController
import com.lordarix.duanju.app.player.barrage.data.BarrageInputData
import com.lordarix.duanju.app.player.barrage.data.BarrageResult
import com.lordarix.duanju.ui.activity.LoginOneKeyActivity
import danmaku.ComponentData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import rxhttp.wrapper.exception.ParseException
import util.createDropOldestFlow

class BarrageInputViewModel : BaseViewModel() {

    private val _actionFlow = createDropOldestFlow<String>()

    /**
     * Seeded with the current switch state, so observers have a value before the status flow
     * emits.
     */
    private val _barrageStatus = MutableLiveData(BarragePlayController.BarragePlayer.turnOn())
    val barrageEnable: LiveData<Boolean> = _barrageStatus

    private val _resultLiveData = MutableLiveData<BarrageResult>()
    val sendResultAction: LiveData<BarrageResult> = _resultLiveData

    val actionEvent: Flow<String> = _actionFlow

    private val _limitFlow = createDropOldestFlow<String>()

    val limitEvent: Flow<String> = _limitFlow

    /**
     * Keeps barrageEnable in step with switch changes while viewModelScope is alive. This block
     * runs before model below is initialised, so it must not use model.
     */
    init {
        BarragePlayController.BarragePlayer.barrageStatusAsFlow()
            .onEach {
                _barrageStatus.value = it
            }.launchIn(viewModelScope)
    }

    private val model = BarrageModel()

    fun insertToCache(position: Int?, playerData: ComponentData?) {
        if (position != null && playerData != null) {
            model.insertToCache(position, playerData)
        }
    }

    /**
     * login is read before doAfterLogin runs its block. If barrages are off, the block turns them
     * on and sends only when the user was logged in at call time; otherwise it emits
     * show_soft_input_after_login. If barrages are already on, it sends either way.
     */
    fun trySend(content: String, inputData: BarrageInputData) {
        val login = User.isLogin()
        if (!login) {
            _actionFlow.tryEmit("login_toast")
        }
        LoginOneKeyActivity.doAfterLogin(28) {
            viewModelScope.launch {
                if (!BarragePlayController.BarragePlayer.turnOn()) {
                    BarragePlayController.BarragePlayer.toggle()
                    if (!login) {
                        _actionFlow.tryEmit("show_soft_input_after_login")
                    } else {
                        sendReal(content, inputData)
                    }
                } else {
                    sendReal(content, inputData)
                }
            }
        }
    }

    private fun sendReal(content: String, inputData: BarrageInputData) {
        viewModelScope.launch {
            // Both offset fields come from the same value: offset_seconds is offsetMilliSeconds
            // divided by 1000, so 2500 becomes 2 for integer input.
            val result = model.send(hashMapOf(
                "theater_parent_id" to inputData.parentId,
                "theater_id" to inputData.theaterId,
                "theater_no" to inputData.theaterNum,
                "offset_seconds" to (inputData.offsetMilliSeconds / 1000),
                "offset_milli_seconds" to inputData.offsetMilliSeconds,
                "content" to content
            ))
            // A null success body publishes nothing. Among failures, only a ParseException with
            // error code 300000000 is surfaced, on limitEvent, falling back to a string resource
            // when it has no message.
            result.fold(onSuccess = {
                it?.let {
                    _resultLiveData.value = BarrageResult(
                        content,
                        it
                    )
                }
            }, onFailure = {
                if (it is ParseException && it.errorCode == "300000000") {
                    _limitFlow.tryEmit(it.message ?: appContext.getString(R.string.barrage_send_limit_default_tip))
                }
            })
        }
    }

}
