// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary, not served by any
// registry): whether the text shows in full (expanded) or cut to its line limit (contracted).
package com.ctetin.expandabletextviewlibrary.app;

public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
