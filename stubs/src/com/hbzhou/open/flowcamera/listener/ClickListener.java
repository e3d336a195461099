// Stand-in for FlowCamera (com.hbzhou.open.flowcamera, a CameraX capture view, not served by any
// registry; the camera is a device not available here):
// a click on one of the view's buttons.
package com.hbzhou.open.flowcamera.listener;

public interface ClickListener {
    void onClick();
}
