// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by any registry):
// a title of CommonNavigator. The navigator tells each title how selected it is.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    /** The page of this title became the current one. */
    void onSelected(int index, int totalCount);

    /** The page of this title stopped being the current one. */
    void onDeselected(int index, int totalCount);

    /**
     * While the pager moves away from this title: 0 means fully selected, 1 fully left.
     * leftToRight tells whether the pager moves towards higher pages.
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** While the pager moves onto this title: 0 means not selected, 1 fully selected. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
