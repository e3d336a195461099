/*
 * Collects the receiver's name, phone, address and wechat number and submits them for the book id
 * passed as the "id" extra. Name and phone are prefilled from App. A shared text listener enables
 * the confirm button only while the first three fields are non-empty. The observer of the request
 * hides the loading state, toasts the message, and on success posts OnReceiveBookSuccessEvent and
 * closes.
 */
package com.obrazo.capitalmanagement.ui.knowledge.reword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnReceiveBookSuccessEvent
import com.obrazo.capitalmanagement.common.ext.isNotEmpty
import com.obrazo.capitalmanagement.network.body.ReceiveBookBody
import com.obrazo.capitalmanagement.viewmodel.knowledge.ReceiveBookViewModel
import com.obrazo.capitalmanagement.viewmodel.user.UserProfileViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.utils.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReceiverAddressActivity : BaseActivity(R.layout.activity_receiver_address) {
    private val userProfileViewModel by viewModel<UserProfileViewModel>()
    private val receiveBookViewModel by viewModel<ReceiveBookViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).setText(R.string.receiver_info)
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            // Body fields are positional: user id, book id, person, phone, address, wechat. A
            // missing id extra is sent as an empty string.
            receiveBookViewModel.confirm(
                ReceiveBookBody(
                    App.getUserId(),
                    intent.getStringExtra("id") ?: "",
                    findViewById<EditText>(R.id.et_receiver_person).text.toString(),
                    findViewById<EditText>(R.id.et_phone).text.toString(),
                    findViewById<EditText>(R.id.et_address).text.toString(),
                    findViewById<EditText>(R.id.et_wechat_number).text.toString()
                )
            )
            // The observer dismisses this loading state for every result, whether it succeeds or
            // fails.
            showLoading()
        }
        // Prefill runs before the listeners are attached, so it does not trigger the enable check
        // itself.
        findViewById<EditText>(R.id.et_receiver_person).setText(App.getUserName())
        findViewById<EditText>(R.id.et_phone).setText(App.getUserPhone())
        findViewById<EditText>(R.id.et_receiver_person).addTextChangedListener(onTextChangedListener)
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(onTextChangedListener)
        findViewById<EditText>(R.id.et_address).addTextChangedListener(onTextChangedListener)
        initViewModel()
    }

    private fun initViewModel() {
        receiveBookViewModel.observe(this) {
            dismissLoading()
            showToast(it.msg)
            if (it.isOk()) {

                Bus.post(OnReceiveBookSuccessEvent())
                finish()
            }
        }
    }

    /**
     * One instance watches all three required fields and re-reads all three on each change, so the
     * button reflects their combined state. The wechat field is not watched and never affects the
     * button.
     */
    private val onTextChangedListener = object : OnTextChangedListener() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val confirm = findViewById<Button>(R.id.btn_confirm)
            val person = findViewById<EditText>(R.id.et_receiver_person)
            val phone = findViewById<EditText>(R.id.et_phone)
            val address = findViewById<EditText>(R.id.et_address)

            confirm.isEnabled =
                person.isNotEmpty() && phone.isNotEmpty() && address.isNotEmpty()
        }
    }

    companion object {
        /**
         * The "id" key must match the one read when the confirm button builds its body.
         */
        fun getCallingIntent(context: Context, bookId: String): Intent {
            return Intent(context, ReceiverAddressActivity::class.java).apply {
                putExtra("id", bookId)
            }
        }
    }

}
