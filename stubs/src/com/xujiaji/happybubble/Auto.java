// Stand-in for happy-bubble (com.xujiaji.happybubble, not served by any registry): where a
// BubbleDialog may place itself around the clicked view.
package com.xujiaji.happybubble;

public enum Auto {
    /** Above the clicked view when there is room for the bubble, otherwise below it. */
    UP_AND_DOWN
}
