/*
 * Turns agreement names inside a TextView's existing text into clickable links that open
 * AgreementActivity with a title and URL. Each companion function follows the same path. It copies
 * the text into a SpannableString and finds the first occurrence of each agreement name. It then
 * attaches a LinkClickableSpan that also covers one character on each side of the name. Finally it
 * enables link movement and writes the spanned text back. The caller must set the text before
 * calling, because the functions read the current text.
 */
package com.obrazo.capitalmanagement.utlis

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.common.AgreementActivity

class AgreementLinkManger {

    companion object{

        // 协议链接，span 范围包含协议名两侧的书名号
        fun linkAgreement(textView: TextView){
            val context =textView.context
            val text = textView.text.toString()
            // The copy is built from toString(), so any spans or styling already on the TextView
            // are dropped and replaced by the result.
            val spannableString = SpannableString(text)

            val userAgreement =  context.getString(R.string.user_agreement)
            // indexOf links only the first occurrence. The code expects one character before and
            // one after the name, such as the book-title marks 《》.
            if(text.contains(userAgreement)){
                // Worked example with text "阅读《赞赏服务协议》" (length 10) and the 6-character name at
                // index 3: the span runs from 2 to 10, covering 《 at index 2 through 》 at index 9,
                // since the end is exclusive.
                spannableString.setSpan(
                    LinkClickableSpan(
                        context,
                        userAgreement,
                        "http://agreements.example/userAgreement.html"
                    ),
                    text.indexOf(userAgreement) -1,
                    text.indexOf(userAgreement) + userAgreement.length +1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            // Checked on the same text independently of the user agreement, so one TextView can
            // carry both links. This one uses the default colorPrimary.
            val privacyAgreement =  context.getString(R.string.privacy_agreement)
            if(text.contains(privacyAgreement)){
                spannableString.setSpan(
                    LinkClickableSpan(
                        context,
                        privacyAgreement,
                        "http://agreements.example/privacyAgreement.html"
                    ),
                    text.indexOf(privacyAgreement) -1,
                    text.indexOf(privacyAgreement) + privacyAgreement.length +1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            //去除高亮
            textView.highlightColor = Color.TRANSPARENT
            // Without LinkMovementMethod, touches never reach ClickableSpan.onClick. It is set
            // together with a transparent highlight so a press shows no background flash.
            textView.movementMethod = LinkMovementMethod.getInstance()
            // Assigned last so the spans are in place once the text is shown.
            textView.text = spannableString
        }

        // 《绑定支付宝账号授权协议》 、《赞赏服务协议》
        fun linkBindAliAccountAgreement(textView: TextView){
            val context =textView.context
            val text = textView.text.toString()
            val spannableString = SpannableString(text)

            // These names are literal strings, not resources, so the TextView text must contain
            // them exactly for a link to appear.
            val alipayAuthorization = "绑定支付宝账号授权协议"
            if(text.contains(alipayAuthorization)){
                // Passes R.color.blue, overriding the colorPrimary default used by linkAgreement.
                spannableString.setSpan(
                    LinkClickableSpan(
                        context,
                        alipayAuthorization,
                        "http://agreements.example/alipayAuthorization.html",
                        R.color.blue
                    ),
                    text.indexOf(alipayAuthorization) -1,
                    text.indexOf(alipayAuthorization) + alipayAuthorization.length +1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            val appreciateAgreement =  "赞赏服务协议"
            if(text.contains(appreciateAgreement)){
                spannableString.setSpan(
                    LinkClickableSpan(context,appreciateAgreement,"http://agreements.example/appreciateAgreement.html",R.color.blue),
                    text.indexOf(appreciateAgreement) -1,
                    text.indexOf(appreciateAgreement) + appreciateAgreement.length +1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            //去除高亮
            textView.highlightColor = Color.TRANSPARENT
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = spannableString
        }


        //《管资本会员服务协议》
        fun linkVipAgreement(textView: TextView){
            val context =textView.context
            val text = textView.text.toString()
            val spannableString = SpannableString(text)

            // Same single-link pattern as above, with one member-agreement name and a blue link.
            val memberAgreement =  "管资本会员服务协议"
            if(text.contains(memberAgreement)){
                spannableString.setSpan(
                    LinkClickableSpan(context,memberAgreement,"http://agreements.example/memberAggrement.html",R.color.blue),
                    text.indexOf(memberAgreement) -1,
                    text.indexOf(memberAgreement) + memberAgreement.length +1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            //去除高亮
            textView.highlightColor = Color.TRANSPARENT
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = spannableString
        }

        //《管资本业务接单协议》
        fun linkTakeOrderAgreement(textView: TextView){
            val context =textView.context
            val text = textView.text.toString()
            val spannableString = SpannableString(text)

            // Same single-link pattern, for the order-taking agreement.
            val orderTakerAgreement =  "管资本业务接单协议"
            if(text.contains(orderTakerAgreement)){
                spannableString.setSpan(
                    LinkClickableSpan(context,orderTakerAgreement,"http://agreements.example/orderTakerAgreement.html",R.color.blue),
                    text.indexOf(orderTakerAgreement) -1,
                    text.indexOf(orderTakerAgreement) + orderTakerAgreement.length +1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            //去除高亮
            textView.highlightColor = Color.TRANSPARENT
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = spannableString
        }

    }

    /**
     * Holds the Context captured from the TextView and uses it both to resolve the link color and
     * to start the activity.
     */
    class LinkClickableSpan(val context: Context,private val title: String, private val url: String, @ColorRes val colorRes: Int = R.color.colorPrimary)
        : ClickableSpan(){

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // 设置文字颜色
            ds.color = ContextCompat.getColor(context,colorRes)
            // 去掉下划线
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            // Starts AgreementActivity from the stored Context with the title and url given when
            // the span was created.
            context.startActivity(AgreementActivity.getCallingIntent(context, title, url))
        }
    }
}
