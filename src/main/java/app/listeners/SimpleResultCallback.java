/*
 * Serves two hosts through one field. As a refresh listener, it asks the SimpleActivity view model
 * to load data. As an activity-result callback, it shows the feedback image on the DebugActivity
 * when the result is true. The field must hold the activity type matching the callback that fires,
 * otherwise the cast throws ClassCastException.
 */
package app.listeners;

import androidx.activity.result.ActivityResultCallback;

import com.lib.base_module.baseUI.BaseViewModelActivity;
import com.lordarix.duanju.databinding.ActivityDebugBinding;
import com.lordarix.duanju.ui.activity.DebugActivity;
import com.lordarix.duanju.ui.activity.SimpleActivity;
import com.lordarix.duanju.ui.viewmodel.SimpleViewModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * 同时充当刷新类监听与 {@link ActivityResultCallback}：监听回调时让
 * {@code SimpleActivity} 的 ViewModel 加载数据，拍照成功后在 {@code DebugActivity} 中显示图片。
 */
public final class SimpleResultCallback implements ActivityResultCallback, OnRefreshListener {

    public final BaseViewModelActivity activity;

    public SimpleResultCallback(BaseViewModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(final RefreshLayout refreshLayout) {
        SimpleActivity target = (SimpleActivity) this.activity;
        boolean isActive = SimpleActivity.isActive;
        Intrinsics.checkNotNullParameter(target, "this$0");
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        ((SimpleViewModel) target.getViewModel()).loadData();
    }

    @Override
    public final void onActivityResult(final Object result) {
        DebugActivity target = (DebugActivity) this.activity;
        // A false result leaves the preview untouched. A null result fails the not-null check
        // before the if is reached.
        Boolean it = (Boolean) result;
        Intrinsics.checkNotNullParameter(target, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        if (it) {
            target.getFeedbackImageUri();
            // The image comes from the stored feedback URI on the activity, not from the result,
            // which only reports success.
            com.bumptech.glide.Glide.with(target)
                    .load(target.getFeedbackImageUri())
                    .into(((ActivityDebugBinding) target.getBinding()).previewImage);
        }
    }
}
