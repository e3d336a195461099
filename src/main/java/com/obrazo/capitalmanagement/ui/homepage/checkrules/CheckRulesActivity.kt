/*
 * Screen for checking rules, with a search bar, a voice-search button and a CheckRulesListFragment
 * in its container. Tapping search opens SearchLawActivity with no query. Pressing the voice
 * button asks for the audio and storage permissions, then shows the recognizer overlay and starts
 * listening. Releasing the button stops listening. Recognized text is added to tv_search, and a
 * final result with non-empty text starts a search. onResume clears the field, so a new voice
 * query starts empty.
 */
package com.obrazo.capitalmanagement.ui.homepage.checkrules

import android.Manifest
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.WebViewPool
import com.obrazo.capitalmanagement.ui.common.dialog.RecognizerDialog
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.apply4Permissions
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_check_rules.*

class CheckRulesActivity : BaseActivity(R.layout.activity_check_rules) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener {
            finish()
        }
        tv_search.setOnClickListener {
            // A null query opens the search screen with an empty search.
            search(null)
        }
        StatusBarUtils.transparencyBar(this)
        iv_voice_search.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startRecognizer()

                    }
                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_UP -> {
                        stopRecognizer()
                    }
                }
                // Returning true for every action keeps this view receiving the UP or CANCEL that
                // follows DOWN.
                return true
            }
        })
        // Turned off so that releasing the button, not the recognizer, ends listening.
        recognizer_view.isAutoStop = false
        // Each recognized piece is appended, so partial results build up one query until the final
        // result.
        recognizer_view.setOnRecognizedListener{ text, isFinal ->
            tv_search.append(text)
            if (isFinal) {
                if (!isEmpty(tv_search.text.toString())) {
                    search(tv_search.text.toString())
                }
                fl_recognizer.visibility = View.GONE
            }
        }
        recognizer_view.setRecognizedErrorListener {
            fl_recognizer.visibility = View.GONE
        }
        // Added only on first creation, because after a restore the fragment manager brings back
        // the earlier fragment and a second add would duplicate it.
        if (savedInstanceState == null) supportFragmentManager
            .beginTransaction()
            .add(R.id.container, CheckRulesListFragment())
            .commit()
        WebViewPool.init(this)
    }


    private fun search(text: String?) {
        startActivity(SearchLawActivity.getCallingIntent(this, text))
    }

    private var recognizerDialog: RecognizerDialog? = null

    private fun startRecognizer() {
        val message = getString(R.string.voice_input_permission_message)
        apply4Permissions(
            this,
            message,
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            fl_recognizer.visibility = View.VISIBLE
            recognizer_view.startRecognize()
        }
    }

    private fun stopRecognizer() {
        // Stops only if listening really began, which doesn't happen if the permissions were
        // refused or are still being asked for.
        if(recognizer_view.isRecognizing) {
            fl_recognizer.visibility = View.GONE
            recognizer_view.stopRecognize()
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the text so appended voice results don't join the last query.
        tv_search.text = ""
    }

}
