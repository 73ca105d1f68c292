/*
 * Each run marks the refresh layout of the stored SimpleActivity as having no more data. The
 * activity is fixed at construction.
 */
package app.listeners;

import com.lordarix.duanju.databinding.ActivitySimpleBinding;
import com.lordarix.duanju.ui.activity.SimpleActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 在 {@code SimpleActivity} 的刷新布局上调用 {@code z(true)} 的 {@link Runnable}。
 */
public final class SimpleRefreshRunnable implements Runnable {

    public final SimpleActivity activity;

    public SimpleRefreshRunnable(SimpleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SimpleActivity target = this.activity;
        boolean isActive = SimpleActivity.isActive;
        // A runnable built with a null activity throws NullPointerException here when run.
        Intrinsics.checkNotNullParameter(target, "this$0");
        ((ActivitySimpleBinding) target.getBinding()).refreshLayout.setNoMoreData(true);
    }
}
