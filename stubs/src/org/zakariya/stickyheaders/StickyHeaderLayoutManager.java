// Stand-in for zakariya's stickyheaders (org.zakariya.stickyheaders, not served by any registry):
// lays a SectioningAdapter's rows out as a vertical list. Headers scroll with their sections
// (they are not pinned to the top).
package org.zakariya.stickyheaders;

import androidx.recyclerview.widget.LinearLayoutManager;

public class StickyHeaderLayoutManager extends LinearLayoutManager {

    public StickyHeaderLayoutManager() {
        // LinearLayoutManager keeps no reference to the context.
        super(null, VERTICAL, false);
    }
}
