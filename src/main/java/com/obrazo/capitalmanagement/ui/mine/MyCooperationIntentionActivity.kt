/*
 * Holds MyCooperationIntentionFragment in a plain container, below a fixed title and a back button
 * that closes the screen.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.business.MyCooperationIntentionFragment
import com.brivilin.ultra.base.BaseActivity
import io.rong.sticker.R as StickerR

class MyCooperationIntentionActivity : BaseActivity(R.layout.activity_common_container) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "我的业务需求"
        // After recreation, the fragment manager puts back the fragment it saved, so adding it
        // again would create a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(
            StickerR.id.container,
            MyCooperationIntentionFragment()
        )
            .commit()
    }
}
