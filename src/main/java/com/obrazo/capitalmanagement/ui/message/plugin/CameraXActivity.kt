/*
 * Hosts a capture view and returns what it produces to the caller. A taken photo finishes with
 * result code 101 and a recorded video with 102. Each result carries the file's absolute path
 * under the "path" extra, which CameraPlugin reads.
 */
package com.obrazo.capitalmanagement.ui.message.plugin

import android.content.Intent
import android.os.Bundle
import com.hbzhou.open.flowcamera.listener.FlowCameraListener
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity
import kotlinx.android.synthetic.main.activity_camerax.*
import java.io.File

class CameraXActivity : BaseActivity(R.layout.activity_camerax) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ties the camera view to this activity's lifecycle before the mode, time limit and
        // listener are set.
        flowCamera.setBindToLifecycle(this)
        flowCamera.setCaptureMode(259)
        flowCamera.setRecordVideoMaxTime(10)
        flowCamera.setFlowCameraListener(object : FlowCameraListener {
            override fun captureSuccess(file: File) {
                val intent = Intent()
                intent.putExtra("path", file.absolutePath)
                setResult(101, intent)
                finish()
            }

            override fun recordSuccess(file: File) {
                val intent = Intent()
                intent.putExtra("path", file.absolutePath)
                setResult(102, intent)
                finish()
            }

            override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {

            }
        })
        // The left button leaves through onBackPressed instead of setResult, so no path extra is
        // sent back.
        flowCamera.setLeftClickListener { onBackPressed() }
    }
}
