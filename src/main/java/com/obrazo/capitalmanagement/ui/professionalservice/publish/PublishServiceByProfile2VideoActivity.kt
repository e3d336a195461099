/*
 * Shows the profile-to-video publish screen, sets its title to the publish-service string, and
 * closes it when the back button is tapped.
 */
package com.obrazo.capitalmanagement.ui.professionalservice.publish

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView

import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity

class PublishServiceByProfile2VideoActivity : BaseActivity(R.layout.activity_pubish_service_by_profile_to_video) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).setText(R.string.publish_service)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
    }
}
