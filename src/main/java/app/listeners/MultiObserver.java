/*
 * Dispatches one LiveData value to page-specific handling chosen by kind, with target cast to the
 * activity or binding that the branch expects. Branches fill list adapters, end refresh or
 * load-more on refresh layouts, start a countdown after a code is sent and consume an out-link
 * value. Others drive a membership payment through its loading, success and failure states, or
 * render the withdrawal binding state. The runtime type of the emitted value also depends on kind:
 * a List, Boolean, String, Pair, Resource or WithDrawalBindInfo.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.drake.brv.BindingAdapter;
import com.lib.common.ext.CommExtKt;
import com.lib.common.util.Toaster;
import com.lordarix.duanju.app.outlink.OutLinkExtKt;
import com.lordarix.duanju.data.response.Resource;
import com.lordarix.duanju.data.response.WithDrawalBindInfo;
import com.lordarix.duanju.data.response.WithDrawalInfo;
import com.lordarix.duanju.data.response.member.VipPayBean;
import com.lordarix.duanju.data.response.member.WxVipPayBean;
import com.lordarix.duanju.databinding.ActivityAutoBuyRecordBinding;
import com.lordarix.duanju.databinding.ActivityDebugBinding;
import com.lordarix.duanju.databinding.ActivityFreeKbRecordBinding;
import com.lordarix.duanju.databinding.ActivityKbConsumptionRecordActivityBinding;
import com.lordarix.duanju.databinding.ActivityMineCollectBinding;
import com.lordarix.duanju.databinding.ActivityMineHistoryBinding;
import com.lordarix.duanju.databinding.ActivityRechargeKbRecordBinding;
import com.lordarix.duanju.databinding.ActivitySimpleBinding;
import com.lordarix.duanju.databinding.ActivityWithDrawalBinding;
import com.lordarix.duanju.ui.activity.AutoBuyRecordActivity;
import com.lordarix.duanju.ui.activity.FreeKBRecordActivity;
import com.lordarix.duanju.ui.activity.KbConsumptionRecordActivityActivity;
import com.lordarix.duanju.ui.activity.LoginVerificationCodeActivity;
import com.lordarix.duanju.ui.activity.MainActivity;
import com.lordarix.duanju.ui.activity.MineCollectActivity;
import com.lordarix.duanju.ui.activity.MineHistoryActivity;
import com.lordarix.duanju.ui.activity.NewVipPayContinueActivity;
import com.lordarix.duanju.ui.activity.RechargeKbRecordActivity;
import com.lordarix.duanju.ui.activity.SimpleActivity;
import com.lordarix.duanju.ui.activity.TheaterDetailActivity;
import com.lordarix.duanju.ui.activity.WithDrawalActivity;

import java.util.List;

import activity.AppHelper;
import alipay.MainThreadPayCallback;
import loading.AdApi;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import pay.PayManager;

/**
 * 多个页面共用的 {@link Observer}，按 {@code kind} 分派到对应页面的处理逻辑。
 * {@code target} 为 {@link Object}，使用处按 kind 强转。
 */
public final class MultiObserver implements Observer {
    /**
     * Values 0 to 11 pick a branch. Every other value falls into the withdrawal branch.
     */
    public final int kind;
    /**
     * Held untyped because kind 1 receives an ActivityDebugBinding rather than an activity.
     */
    public final Object target;

