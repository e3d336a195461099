// Stand-in for FlowCamera (com.hbzhou.open.flowcamera, a CameraX capture view, not served by any
// registry; the camera is a device not available here):
// the outcome of a capture.
package com.hbzhou.open.flowcamera.listener;

import java.io.File;

public interface FlowCameraListener {

    void captureSuccess(File file);

    void recordSuccess(File file);

    void onError(int videoCaptureError, String message, Throwable cause);
}
