// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served by the registry):
// the navigator a MagicIndicator shows. a() is the short name the app calls for notifyDataSetChanged().
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    /** Short name of notifyDataSetChanged(). */
    default void a() {
        notifyDataSetChanged();
    }
}
