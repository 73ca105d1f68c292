// Stand-in for AndroidPicker WheelPicker (com.github.gzu-liyujiang.AndroidPicker, not served by the
// registry): the date formatter with units (renamed picker.DateFormatter), e.g. 2024年, 6月, 1日.
package picker;

public class DateFormatter implements com.github.gzuliyujiang.wheelpicker.contract.DateFormatter {
    @Override
    public String formatYear(int year) {
        return year + "年";
    }

    @Override
    public String formatMonth(int month) {
        return month + "月";
    }

    @Override
    public String formatDay(int day) {
        return day + "日";
    }
}
