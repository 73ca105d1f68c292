/*
 * On the first click it removes itself as the view's click listener, then hides the view through
 * AppHelper.
 */
package app.ads;

import android.view.View;

import activity.AppHelper;

public final class ClickOnceListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        view.setOnClickListener((View.OnClickListener) null);
        AppHelper.hideView(view);
    }
}
