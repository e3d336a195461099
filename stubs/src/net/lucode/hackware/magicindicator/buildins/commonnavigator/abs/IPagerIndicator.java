// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by any registry):
// the indicator drawn under the titles of CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Where each title lies, in the indicator's coordinates; given after every layout. */
    void onPositionDataProvide(List<PositionData> dataList);
}
