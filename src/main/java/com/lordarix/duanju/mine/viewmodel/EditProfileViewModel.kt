package com.lordarix.duanju.mine.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.lib.base_module.User
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lib.base_module.user.UserBean
import com.lib.common.ext.showToast
import com.lordarix.duanju.data.response.SignUrlBean
import common.AppContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * The profile page: what it shows ([uiState]), the avatar picked ([profile]) and the fields to
 * save ([profileRequest]); [submit] saves them (SAVE_USER_INFO), [updateAvatar] uploads the picked
 * avatar first (GET_AVATAR_UPLOAD_INFO, then the upload address).
 */
class EditProfileViewModel : BaseViewModel() {

    class UiState {
        val nickname = MutableLiveData<String?>()
        val avatarUri = MutableLiveData<Uri?>()
        /** The avatar's address once saved; null while a picked one is shown from [avatarUri]. */
        val avatarPath = MutableLiveData<String?>()
        val genderText = MutableLiveData<String?>()
        val birthdayText = MutableLiveData<String?>()
    }

    class Profile {
        var avatar: Uri? = null
    }

    /** The fields to save; null ones are left as they are. */
    class ProfileRequest {
        var nickname: String? = null
        var gender: Int? = null
        var birthday: Long? = null
        var avatar: String? = null
    }

    /** The profile as the server keeps it. */
    data class ProfileBean(val nickname: String? = null, val avatar: String? = null, val gender: Int = 0, val birthday: Long = 0)

    data class UploadInfo(val upload_url: String = "")

    val uiState = UiState()
    val profile = Profile()
    var profileRequest = ProfileRequest()
    val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    fun load() {
        rxHttpRequest {
            requestCode = NetUrl.GET_USER_INFO
            onRequest = { show(RxHttp.get(NetUrl.GET_USER_INFO).toAwaitResponse<ProfileBean>().await()) }
        }
    }

    private fun show(bean: ProfileBean) {
        uiState.nickname.value = bean.nickname
        uiState.avatarPath.value = bean.avatar
        uiState.genderText.value = when (bean.gender) {
            1 -> "男"
            2 -> "女"
            3 -> "未知"
            else -> null
        }
        uiState.birthdayText.value = if (bean.birthday > 0) dateFormatter.format(Date(bean.birthday * 1000)) else null
    }

    /** Saves the fields set in [profileRequest]; the user's detail (the me tab) is read again. */
    fun submit() {
        val request = profileRequest
        profileRequest = ProfileRequest()
        rxHttpRequest {
            requestCode = NetUrl.SAVE_USER_INFO
            onRequest = {
                val post = RxHttp.postForm(NetUrl.SAVE_USER_INFO)
                request.nickname?.let { post.add("nickname", it) }
                request.gender?.let { post.add("gender", it) }
                request.birthday?.let { post.add("birthday", it) }
                request.avatar?.let { post.add("avatar", it) }
                show(post.toAwaitResponse<ProfileBean>().await())
                User.set(RxHttp.get(NetUrl.USER_INFO).j().toAwaitResponse<UserBean>().await())
                "保存成功".showToast()
            }
            onError = { it.message?.showToast() }
        }
    }

    /** Uploads the picked avatar ([profile].avatar), then saves its address. */
    fun updateAvatar() {
        val uri = profile.avatar ?: return
        rxHttpRequest {
            requestCode = NetUrl.GET_AVATAR_UPLOAD_INFO
            onRequest = {
                val file = File(AppContext.get().cacheDir, "avatar.jpg")
                AppContext.get().contentResolver.openInputStream(uri)?.use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
                val info = RxHttp.get(NetUrl.GET_AVATAR_UPLOAD_INFO).toAwaitResponse<UploadInfo>().await()
                val uploaded = RxHttp.postForm(info.upload_url).addFile("file", file).toAwaitResponse<SignUrlBean>().await()
                profileRequest.avatar = uploaded.url
                submit()
            }
            onError = { it.message?.showToast() }
        }
    }
}
