// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served by the registry):
// a tab title. The app calls it by short names: a = onEnter, b = onSelected, c = onDeselected, d = onLeave.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    /** onEnter: the title is becoming selected by enterPercent (0..1). */
    void a(float enterPercent, int index, int totalCount, boolean leftToRight);

    /** onSelected. */
    void b(int index, int totalCount);

    /** onDeselected. */
    void c(int index, int totalCount);

    /** onLeave: the title is losing the selection by leavePercent (0..1). */
    void d(float leavePercent, int index, int totalCount, boolean leftToRight);
}
