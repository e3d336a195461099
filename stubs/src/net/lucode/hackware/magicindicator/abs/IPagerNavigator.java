// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by any registry):
// what a navigator held by MagicIndicator receives from it.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when MagicIndicator takes this navigator in: it builds its views here. */
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
