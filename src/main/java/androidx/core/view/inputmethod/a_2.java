/*
 * Routes callbacks from many unrelated interfaces to the object held in b, casting it to the owner
 * type each callback expects. An instance must therefore be built with a target that matches the
 * callbacks it will receive, or a ClassCastException follows when one fires. Most methods only
 * unpack their arguments and call into the target or a static helper. The int kind is read by
 * onActivityResult to choose the target and result types, and is otherwise passed through as plain
 * data by invoke and perform. Both fields are final, so one instance serves one target for its
 * whole life.
 */
package androidx.core.view.inputmethod;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;

import com.blankj.utilcode.util.h_2;
import com.bun.miitmdid.provider.huawei.HWProvider;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.lib.base_module.util.UploadOSS;
import com.lib.dsbridge.pickimage.SystemPickImage;
import com.lib.dsbridge.ui.WebActivity;
import com.lordarix.duanju.app.player.barrage.BarrageInputDialog;
import com.lordarix.duanju.app.presenter.ChoosePicHelper;
import com.lordarix.duanju.databinding.ActivityMineIncomeBinding;
import com.lordarix.duanju.databinding.FragmentFindBinding;
import com.lordarix.duanju.findtab.view.FindFragment;
import com.lordarix.duanju.log.ActionType;
import com.lordarix.duanju.mine.view.EditProfileActivity;
import com.lordarix.duanju.mine.viewmodel.EditProfileViewModel;
import com.lordarix.duanju.melnetia.view.AllRankListCommonFragment;
import com.lordarix.duanju.melnetia.viewmodel.AllRankListCommonViewModel;
import com.lordarix.duanju.ui.activity.LoginVerificationCodeActivity;
import com.lordarix.duanju.ui.activity.MineIncomeActivity;
import com.lordarix.duanju.ui.activity.SimpleActivity;
import com.lordarix.duanju.ui.view.PasswordEditText;
import com.lordarix.duanju.ui.viewmodel.SimpleViewModel;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;

import tracker.EventTracker;
import report.PageInfo;

import callback.ActionListener;

import login.LoginClickEventParams;
import login.LoginPageController;
import login.LoginPageHolder;
import login.PopupCloseEventParams;
import login.PopupShowEventParams;
import login.PopupSubmitEventParams;

import refresh.RefreshLayout;

