/*
 * Routes a click to one of several fixed behaviours chosen by an integer action code. The target
 * field holds the object that behaviour acts on: closing a screen, forwarding to a registered
 * callback, reporting a tracking event, or posting a string event to a view model. Each branch
 * casts target to the type it expects, so the code and target given to the constructor must agree
 * or the cast throws ClassCastException.
 */
package app.click;

import android.app.Activity;
import android.view.View;

import app.event.OneKeyLogin;
import app.event.PageEventE;
import tracker.EventTracker;
import report.PageInfo;
import app.retry.RetryAction;
import app.retry.RetryCallback;
import app.stack.ActivityStack;

import com.lib.dsbridge.ui.WebActivity;
import com.lordarix.duanju.app.widget.CustomToolBar;
import com.lordarix.duanju.log.ActionType;
import com.lordarix.duanju.share.model.ShareViewModel;
import com.lordarix.duanju.ui.activity.rank.model.RankListViewModel;
import com.lordarix.duanju.ui.activity.young.YoungModeIntroduceActivity;
import com.lordarix.duanju.ui.dialog.base.CommonDialogConfig;
import com.lordarix.duanju.ui.view.statusview.StatusView;

import app.function.l_2;

import kotlin.Pair;

public final class OnClickRouter implements android.view.View.OnClickListener {
    public final int action;
    public final Object target;
    /**
     * Codes 0 and 2 to 8 have their own branches; every other value, including 1, goes to the
     * default branch as a StatusView retry.
     */
    public OnClickRouter(int action, Object target){
        this.action = action;
        this.target = target;
    }
    @Override
    public final void onClick(View arg) {
        switch (this.action) {
            case 0: {
                ((WebActivity)this.target).onBackPressed();
                return;
            }
            case 2: {
                CustomToolBar toolBar = (CustomToolBar) this.target;
                // A listener set on the toolbar takes priority and receives the clicked view.
                View.OnClickListener backClickListener = toolBar.backClickListener;
                if (backClickListener != null) {
                    backClickListener.onClick(arg);
                } else {
                    // no custom handler: close the top activity
                    Activity activity = kotlin.collections.b.k1(ActivityStack.activities);
                    // No activity is finished when the lookup returns null.
                    if (activity != null) {
                        activity.finish();
                    }
                }
                return;
            }
            case 3: {
                OneKeyLogin.LoginPageCallback callback = (OneKeyLogin.LoginPageCallback) this.target;
                // The close click is reported with the current page name before the login page is
                // quit and its activity finished.
                String pageName = PageInfo.getPageName("");
                PageEventE params = new PageEventE(1);
                EventTracker.report("page_one_key_login_close_button_click", pageName, ActionType.EVENT_TYPE_CLICK, params);
                callback.this$0.authHelper.quitLoginPage();
                callback.this$0.activity.finish();
                return;
            }
            case 4: {
                ShareViewModel viewModel = (ShareViewModel) this.target;
                // Code 4 posts the fixed string "pyq" to the view model's share click event.
                viewModel.shareClickEvent.post("pyq");
                return;
            }
            case 5: {
                RankListViewModel viewModel = (RankListViewModel) this.target;
                viewModel.showRuleClickEvent.post("show_rule");
                return;
            }
            case 6: {
                YoungModeIntroduceActivity activity = (YoungModeIntroduceActivity) this.target;
                // The close click is reported first, then the intro activity is finished.
                EventTracker.report("page_adolescent_not_open_close_click", "page_adolescent", ActionType.EVENT_TYPE_CLICK, null);
                activity.finish();
                return;
            }
            case 7: {
                CommonDialogConfig config = (CommonDialogConfig) this.target;
                Pair leftButton = config.leftButton;
                if (leftButton != null) {
                    // The pair's second element is the handler and receives the dialog; a missing
                    // pair or handler makes the click do nothing.
                    l_2 clickHandler = (l_2) leftButton.getSecond();
                    if (clickHandler != null) {
                        clickHandler.invoke(config.dialog);
                    }
                }
                return;
            }
            case 8: {
                ((RetryAction) this.target).action.invoke();
                return;
            }
            default: {
                StatusView statusView = (StatusView) this.target;
                RetryCallback retryCallback = statusView.retryCallback;
                if (retryCallback != null) {
                    // Nothing happens when the status view has no retry callback.
                    retryCallback.onRetry();
                }
            }
        }
    }
}
