// Stand-in for Curtain (com.qw.curtain, a guide-overlay library not served by any registry):
// what a CurtainFlow's callback may do with the flow.
package com.qw.curtain.lib.flow;

import android.view.View;

public interface CurtainFlowInterface {

    /** A view of the top view of the guide on show. */
    <T extends View> T findViewInCurrentCurtain(int id);

    /** Closes the guide on show and shows the next one, or finishes after the last. */
    void push();

    /** Closes the guide on show and ends the flow. */
    void finish();
}
