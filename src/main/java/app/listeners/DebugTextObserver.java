/*
 * Mirrors a string LiveData value onto the selection state of debug-page views. Kind 0 selects the
 * on or off label, and any other kind selects one of the A to D options.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.lordarix.duanju.databinding.ActivityDebugBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * {@code DebugActivity} 中按文本值更新选项选中状态的 {@link Observer}，
 * {@code kind} 为 0 时处理开启/关闭两项，其余处理 A/B/C/D 四项。
 */
public final class DebugTextObserver implements Observer {

    public final int kind;
    public final ActivityDebugBinding binding;

    public DebugTextObserver(ActivityDebugBinding binding, int kind) {
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public final void onChanged(final Object t) {
        switch (kind) {
            case 0: {
                ActivityDebugBinding binding = this.binding;
                // At most one of the two views ends up selected. A value matching neither label,
                // or null, clears both, because areEqual returns false for null.
                String it = (String) t;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                binding.textStateOn.setSelected(Intrinsics.areEqual("开启", it));
                binding.textStateOff.setSelected(Intrinsics.areEqual("关闭", it));
                break;
            }
            default: {
                ActivityDebugBinding binding = this.binding;
                String it = (String) t;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                // Each option is compared on its own, so a value outside A to D leaves all four
                // unselected.
                binding.optionA.setSelected(Intrinsics.areEqual("A", it));
                binding.optionB.setSelected(Intrinsics.areEqual("B", it));
                binding.optionC.setSelected(Intrinsics.areEqual("C", it));
                binding.optionD.setSelected(Intrinsics.areEqual("D", it));
                break;
            }
        }
    }
}
