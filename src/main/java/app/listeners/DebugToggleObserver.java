/*
 * Reflects a Boolean LiveData value on a pair of debug-page toggles: the second pair for kind 0
 * and the third pair for any other kind. Exactly one view of the pair ends up selected.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.lordarix.duanju.databinding.ActivityDebugBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * {@code DebugActivity} 中按布尔值切换一对开关选中状态的 {@link Observer}，
 * {@code kind} 区分操作的是哪一对开关。
 */
public final class DebugToggleObserver implements Observer {

    public final int kind;
    public final ActivityDebugBinding binding;

    public DebugToggleObserver(ActivityDebugBinding binding, int kind) {
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public final void onChanged(final Object t) {
        switch (kind) {
            case 0: {
                ActivityDebugBinding binding = this.binding;
                // Unboxing in !it throws NullPointerException if the LiveData emits null, so the
                // source must hold a non-null Boolean.
                Boolean it = (Boolean) t;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                binding.toggleSecondOff.setSelected(!it);
                binding.toggleSecondOn.setSelected(it);
                break;
            }
            default: {
                ActivityDebugBinding binding = this.binding;
                Boolean it = (Boolean) t;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                // The off view takes the negation and the on view takes the value, as in the kind
                // 0 branch.
                binding.toggleThirdOff.setSelected(!it);
                binding.toggleThirdOn.setSelected(it);
                break;
            }
        }
    }
}
