package model;

/**
 * Where a tab title sits in a navigator, in pixels: a/b/c/d = left, top, right, bottom of the
 * tab, e/f/g/h = left, top, right, bottom of its content (text).
 */
public class PositionData {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public int h;
}
