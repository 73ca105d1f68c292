// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served by the registry):
// where one title sits in the navigator (a = left, b = top, c = right, d = bottom, then the text box).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int a;
    public int b;
    public int c;
    public int d;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int width() {
        return c - a;
    }

    public int height() {
        return d - b;
    }

    public int horizontalCenter() {
        return a + width() / 2;
    }

    public int verticalCenter() {
        return b + height() / 2;
    }
}