    public MultiObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(final Object t) {
        switch (kind) {
            case 0: {
                AutoBuyRecordActivity target = (AutoBuyRecordActivity) this.target;
                List it = (List) t;
                Intrinsics.checkNotNullParameter(target, "this$0");
                // A null or empty list changes nothing, so the state layout keeps whatever it
                // showed before. Only a non-empty list reveals the content and hands the items to
                // the adapter.
                if (it != null && !it.isEmpty()) {
                    AppHelper.showView(((ActivityAutoBuyRecordBinding) target.getBinding()).contentView);
                    ((ActivityAutoBuyRecordBinding) target.getBinding()).stateLayout.showContent();
                    // A null adapter skips the hand-off, but the content view is already shown.
                    BindingAdapter bindingAdapter = target.adapter;
                    if (bindingAdapter != null) {
                        bindingAdapter.m(it);
                    }
                }
                break;
            }
            case 1: {
                ActivityDebugBinding binding = (ActivityDebugBinding) this.target;
                Boolean b = (Boolean) t;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                // First toggle pair, in the same pattern as DebugToggleObserver. A null Boolean
                // throws on unboxing.
                binding.toggleFirstOff.setSelected(!b);
                binding.toggleFirstOn.setSelected(b);
                break;
            }
            case 2: {
                // The emitted value is ignored. Every emission shows the empty state with a fixed
                // message.
                FreeKBRecordActivity target = (FreeKBRecordActivity) this.target;
                Intrinsics.checkNotNullParameter(target, "this$0");
                ((ActivityFreeKbRecordBinding) target.getBinding()).statusView.showEmpty("\u6682\u65e0\u8bb0\u5f55");
                break;
            }
            case 3: {
                KbConsumptionRecordActivityActivity target = (KbConsumptionRecordActivityActivity) this.target;
                List it = (List) t;
                Intrinsics.checkNotNullParameter(target, "this$0");
                // Like kind 0 but without a separate content view. An empty or null list leaves
                // the status view unchanged.
                if (it != null && !it.isEmpty()) {
                    ((ActivityKbConsumptionRecordActivityBinding) target.getBinding()).statusView.showContent();
                    BindingAdapter bindingAdapter = target.adapter;
                    if (bindingAdapter != null) {
                        bindingAdapter.m(it);
                    }
                }
                break;
            }
            case 4: {
                LoginVerificationCodeActivity target = (LoginVerificationCodeActivity) this.target;
                int defaultIndex = LoginVerificationCodeActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(target, "this$0");
                CommExtKt.showToast("\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f");
                // The countdown is 60000 ms, that is 60 seconds, restarted on every emission after
                // the toast.
                target.startCountdown(60000L);
                break;
            }
            case 5: {
                MainActivity it = (MainActivity) this.target;
                boolean isActive = MainActivity.isActive;
                String outLink = (String) t;
                Intrinsics.checkNotNullParameter(it, "this$0");
                // Null marks the cleared state. After the jump, null is posted, so any later
                // delivery of that cleared value reaches this branch as null and is skipped here.
                if (outLink != null) {
                    // 收到出链数据后标记并跳转，再清空以便下次复用
                    it.intentHandled = true;
                    it.handleOutLinkJump();
                    ((MutableLiveData) OutLinkExtKt.outLinkInfoLd.getValue()).postValue(null);
                }
                break;
            }
            case 6: {
                MineCollectActivity target = (MineCollectActivity) this.target;
                Intrinsics.checkNotNullParameter(target, "this$0");
                // Only page 0 of the pager reacts. XOR with true negates the value, so the edit
                // view is shown for false and hidden for true.
                if (((ActivityMineCollectBinding) target.getBinding()).viewPager.getCurrentItem()
                        == 0) {
                    AppHelper.setViewVisibleOrInvisible(
                            ((ActivityMineCollectBinding) target.getBinding()).editView,
                            ((Boolean) t) ^ true);
                }
                break;
            }
            case 7: {
                MineHistoryActivity target = (MineHistoryActivity) this.target;
                int initialIndex = MineHistoryActivity.initialIndex;
                Pair pair = (Pair) t;
                Intrinsics.checkNotNullParameter(target, "this$0");
                // The first element of the pair picks the path. True finishes a refresh with the
                // second element passed through. False finishes a load-more as successful.
                if (((Boolean) pair.getFirst()).booleanValue()) {
                    ((ActivityMineHistoryBinding) target.getBinding()).refreshLayout.finish(
                            true, (Boolean) pair.getSecond());
                } else {
                    ((ActivityMineHistoryBinding) target.getBinding()).refreshLayout.finishLoadMore(true);
                }
                break;
            }
            case 8: {
                NewVipPayContinueActivity target = (NewVipPayContinueActivity) this.target;
                int UNSET_CODE = NewVipPayContinueActivity.UNSET_CODE;
                Resource resource = (Resource) t;
                // getClass() here only forces a null check: a null target throws
                // NullPointerException.
                target.getClass();
                // States are tested in order: loading, then successful, then fail. A resource in
                // none of these states does nothing.
                if (resource.isLoading()) {
                    AdApi.showLoading(target, "\u652f\u4ed8\u4e2d...", null);
                } else if (resource.isSuccessful()) {
                    VipPayBean data = (VipPayBean) resource.getData();
                    if (data != null) {
                        int payWay = data.getPay_way();
                        // pay_way 1 uses the wx parameters and 2 uses the ali string. Any other
                        // value starts no payment but still reaches dismissLoading below.
                        if (payWay != 1) {
                            if (payWay == 2) {
                                String aliPayParam = data.getAli_pay_param();
                                AdApi.showLoading(target, "\u652f\u4ed8\u4e2d...", null);
                                VipPayResultListener resultListener = new VipPayResultListener(target);
                                // Throws when the ali parameter is null, before any thread is
                                // started.
                                Intrinsics.checkNotNullParameter(aliPayParam, "payCode");
                                // 在子线程发起支付，结果经主线程 Handler 回调
                                Handler handler = new Handler(Looper.getMainLooper());
                                MainThreadPayCallback callback = new MainThreadPayCallback(handler, resultListener);
                                // The task gets the activity, the pay string, the constant 1 and
                                // the main-thread callback. A fresh Thread is created for each
                                // successful emission with pay_way 2.
                                androidx.media3.exoplayer.drm.s_2 payTask = new androidx.media3.exoplayer.drm.s_2(target,
                                        aliPayParam, 1, callback);
                                new Thread(payTask).start();
                            }
                        } else {
                            WxVipPayBean wxPayParam = data.getWx_pay_param();
                            if (wxPayParam != null) {
                                AdApi.showLoading(target, "\u652f\u4ed8\u4e2d...", null);
                                target.setWxPayPending(true);
                                PayManager.Holder.INSTANCE.pay(wxPayParam);
                            }
                        }
                    }
                    // Runs for every successful resource, including one whose data is null or
                    // whose wx parameters are null.
                    AdApi.dismissLoading();
                } else if (resource.isFail()) {
                    // On failure, the resource message is shown and any loading indicator is
                    // dismissed.
                    Toaster.show(resource.getMsg(), false, null, null, null, 30);
                    AdApi.dismissLoading();
                }
                break;
            }
            case 9: {
                RechargeKbRecordActivity target = (RechargeKbRecordActivity) this.target;
                Pair pair = (Pair) t;
                Intrinsics.checkNotNullParameter(target, "this$0");
                // Same as kind 7, except that finish receives the first element, which is always
                // true on this path, instead of a literal.
                if (((Boolean) pair.getFirst()).booleanValue()) {
                    ((ActivityRechargeKbRecordBinding) target.getBinding()).refreshLayout.finish(
                            (Boolean) pair.getFirst(), (Boolean) pair.getSecond());
                } else {
                    ((ActivityRechargeKbRecordBinding) target.getBinding()).refreshLayout.finishLoadMore(true);
                }
                break;
            }
            case 10: {
                SimpleActivity it = (SimpleActivity) this.target;
                boolean isActive = SimpleActivity.isActive;
                boolean success = (Boolean) t;
                Intrinsics.checkNotNullParameter(it, "this$0");
                // Only false ends the refresh. True leaves it running, and null throws on
                // unboxing.
                if (!success) {
                    ((ActivitySimpleBinding) it.getBinding()).refreshLayout.finishRefresh(true);
                }
                break;
            }
            case 11: {
                TheaterDetailActivity it = (TheaterDetailActivity) this.target;
                Resource resource = (Resource) t;
                // As in kind 8, getClass() only null-checks the target.
                it.getClass();
                // Only a successful resource is rendered. Loading and failure states are ignored
                // by this branch.
                if (resource.isSuccessful()) {
                    BindingAdapter bindingAdapter = it.adapter;
                    if (bindingAdapter != null) {
                        bindingAdapter.m((List) resource.getData());
                    } else {
                        // A null adapter is reported as an uninitialized adapter property and
                        // throws. The throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                }
                break;
            }
            default: {
                WithDrawalActivity target = (WithDrawalActivity) this.target;
                WithDrawalBindInfo withDrawalBindInfo = (WithDrawalBindInfo) t;
                Intrinsics.checkNotNullParameter(target, "this$0");
                ((ActivityWithDrawalBinding) target.getBinding()).stateLayout.showContent();
                // Only type 2 entries change the UI. Type 1 and all other types are skipped. If
                // several type 2 entries exist, the last one sets the text and changeBind.
                for (WithDrawalInfo it : withDrawalBindInfo.getInfo()) {
                    switch (it.getType()) {
                        case 1:
                            break;
                        case 2:
                            // Set only for a type 2 entry. The check after the loop reads it to
                            // choose between the bound and unbound layouts.
                            target.bound = true;
                            TextView bindButton = ((ActivityWithDrawalBinding) target.getBinding()).bindButton;
                            ((TextView) bindButton).setText("\u6362\u7ed1");
                            target.changeBind = it.getChange_bind();
                            TextView bindTextView = ((ActivityWithDrawalBinding) target.getBinding()).bindInfoText;
                            AppHelper.setViewVisibleOrInvisible(((TextView) bindTextView),
                                    true);
                            TextView tv = ((ActivityWithDrawalBinding) target.getBinding()).bindInfoText;
                            String nickname = it.getNickname();
                            String ret;
                            // Text priority: a non-empty nickname wins. Otherwise, if both payee
                            // id and payee name are empty, a plain label is used. Otherwise the
                            // text is the name, a space and the masked id.
                            if (nickname != null && nickname.length() != 0) {
                                StringBuilder builder = new StringBuilder();
                                builder.append("\u5df2\u7ed1\u5b9a\uff1a");
                                builder.append(it.getNickname());
                                ret = builder.toString();
                            } else if (TextUtils.isEmpty(it.getPayee_id())
                                    && TextUtils.isEmpty(it.getPayee_name())) {
                                ret = "\u5df2\u7ed1\u5b9a";
                            } else {
                                String payeeId = it.getPayee_id();
                                // A null payee id becomes empty so that contains does not throw.
                                String str = payeeId == null ? "" : payeeId;
                                String maskedId = "";
                                // An id containing @ is masked as an email. Anything else is
                                // masked as a phone number.
                                if (str.contains("@")) {
                                    // 邮箱：只保留首字符和域名
                                    StringBuilder builder = new StringBuilder();
                                    String payeeName = it.getPayee_name();
                                    if (payeeName == null) {
                                        payeeName = "";
                                    }
                                    builder.append(payeeName);
                                    builder.append(' ');
                                    String email = it.getPayee_id();
                                    if (!TextUtils.isEmpty(email)) {
                                        if (!TextUtils.isEmpty(email)) {
                                            email = email.substring(0, 1) + "****@" + email.split("@")[1];
                                        }
                                        maskedId = email;
                                    }
                                    builder.append(maskedId);
                                    ret = builder.toString();
                                } else {
                                    // 手机号：隐藏中间四位
                                    StringBuilder builder = new StringBuilder();
                                    String payeeName = it.getPayee_name();
                                    if (payeeName == null) {
                                        payeeName = "";
                                    }
                                    builder.append(payeeName);
                                    builder.append(' ');
                                    String phone = it.getPayee_id();
                                    if (!TextUtils.isEmpty(phone)) {
                                        try {
                                            if (!TextUtils.isEmpty(phone)) {
                                                // For 12300001111 the groups keep 123 and 1111,
                                                // giving 123****1111. An id with no run of eleven
                                                // digits is left unchanged.
                                                phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})",
                                                        "$1****$2");
                                            }
                                        } catch (Exception e) {
                                            // 脱敏失败时保留原值
                                        }
                                        maskedId = phone;
                                    }
                                    builder.append(maskedId);
                                    ret = builder.toString();
                                }
                            }
                            tv.setText((CharSequence) ret);
                            break;
                    }
                }
                // With no type 2 entry, the button and info text fall back to the unbound state
                // and the info text is hidden.
                if (!target.bound) {
                    ((ActivityWithDrawalBinding) target.getBinding()).bindButton.setText(
                            "\u7ed1\u5b9a");
                    ((ActivityWithDrawalBinding) target.getBinding()).bindInfoText.setText("");
                    AppHelper.setViewVisibleOrInvisible(((ActivityWithDrawalBinding) target.getBinding()).bindInfoText, false);
                    break;
                }
                break;
            }
        }
    }
}
