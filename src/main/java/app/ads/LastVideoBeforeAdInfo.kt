/*
 * Snapshot of the episode played before an ad; currentIndex is declared outside the constructor,
 * so equals, hashCode and copy ignore it.
 */
package app.ads

/**
 * 广告之前的最后一集播放信息
 */
data class LastVideoBeforeAdInfo(
    val vid: Int,
    val dramaId: Int,
    val duration: Int,
    val dramaNum: Int,
    val isComplete: Boolean, // 是否播放完成
) {

    var currentIndex = 0
}
