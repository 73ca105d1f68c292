package device

import android.annotation.SuppressLint
import android.provider.Settings
import android.text.TextUtils
import com.blankj.utilcode.util.Utils
import com.lordarix.duanju.app.config.ConfigPresenter

/**
 * The id the device logs in with: the ANDROID_ID, or, where the system gives none, the app's own
 * random id kept in the config store (ConfigPresenter.uuid).
 */
class DeviceIdProvider private constructor() {

    fun deviceId(): String {
        val androidId = getAndroidId()
        return if (TextUtils.isEmpty(androidId)) ConfigPresenter.uuid else androidId
    }

    companion object {
        @JvmStatic
        val instance: DeviceIdProvider by lazy { DeviceIdProvider() }

        @JvmStatic
        fun getId(): String = instance.deviceId()

        /** The system's ANDROID_ID, "" when it cannot be read. */
        @SuppressLint("HardwareIds")
        @JvmStatic
        fun getAndroidId(): String = try {
            Settings.Secure.getString(Utils.getApp().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
