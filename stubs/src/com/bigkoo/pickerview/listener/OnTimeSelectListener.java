// Stand-in for PickerView (com.bigkoo.pickerview, not served by any registry): receives the date
// a date or month picker's wheels were left on, when its confirm button is pressed.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
