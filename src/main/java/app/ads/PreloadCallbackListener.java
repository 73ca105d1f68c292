/*
 * Logs the outcome of one video preload for the DirectUrlSource it was built with, under the
 * VideoPlay tag. The preloader calls preloadItemInfo with an info whose key picks the case. Key 2
 * logs the cached progress details, 3 logs the failure with its error and 5 logs a cancel. Any
 * other key, or a null info, is ignored.
 */
package app.ads;

import com.ss.ttvideoengine.DataLoaderHelper;
import com.ss.ttvideoengine.IPreLoaderItemCallBackListener;
import com.ss.ttvideoengine.PreLoaderItemCallBackInfo;
import com.ss.ttvideoengine.source.DirectUrlSource;

import kotlin.jvm.internal.Intrinsics;
import text.LogBuilder;
import app.util.CommonUtils;

public final class PreloadCallbackListener implements IPreLoaderItemCallBackListener {
    public final DirectUrlSource videoSource;

    @Override
    public final void preloadItemInfo(PreLoaderItemCallBackInfo preLoaderItemCallBackInfo) {
        DirectUrlSource directUrlSource = this.videoSource;
        // The source is checked on every callback, even ones that go on to log nothing.
        Intrinsics.checkNotNullParameter(directUrlSource, "$this_preloadVideo");
        if (preLoaderItemCallBackInfo == null) {
            return;
        }
        int key = preLoaderItemCallBackInfo.getKey();
        // For key 2 the message comes from preloadDataInfo, not from the source; a null
        // preloadDataInfo logs nothing.
        if (key == 2) {
            if (preLoaderItemCallBackInfo.preloadDataInfo != null) {
                DataLoaderHelper.DataLoaderTaskProgressInfo dataLoaderTaskProgressInfo = preLoaderItemCallBackInfo.preloadDataInfo;
                String vid = dataLoaderTaskProgressInfo.mVideoId;
                String cacheKey = dataLoaderTaskProgressInfo.mKey;
                long mediaSize = dataLoaderTaskProgressInfo.mMediaSize;
                long cachedSize = dataLoaderTaskProgressInfo.mCacheSizeFromZero;
                // Throws if the progress info carries no video id, before anything is logged.
                Intrinsics.checkNotNullExpressionValue(vid, "vid");
                CommonUtils.logXError("[preload] result success vInfo = " + vid + ", cacheKey = " + cacheKey
                        + " , mediaSize = " + mediaSize + ", cachedSize =" + cachedSize + " ", "VideoPlay");
                return;
            }
            return;
        }
        if (key == 3) {
            StringBuilder builder = LogBuilder.create("[preload] result failed. vInfo = ");
            // Failure and cancel messages use the stored source's vid, which must be non-null or
            // the check throws.
            String vid2 = directUrlSource.vid();
            Intrinsics.checkNotNullExpressionValue(vid2, "this.vid()");
            CommonUtils.logXError(builder.append(vid2).append(", error = ").append(preLoaderItemCallBackInfo.preloadError).toString(), "VideoPlay");
        } else if (key == 5) {
            StringBuilder builder2 = LogBuilder.create("[preload] result canceled. vInfo = ");
            String vid3 = directUrlSource.vid();
            Intrinsics.checkNotNullExpressionValue(vid3, "this.vid()");
            CommonUtils.logXError(builder2.append(vid3).toString(), "VideoPlay");
        }
    }

    public PreloadCallbackListener(DirectUrlSource videoSource) {
        this.videoSource = videoSource;
    }
}
