/*
 * A dialog showing a user's avatar, name and a count, with the text before and after the count
 * chosen by a type code. newInstance packs all four values into the fragment arguments, and
 * initView reads them back under the same keys. Tapping the confirm button or the root layout
 * dismisses it.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseDialogFragment

class CommonShowNumberDialog : BaseDialogFragment() {

    companion object {
        const val GOT_THUMBS_UP = 1  // 共获得xx个赞
        const val GOT_PRAISE = 2  //共获得xx次赞赏
        const val PRAISE = 3  // 共赞赏他人xx次

        /**
         * type should be one of the three constants above. Any other value leaves the text around
         * the count as the layout defines it.
         */
        fun newInstance(avatar: String, name: String, count: String, type: Int) : CommonShowNumberDialog {
            val bundle = Bundle()
            bundle.putString("userAvatar", avatar)
            bundle.putString("userName", name)
            bundle.putString("count", count)
            bundle.putInt("type", type)
            return CommonShowNumberDialog().also {
                it.arguments = bundle
            }
        }
    }

    override fun getDialogLayoutId(): Int = R.layout.dialog_common_show_number

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        val sdvUserAvatar = v?.findViewById<SimpleDraweeView>(R.id.sdv_user_avatar)
        val tvUserName = v?.findViewById<TextView>(R.id.tv_user_name)
        val tvNumber = v?.findViewById<TextView>(R.id.tv_number)
        val tvStart = v?.findViewById<TextView>(R.id.tv_start)
        val tvEnd = v?.findViewById<TextView>(R.id.tv_end)
        val tvIKnow = v?.findViewById<TextView>(R.id.tv_i_know)
        tvIKnow?.setOnClickListener {
            dismiss()
        }
        // The root layout is also clickable, so a tap anywhere on it closes the dialog as well.
        v?.findViewById<LinearLayout>(R.id.ll_root)?.setOnClickListener {
            dismiss()
        }
        sdvUserAvatar?.setImageURI(arguments?.getString("userAvatar"))
        tvUserName?.text = arguments?.getString("userName")
        tvNumber?.text = arguments?.getString("count")
        // This is 0 when the key is missing and null when there are no arguments. Neither matches
        // a branch, so tvStart and tvEnd keep their layout text.
        val type = arguments?.getInt("type")

        when (type) {
            GOT_THUMBS_UP -> {
                tvStart?.text = "共获得"
                tvEnd?.text = "个赞"
            }
            GOT_PRAISE -> {
                tvStart?.text = "共获得"
                tvEnd?.text = "次赞赏"
            }
            PRAISE -> {
                tvStart?.text = "共赞赏他人"
                tvEnd?.text = "次"
            }
        }
    }

    override fun fitWindowWidth(): Boolean {
        return false
    }
}
