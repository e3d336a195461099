// Stand-in for Curtain (com.qw.curtain, a guide-overlay library not served by any registry):
// a click on a view of a guide's top view.
package com.qw.curtain.lib;

import android.view.View;

public interface OnViewInTopClickListener {
    void onClick(View current, IGuide currentHost);
}
