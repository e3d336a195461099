// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by any registry):
// supplies CommonNavigator's titles and indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** The title of page index; a title that is not a View is left out. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);

    /** In adjust mode titles share the width in proportion to these weights. */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
