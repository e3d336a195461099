// Stand-in for com.contrarywind:wheelview (PickerView by Bigkoo), which no registry serves:
// only the interface the program's picker beans implement.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
