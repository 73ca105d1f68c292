package app.listeners;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.lordarix.duanju.app.BaseActivity;
import com.lordarix.duanju.databinding.ActivityDebugBinding;
import com.lordarix.duanju.mine.viewmodel.MessageCenterViewModel;
import com.lordarix.duanju.ui.activity.DebugActivity;
import com.lordarix.duanju.ui.activity.MessageCenterActivity;

import ha.f_2;

/**
 * 同时充当刷新监听与 {@link ActivityResultCallback}：刷新时重新加载
 * {@code MessageCenterActivity} 的数据，收到结果时在 {@code DebugActivity} 中显示所选图片。
 */
public final class RefreshResultCallback implements ActivityResultCallback, w5.e_2 {

    /**
     * This one field serves both roles, so it must be a MessageCenterActivity when c() is called
     * and a DebugActivity when onActivityResult() is called. Otherwise the cast throws
     * ClassCastException at call time.
     */
    public final BaseActivity activity;

    public RefreshResultCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void c(final u5.e_2 refreshLayout) {
        MessageCenterActivity target = (MessageCenterActivity) this.activity;
        int flag = MessageCenterActivity.DEFAULT_VALUE;
        f_2.f(target, "this$0");
        f_2.f(refreshLayout, "it");
        ((MessageCenterViewModel) target.getViewModel()).loadMessages();
    }

    @Override
    public final void onActivityResult(final Object result) {
        DebugActivity target = (DebugActivity) this.activity;
        int defaultValue = DebugActivity.DEFAULT_VALUE;
        Uri uri = (Uri) result;
        f_2.f(target, "this$0");
        com.bumptech.glide.c.b(target)
                .d(target)
                .f(uri)
                .F(((ActivityDebugBinding) target.getBinding()).previewImage);
    }
}
