/*
 * Drives playback in the hot video list fragment from LiveData updates, with kind choosing the
 * branch. Kind 0 reacts to a true Boolean by preparing and starting the fragment's current video.
 * Any other kind ignores the value and, while the fragment's playing flag is set, brings the video
 * view in line with the player helper.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.lordarix.duanju.ui.fragment.HotVideoListFragment;
import com.lordarix.duanju.ui.viewmodel.HotVideoListViewModel;

public final class HotVideoObserver implements Observer {
    public final int kind;
    public final HotVideoListFragment fragment;

    public HotVideoObserver(HotVideoListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                HotVideoListFragment fragment = this.fragment;
                Boolean bool = (Boolean) o;
                // Boolean.TRUE.equals treats null and false alike, so only an explicit true goes
                // on.
                if (Boolean.TRUE.equals(bool)) {
                    // Nothing happens unless the view model confirms that fragment.videoId is the
                    // current video.
                    if (((HotVideoListViewModel) fragment.getViewModel()).isCurrentVideo(fragment.videoId)) {
                        if (fragment.playing) {
                            // prepare runs only while playing is set, but playVideo is still tried
                            // whenever the helper reports it is ready.
                            fragment.playerHelper.prepare(fragment.videoId, false);
                        }
                        if (fragment.playerHelper.isReady()) {
                            HotVideoListFragment.playVideo(fragment, 2);
                        }
                    }
                }
                return;
            }

            default: {
                HotVideoListFragment fragment = this.fragment;
                // With playing unset, the update is dropped and the video view is left untouched.
                if (fragment.playing) {
                    // resume from the saved position or pause
                    if (fragment.playerHelper.isPlaying()) {
                        int position = fragment.playerHelper.getCurrentPosition();
                        fragment.videoView.seekTo(position);
                        fragment.videoView.start();
                        return;
                    }
                    fragment.videoView.pause();
                    return;
                }
                return;
            }
        }
    }
}
