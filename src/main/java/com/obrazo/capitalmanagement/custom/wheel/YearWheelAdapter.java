/*
 * Supplies a wheel picker with consecutive years from minValue to maxValue inclusive. When
 * hasRightNow is set, one extra last entry holds the localized "present" string, read through the
 * application context.
 */
package com.obrazo.capitalmanagement.custom.wheel;

import com.contrarywind.adapter.WheelAdapter;
import com.obrazo.capitalmanagement.App;
import com.obrazo.capitalmanagement.R;

public class YearWheelAdapter  implements WheelAdapter {

    private int minValue;
    private int maxValue;
    boolean hasRightNow;

    public YearWheelAdapter(int minValue, int maxValue, boolean hasRightNow) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.hasRightNow = hasRightNow;
    }

    @Override
    public Object getItem(int index) {
        // This check runs before the range check, so the last index returns the string and not a
        // year.
        if (hasRightNow && index == getItemsCount() - 1) {
            return App.Companion.getAppContext().getString(R.string.present);
        }
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        return 0;
    }

    @Override
    public int getItemsCount() {
        // Both ends count, plus the optional slot: 2000..2005 with hasRightNow gives 5 + 2 = 7
        // items.
        return maxValue - minValue + (hasRightNow ? 2 : 1);
    }

    @Override
    public int indexOf(Object o) {
        if (o instanceof String) {
            // Any string maps to the last slot, the "present" entry.
            return getItemsCount() - 1;
        }
        try {
            // An Integer 2003 with minValue 2000 gives index 3; a non-integer object makes the
            // cast throw, which yields -1.
            return (int) o - minValue;
        } catch (Exception e) {
            return -1;
        }
    }
}
