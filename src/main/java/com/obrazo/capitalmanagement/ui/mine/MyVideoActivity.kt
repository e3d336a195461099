/*
 * Opens the personal video page and only wires its chrome: the back button calls finish and the
 * title is set. Everything else on screen comes from the activity_my_video layout.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity

/**
 * 用户个人视频主页
 */
class MyVideoActivity : BaseActivity(R.layout.activity_my_video) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).setText(R.string.my_video)
    }
}
