// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served by the registry):
// a TextView title that switches between a normal and a selected colour.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    protected int selectedColor;
    protected int normalColor;

    /**
     * Unlike the library, this constructor sets no 10dp side padding and no end ellipsis.
     */
    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    @Override
    public void a(float enterPercent, int index, int totalCount, boolean leftToRight) {
    }

    @Override
    public void b(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void c(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void d(float leavePercent, int index, int totalCount, boolean leftToRight) {
    }
}