import listener.ListenerCallback;
import listener.RefreshCallbackInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards callbacks of several interfaces to their owners; {@link #a_6} selects the owner
 * where one interface serves more than one.
 */
public final class a_2 implements InputConnectionCompat.OnCommitContentListener, RequirementsWatcher.Listener, ActionListener, ActivityResultCallback, h_2.a_2, UMAuthUIControlClickListener, TabLayoutMediator.TabConfigurationStrategy, ListenerCallback, PasswordEditText.OnCodeInputListener, RefreshCallbackInterface, ListenerSet.Event, AccessibilityViewCommand {
	/**
	 * Kind code: the switch key in onActivityResult, and an extra argument forwarded by invoke and
	 * perform.
	 */
	public final int a_6;
	/**
	 * Callback owner. Each method casts it to the type it needs, so a wrong type fails only when
	 * that particular callback runs.
	 */
	public final Object b;

	public a_2(int kind, Object target) {
		this.a_6 = kind;
		this.b = target;
	}

    /**
     * Reloads the rank list through the fragment's view model; the RefreshLayout argument is not
     * used.
     */
    @Override
    public void onRefresh(RefreshLayout it) {
        AllRankListCommonFragment fragment = (AllRankListCommonFragment) b;
        ((AllRankListCommonViewModel) fragment.getViewModel()).loadData();
    }

    /**
     * Load-more calls the same loadData as a fresh load and passes no page or cursor.
     */
    @Override
    public void onLoadMore(RefreshLayout it) {
        SimpleActivity activity = (SimpleActivity) b;
        ((SimpleViewModel) activity.getViewModel()).loadData();
    }

    @Override
    public void onCodeInputChanged(String code, boolean isFull) {
        LoginVerificationCodeActivity activity = (LoginVerificationCodeActivity) b;
        // Verification runs only for a complete code of exactly four characters. For example,
        // "1234" with isFull true calls verifyCode, while a partial code or a full code of any
        // other length does nothing.
        if (isFull && code.length() == 4) {
            activity.verifyCode();
        }
    }

    /**
     * The kind decides how the result is read: 9 expects a Uri, 4 and 6 expect a Boolean, and any
     * other kind expects an ActivityResult. A result of another type throws ClassCastException.
     */
    @Override
    public void onActivityResult(Object it) {
        switch (a_6){
            case 9:
                {
                    EditProfileActivity activity = (EditProfileActivity) b;
                    Uri uri = (Uri) it;
                    // A null Uri leaves the avatar state untouched. Otherwise the uri replaces the
                    // avatar and the stored path is cleared, and updateAvatar runs last, after
                    // both state fields and the profile hold the new value.
                    if (uri != null) {
                        ((EditProfileViewModel) activity.getViewModel()).uiState.avatarUri.setValue(uri);
                        ((EditProfileViewModel) activity.getViewModel()).uiState.avatarPath.setValue(null);
                        ((EditProfileViewModel) activity.getViewModel()).profile.setAvatar(uri);
                        ((EditProfileViewModel) activity.getViewModel()).updateAvatar();
                    }
                    return;
                }
            case 4:
                {
                    SystemPickImage picker = (SystemPickImage) b;
                    Boolean success = (Boolean) it;
                    // The Boolean is unboxed here, so the result must be non-null; false skips the
                    // upload.
                    if (success) {
                        ActivityResultCallback<Uri> pickCallback = picker.pickCallback;
                        if (pickCallback != null) {
                            Uri uri = picker.getImageUri();
                            // The captured image is uploaded through the WebActivity held in the
                            // pick callback's b field, and the callback itself is never invoked.
                            WebActivity webActivity = (WebActivity) pickCallback.b;
                            UploadOSS.uploadToOSS(webActivity, uri);
                        }
                    }
                    return;
                }
            case 6:
                {
                    ChoosePicHelper helper = (ChoosePicHelper) b;
                    Boolean success = (Boolean) it;
                    // A failed result reaches the helper as a null uri rather than as a separate
                    // flag.
                    helper.onPicResult(success.booleanValue() ? helper.getPhotoUri() : null);
                    return;
                }
            default:
                {
                    MineIncomeActivity activity = (MineIncomeActivity) b;
                    ActivityResult result = (ActivityResult) it;
                    // -1 is Activity.RESULT_OK. On success the pager jumps to its second page
                    // (index 1) without animation; any other result code leaves the pager as it
                    // is.
                    if (result.getResultCode() == -1) {
                        ((ActivityMineIncomeBinding) activity.getBinding()).viewPager.setCurrentItem(1, false);
                    }
                    return;
                }
        }
    }

    /**
     * Parses the optional JSON payload, then acts on the click code; only a few codes do more than
     * log.
     */
    @Override
    public void onClick(String code, Context context, String jsonString) {
        LoginPageHolder holder = (LoginPageController) b;
        JSONObject jsonObject;
        try {
            // A null or empty payload leaves jsonObject null. Malformed JSON becomes an empty
            // object, whose opt getters then return their defaults (false, "").
            if (!TextUtils.isEmpty(jsonString)) {
                jsonObject = new JSONObject(jsonString);
            } else {
                jsonObject = null;
            }
        } catch (JSONException e) {
            jsonObject = new JSONObject();
        }

        // Codes are matched as strings; unknown codes fall through to default and are ignored.
        switch (code){

            case "700000":
                Log.e("自定义UI样式", "点击了授权页默认返回按钮");
                // Closes the one-key login page before finishing the activity that hosts it.
                holder.verifyHelper.quitLoginPage();
                holder.activity.finish();
                break;
            case "700001":
                Log.e("自定义UI样式", "点击了授权页默认切换其他登录方式");
                break;
            case "700002":
                PageInfo pageInfo = PageInfo.INSTANCE;
                String pageCode = PageInfo.getPageCode("");
                // Reports the one-key login button click with the click event type and a
                // LoginClickEventParams(0) payload.
                EventTracker.report(
                        "page_one_key_login_click_login",
                        pageCode, ActionType.EVENT_TYPE_CLICK,
                        new LoginClickEventParams(0)
                );
                jsonObject.optBoolean("isChecked");
                break;
            case "700003":
                Log.e("自定义UI样式", "checkbox状态变为" + jsonObject.optBoolean("isChecked"));
                break;
            case "700004":
                Log.e("自定义UI样式", "点击协议，name: " + jsonObject.optString("name") + ", url: " + jsonObject.optString("url"));
                break;
            case "700006":
                Log.e("自定义UI样式", "点击授权页一键登录按钮拉起了授权页协议二次弹窗");
                pageInfo = PageInfo.INSTANCE;
                pageCode = PageInfo.getPageCode("");
                // This case and the next two report the show, close and submit events of the
                // secondary agreement popup. Each one fetches the page code the same way before
                // calling EventTracker.report.
                EventTracker.report(
                        "page_one_key_login_popup_show",
                        pageCode,
                        ActionType.EVENT_TYPE_SHOW,
                        new PopupShowEventParams(0)
                );
                break;
            case "700007":
                Log.e("自定义UI样式", "授权页协议二次弹窗已关闭");

                pageInfo = PageInfo.INSTANCE;
                pageCode = PageInfo.getPageCode("");
                EventTracker.report(
                        "page_one_key_login_popup_close_click",
                        pageCode,
                        ActionType.EVENT_TYPE_CLICK,
                        new PopupCloseEventParams(0)
                );
                break;
            case "700008":
                Log.e("自定义UI样式", "授权页协议二次弹窗点击同意并继续");
                pageInfo = PageInfo.INSTANCE;
                pageCode = PageInfo.getPageCode("");
                EventTracker.report(
                        "page_one_key_login_popup_submit_click",
                        pageCode,
                        ActionType.EVENT_TYPE_CLICK,
                        new PopupSubmitEventParams(0)
                );
                break;
            case "700009":
                Log.e("自定义UI样式", "点击授权页协议二次弹窗协议");
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        FindFragment fragment = (FindFragment) b;
        // Inflates the tab layout resource against the fragment's TabLayout so that it gets layout
        // params. attachToRoot is false because setCustomView attaches the view itself.
        View view = fragment.getLayoutInflater().inflate(2131558501, ((FragmentFindBinding) fragment.getBinding()).tabLayout, false);
        TextView titleView = (TextView) view.findViewById(2131363219);
        view.setTag("tabLayout");
        // The title comes from the fragment's tabs list at the same position, so that list must
        // hold at least position + 1 entries; the title is kept to a single line.
        titleView.setText(fragment.tabs.get(position).title);
        titleView.setMaxLines(1);
        tab.setCustomView(view);
    }

    @Override
    public void b(int index) {
        // Forwards the index, together with the dialog stored in b, to the static handler.
        BarrageInputDialog.onInputChanged((BarrageInputDialog) b, index);
    }

    @Override
    public void invoke(Object invoke) {
        // Here the kind is data rather than a selector. It is passed to g0 with the stored
        // EventTime and each listener the ListenerSet delivers to.
        DefaultAnalyticsCollector.g0(
                (AnalyticsListener.EventTime) b,
                a_6,
                (AnalyticsListener) invoke
        );
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat p0, int p1, Bundle p2) {
        // The static helper receives the view held in b, and its boolean becomes the answer to
        // whether the content was taken.
        return InputConnectionCompat.a((View) b, p0, p1, p2);
    }

    @Override
    public void onRequirementsStateChanged(RequirementsWatcher p0, int p1) {
        // Hands the watcher and its new requirement state to DownloadManager, together with the
        // manager held in b.
        DownloadManager.b((DownloadManager) b, p0, p1);
    }

    @Override
    public void onSuccess(Object p0) {
        // Forwards the result, cast to AAIDResult, to the provider held in b.
        HWProvider.c((HWProvider) b, (AAIDResult) p0);
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // The kind is passed as the int argument of SideSheetBehavior.b, together with the view
        // and the arguments. That method's result is returned as whether the action was performed.
        int anInt = a_6;
        return SideSheetBehavior.b((SideSheetBehavior) b, anInt, view, commandArguments);
    }
}
