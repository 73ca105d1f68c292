package app.listeners;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.lordarix.duanju.app.BaseActivity;
import com.lordarix.duanju.databinding.ActivityDebugBinding;
import com.lordarix.duanju.mine.viewmodel.MessageCenterViewModel;
import com.lordarix.duanju.ui.activity.DebugActivity;
import com.lordarix.duanju.ui.activity.MessageCenterActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * 同时充当刷新监听与 {@link ActivityResultCallback}：刷新时重新加载
 * {@code MessageCenterActivity} 的数据，收到结果时在 {@code DebugActivity} 中显示所选图片。
 */
public final class RefreshResultCallback implements ActivityResultCallback, OnRefreshListener {

    /**
     * This one field serves both roles, so it must be a MessageCenterActivity when onRefresh() is called
     * and a DebugActivity when onActivityResult() is called. Otherwise the cast throws
     * ClassCastException at call time.
     */
    public final BaseActivity activity;

    public RefreshResultCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(final RefreshLayout refreshLayout) {
        MessageCenterActivity target = (MessageCenterActivity) this.activity;
        Intrinsics.checkNotNullParameter(target, "this$0");
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        ((MessageCenterViewModel) target.getViewModel()).loadMessages();
    }

    @Override
    public final void onActivityResult(final Object result) {
        DebugActivity target = (DebugActivity) this.activity;
        Uri uri = (Uri) result;
        Intrinsics.checkNotNullParameter(target, "this$0");
        com.bumptech.glide.Glide.with(target)
                .load(uri)
                .into(((ActivityDebugBinding) target.getBinding()).previewImage);
    }
}
