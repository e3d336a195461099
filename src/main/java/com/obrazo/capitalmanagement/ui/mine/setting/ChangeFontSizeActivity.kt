/*
 * Lets the user pick a font scale on a `FontSizeView` slider and previews it on a sample text
 * view. The scale goes from 0.875 in steps of 0.125. Save stores `fontSizeScale` under
 * "FONT_SCALE`, closes every activity and starts the splash screen again.
 */
package com.obrazo.capitalmanagement.ui.mine.setting

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.SplashActivity
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.custom.FontSizeView
import com.brivilin.ultra.finishAllActivity
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.px2sp

/**
 * 修改字体大小
 */
class ChangeFontSizeActivity : BaseActivity(R.layout.activity_change_font_size) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_right).setText(R.string.save)
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // After saving, every open activity is closed and the app is entered again through the
            // splash screen.
            Prefs.save("FONT_SCALE", fontSizeScale)
            finishAllActivity()
            startActivity(SplashActivity::class.java)
        }
        findViewById<TextView>(R.id.tv_title).setText(R.string.change_font_size)

        // 0.875 为最小缩放，每档 0.125
        val defaultPosition = ((fontSizeScale - 0.875) / 0.125).toInt()
        findViewById<FontSizeView>(R.id.fsv).setDefaultPosition(defaultPosition)
        findViewById<FontSizeView>(R.id.fsv).setChangeCallbackListener {
            val textSize = resources.getDimensionPixelSize(R.dimen.sp_stander)
            // The slider position maps back to a scale, so position 3 gives 3 * 0.125 + 0.875 =
            // 1.25.
            fontSizeScale = (it * 0.125 + 0.875).toFloat()
            // The standard size dimension is converted from pixels to sp and multiplied by the
            // chosen scale for the preview.
            changeTextSize(fontSizeScale * px2sp(this, textSize))
        }
    }

    private fun changeTextSize(textSize: Float) {
        findViewById<TextView>(R.id.tv_text).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
    }

}
