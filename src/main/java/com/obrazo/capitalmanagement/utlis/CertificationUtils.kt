/*
 * Styles a TextView as a certification status label. The view is first made visible. The state
 * then picks the label text, the tint of its drawables and its text color. The two problem states
 * share the primary color and differ only in their prompt text.
 */
package com.obrazo.capitalmanagement.utlis

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obrazo.capitalmanagement.CertificationState
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setDrawableTintResource

class CertificationUtils {
    companion object {

        fun setState(textView: TextView, state: Int?) {
            textView.visibility = View.VISIBLE
            // A null or unmatched state leaves the view visible with whatever text and colors it
            // had before.
            when (state) {
                // While under review, both the tint and the text use the light color.
                CertificationState.CERTIFICATING -> {
                    textView.setText(R.string.reviewing)
                    textView.setDrawableTintResource(R.color.lightTextColor)
                    textView.setTextColor(
                        ContextCompat.getColor(
                            textView.context,
                            R.color.lightTextColor
                        )
                    )
                }

                CertificationState.CERTIFICATION_SUCCESS -> {
                    // This is the only state whose drawable tint, the light color, differs from
                    // its text color, the normal text color.
                    textView.setText(R.string.certificated)
                    textView.setDrawableTintResource(R.color.lightTextColor)
                    textView.setTextColor(
                        ContextCompat.getColor(
                            textView.context,
                            R.color.textColor
                        )
                    )
                }

                CertificationState.CERTIFICATION_FAILURE -> {
                    // Failure and not-certified both use the primary color for tint and text.
                    textView.setText(R.string.recertification)
                    textView.setDrawableTintResource(R.color.colorPrimary)
                    textView.setTextColor(
                        ContextCompat.getColor(
                            textView.context,
                            R.color.colorPrimary
                        )
                    )
                }

                CertificationState.NOT_CERTIFIED -> {
                    textView.setText(R.string.go_certification)
                    textView.setDrawableTintResource(R.color.colorPrimary)
                    textView.setTextColor(
                        ContextCompat.getColor(
                            textView.context,
                            R.color.colorPrimary
                        )
                    )
                }
            }
        }
    }
}
