// Stand-in for Curtain (com.qw.curtain, a guide-overlay library not served by any registry):
// the guide on show, as handed to the click listeners of its top view.
package com.qw.curtain.lib;

public interface IGuide {
    void dismissGuide();
}
