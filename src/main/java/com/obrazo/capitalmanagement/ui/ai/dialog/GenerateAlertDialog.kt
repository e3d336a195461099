/*
 * Shows a dialog that either starts a new AI report or opens the existing report `reportId`, and
 * displays the remaining free count stored in Prefs under "leftFreeCount". Every button closes the
 * dialog after acting, and generation is refused with a toast when the stored count is "0".
 */
package com.obrazo.capitalmanagement.ui.ai.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.body.GenerateReportBody
import com.obrazo.capitalmanagement.ui.ai.AiReportDetailsActivity
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.showToast

class GenerateAlertDialog(val context: Context, val reportId: String, val body: GenerateReportBody) {
    private val dialog: AlertDialog

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_generate_alert, null)
        val builder = AlertDialog.Builder(context, R.style.Dialog_NoTitle)
            .setView(view)

        // Created before the listeners are attached so that dismiss() has a dialog to close when
        // any button is tapped.
        dialog = builder.create()

        // Shows the stored string unchanged, or "0" when nothing has been saved yet.
        view.findViewById<TextView>(R.id.tv_free_count).text = Prefs.getString("leftFreeCount", "0")

        // This id resolves through the rxgalleryfinal library's R class, so the inflated layout
        // must contain a view with that id.
        view.findViewById<ImageButton>(cn.finalteam.rxgalleryfinal.R.id.ib_close).setOnClickListener {
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_generate_report).setOnClickListener {
            // Prefs is read again at tap time rather than trusting the text shown, and only the
            // exact string "0" blocks generation.
            if (Prefs.getString("leftFreeCount", "0") == "0") {
                showToast(R.string.no_free_count)
                dismiss()
                return@setOnClickListener
            }
            AiReportGenerater.showGenerateDialog(body)
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_watch_report).setOnClickListener {
            // Opens the report whose id was given to the constructor.
            AiReportDetailsActivity.start(context, reportId)
            dismiss()
        }
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
