/*
 * Screen that hosts the signed expert list. It shows the header's right button as a tinted search
 * icon that opens SearchSignedExpertActivity and sets the title text. On first creation it adds
 * SignedExpertListFragment to the container. The customServiceType value is passed to the base
 * activity's custom-service handling.
 */
package com.obrazo.capitalmanagement.ui.homepage.signed_expert

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obrazo.capitalmanagement.CustomServiceType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setDrawableTint
import com.obrazo.capitalmanagement.ui.base.BaseContainerWithCustomServiceActivity

class SignedExertActivity : BaseContainerWithCustomServiceActivity() {


    override var customServiceType: Int = CustomServiceType.SIGNED_EXPERT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ib_right = findViewById<ImageButton>(R.id.ib_right)
        // The button is made visible here and given its icon, tint and click action before use.
        ib_right.visibility = View.VISIBLE
        ib_right.setImageResource(R.mipmap.ic_search_white)
        (ib_right as ImageView).setDrawableTint(ContextCompat.getColor(this, R.color.textColor))
        ib_right.setOnClickListener {
            startActivity(Intent(this, SearchSignedExpertActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_title).text = "签约大咖列表"
        // On first creation only; after recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.container, SignedExpertListFragment())
            .commit()
    }
}
