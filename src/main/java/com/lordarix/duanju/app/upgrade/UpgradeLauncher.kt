/*
 * Fetches upgrade info and turns it into a Resource<String> by suspending the caller until an
 * outcome is known. The legacyApi flag chooses which endpoint to call. With autoJump, an available
 * update opens UpgradeDialog and the call resumes only when that dialog is dismissed. Without
 * autoJump, the result only reports whether an update exists. Any failure becomes Resource.fail
 * carrying CommonUtils.errorMessage.
 */
package com.lordarix.duanju.app.upgrade

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lib.base_module.api.ResParser
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.upgrade.model.UpgradeInfo
import com.lordarix.duanju.data.response.Resource
import http.HttpRequest
import activity.AppHelper
import app.util.CommonUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object UpgradeLauncher {

    /**
     * suspendCancellableCoroutine suspends the caller until one of the resume calls below runs;
     * the work itself runs in the activity's lifecycleScope.
     */
    suspend fun checkUpgrade(
        activity: AppCompatActivity,
        legacyApi: Boolean,
        autoJump: Boolean
    ): Resource<String> = suspendCancellableCoroutine { continuation ->
        activity.lifecycleScope.launch {
            // runCatching also catches a failed cast to UpgradeInfo, which then goes through
            // onFailure like a network error.
            runCatching {
                if (legacyApi) {
                    AppHelper.toAwait(
                        HttpRequest.get("v1/app/check_version"),
                        ResParser<UpgradeInfo>(UpgradeInfo::class.java)
                    ).await() as UpgradeInfo
                } else {
                    AppHelper.toAwait(
                        HttpRequest.get("v2/app/version"),
                        ResParser<UpgradeInfo>(UpgradeInfo::class.java)
                    ).await() as UpgradeInfo
                }
            }.onSuccess { upgradeInfo ->
                val rankPosition = upgradeInfo.theater_rank_position
                Log.i("lordaRixLog", "rank version $rankPosition")
                // The rank position is stored only when it is non-null, so a missing value leaves
                // any earlier stored one in place.
                rankPosition?.let {
                    ConfigPresenter.kv.encode("rank_position", it)
                }


                if (autoJump) {//自动弹出更新布局
                    if (upgradeInfo.show) {
                        // The dialog is shown only once the activity is resumed, and the
                        // continuation is resumed by the dialog's dismiss listener rather than at
                        // this point.
                        activity.lifecycleScope.launchWhenResumed {
                            UpgradeDialog.show(upgradeInfo, legacyApi, activity).apply {
                                onDismissListener = {
                                    continuation.resume(
                                        Resource.success("")
                                    )
                                }
                            }
                        }
                    } else {
                        continuation.resume(
                            Resource.fail(errorMessage = "您已经是最新版")
                        )
                    }
                } else {
                    // Both outcomes are successes here, so the caller tells them apart by the
                    // message: non-empty when an update exists, empty otherwise.
                    val res = if (upgradeInfo.show) {
                        "有新版本"
                    } else {
                        ""
                    }

                    continuation.resume(
                        Resource.success(res)
                    )
                }
            }.onFailure {
                continuation.resume(
                    Resource.fail(errorMessage = CommonUtils.errorMessage(it))
                )
            }
        }
    }
}
