/*
 * On click, it asks the activity's ShortVideoViewModel to reload the theater detail with the flag
 * true.
 */
package app.ads;

import android.view.View;

import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2;
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ShortVideoClickListener implements View.OnClickListener {
    public final ShortVideoActivity2 activity;

    @Override
    public final void onClick(View view) {
        ShortVideoActivity2 shortVideoActivity2 = this.activity;
        // The check throws if the listener was built with a null activity, and the cast below
        // needs the activity's view model to be a ShortVideoViewModel.
        Intrinsics.checkNotNullParameter(shortVideoActivity2, "this$0");
        ((ShortVideoViewModel) shortVideoActivity2.getViewModel()).loadTheaterDetail(true);
    }

    public ShortVideoClickListener(ShortVideoActivity2 activity) {
        this.activity = activity;
    }
}
