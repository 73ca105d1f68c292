// Stand-in for AndroidPicker WheelPicker (com.github.gzu-liyujiang.AndroidPicker, not served by the
// registry): the picker's text formatter (renamed picker.PickerView.ValueFormatter), which turns
// wheel values into the labels shown for hours, minutes and plain numbers (years).
package picker;

public final class PickerView {
    private PickerView() {}

    public interface ValueFormatter {
        String formatHour(int value);

        String formatMinute(int value);

        String formatNumber(int value);
    }
}
