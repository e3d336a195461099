/*
 * Hosts the full new-share subscription list in a SubscribeNewSharesFragment under a fixed title.
 * It also turns the right-hand header button into a search entry point.
 */
package com.obrazo.capitalmanagement.ui.homepage.new_shares

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setDrawableTint
import com.brivilin.ultra.base.BaseActivity

class SubscribeNewSharesActivity : BaseActivity(R.layout.activity_common_container) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "大股东认购新股"

        // The icon, the grey tint and the visibility all apply to the same R.id.ib_right button,
        // which the common container layout provides.
        findViewById<ImageButton>(R.id.ib_right).setImageResource(R.mipmap.ic_search_big)
        findViewById<ImageButton>(R.id.ib_right).setDrawableTint(ContextCompat.getColor(this, R.color.grayTextColor))
        findViewById<ImageButton>(R.id.ib_right).setVisibility(View.VISIBLE)

        findViewById<ImageButton>(R.id.ib_right).setOnClickListener {
            // Only the class is passed, so the search screen opens without a keyword extra. Its
            // input starts empty and its result fragment receives a null keyword.
            startActivity(SearchSubscribeNewSharesActivity::class.java)
        }
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.container, SubscribeNewSharesFragment()).commit()
    }
}
