package reward

/**
 * Told when a reward (incentive) ad closes; rewardValue is true when the ad earned its reward.
 */
interface RewardAdCallback {
    fun onIncentiveAdClosedHandle(rewardValue: Boolean)
}
