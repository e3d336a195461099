// Stand-in for FlowCamera (com.hbzhou.open.flowcamera, a CameraX capture view, not served by any
// registry; the camera is a device not available here):
// a black preview area with a back button on the left and a capture button in the middle. With no
// camera device, pressing capture reports an error to the listener.
package com.hbzhou.open.flowcamera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.hbzhou.open.flowcamera.listener.ClickListener;
import com.hbzhou.open.flowcamera.listener.FlowCameraListener;

public class CustomCameraView extends FrameLayout {

    /** The error code given when there is no camera to capture with. */
    public static final int ERROR_NO_CAMERA = 1;

    private FlowCameraListener flowCameraListener;
    private ClickListener leftClickListener;
    private int captureMode;
    private int recordVideoMaxTime = 10;

    public CustomCameraView(Context context) {
        this(context, null);
    }

    public CustomCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        float density = getResources().getDisplayMetrics().density;

        TextView back = new TextView(context);
        back.setText("\u2039");
        back.setTextColor(Color.WHITE);
        back.setTextSize(36);
        back.setGravity(Gravity.CENTER);
        LayoutParams backParams = new LayoutParams((int) (64 * density), (int) (64 * density),
                Gravity.BOTTOM | Gravity.START);
        backParams.setMargins((int) (24 * density), 0, 0, (int) (40 * density));
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });
        addView(back, backParams);

        View capture = new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        capture.setBackground(circle);
        LayoutParams captureParams = new LayoutParams((int) (72 * density), (int) (72 * density),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        captureParams.bottomMargin = (int) (36 * density);
        capture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flowCameraListener != null) {
                    flowCameraListener.onError(ERROR_NO_CAMERA, "no camera available", null);
                }
            }
        });
        addView(capture, captureParams);
    }

    /** The camera would open and close with owner's lifecycle. */
    public void setBindToLifecycle(LifecycleOwner owner) {
    }

    /** Photos, videos, or both. */
    public void setCaptureMode(int captureMode) {
        this.captureMode = captureMode;
    }

    /** The longest video, in seconds. */
    public void setRecordVideoMaxTime(int seconds) {
        this.recordVideoMaxTime = seconds;
    }

    public void setFlowCameraListener(FlowCameraListener listener) {
        this.flowCameraListener = listener;
    }

    /** The back button on the left. */
    public void setLeftClickListener(ClickListener listener) {
        this.leftClickListener = listener;
    }
}
