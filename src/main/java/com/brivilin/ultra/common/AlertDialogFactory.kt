package com.brivilin.ultra.common

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.brivilin.ultra.R

/**
 * 确认弹框：标题（可隐藏）、内容、确定与取消两个按钮（取消可隐藏）
 * 点任一按钮后弹框关闭
 */
class AlertDialogFactory private constructor() {

    class Builder(private val context: Context?) {

        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var confirmText: CharSequence? = null
        private var cancelText: CharSequence? = null
        private var hideTitle = false
        private var hideCancel = false
        private var onConfirmClickListener: DialogInterface.OnClickListener? = null
        private var onCancelClickListener: DialogInterface.OnClickListener? = null

        fun setTitle(title: CharSequence?): Builder = apply { this.title = title }

        fun setMessage(message: CharSequence?): Builder = apply { this.message = message }

        /**
         * 确定按钮文字，默认"确定"
         */
        fun setConfirmText(confirmText: CharSequence?): Builder = apply { this.confirmText = confirmText }

        /**
         * 取消按钮文字，默认"取消"
         */
        fun setCancelText(cancelText: CharSequence?): Builder = apply { this.cancelText = cancelText }

        fun hideTitle(hide: Boolean): Builder = apply { this.hideTitle = hide }

        fun hideCancel(hide: Boolean): Builder = apply { this.hideCancel = hide }

        fun setOnConfirmClickListener(listener: DialogInterface.OnClickListener?): Builder =
            apply { this.onConfirmClickListener = listener }

        fun setOnCancelClickListener(listener: DialogInterface.OnClickListener?): Builder =
            apply { this.onCancelClickListener = listener }

        fun build(): AlertDialog {
            val ctx = context!!
            val builder = AlertDialog.Builder(ctx)
            if (!hideTitle && title != null) {
                builder.setTitle(title)
            }
            builder.setMessage(message)
            builder.setPositiveButton(confirmText ?: ctx.getString(R.string.alert_confirm), onConfirmClickListener)
            if (!hideCancel) {
                builder.setNegativeButton(cancelText ?: ctx.getString(R.string.alert_cancel), onCancelClickListener)
            }
            return builder.create()
        }
    }

    companion object {

        /**
         * 只有内容的确认弹框
         */
        @JvmStatic
        fun getInstance(
            context: Context?,
            message: String?,
            onPositiveButtonClickListener: DialogInterface.OnClickListener?
        ): AlertDialog = Builder(context)
            .hideTitle(true)
            .setMessage(message)
            .setOnConfirmClickListener(onPositiveButtonClickListener)
            .build()

        /**
         * 只有内容、确定按钮文字自定的确认弹框
         */
        @JvmStatic
        fun getInstance(
            context: Context?,
            message: String?,
            positiveButtonStr: String?,
            onPositiveButtonClickListener: DialogInterface.OnClickListener?
        ): AlertDialog = Builder(context)
            .hideTitle(true)
            .setMessage(message)
            .setConfirmText(positiveButtonStr)
            .setOnConfirmClickListener(onPositiveButtonClickListener)
            .build()

        /**
         * 带标题的确认弹框，取消按钮文字默认"取消"
         */
        @JvmStatic
        fun getInstance(
            context: Context?,
            title: String?,
            message: String?,
            positiveButtonStr: String?,
            negativeButtonStr: String? = null,
            onPositiveButtonClickListener: DialogInterface.OnClickListener?
        ): AlertDialog = Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setConfirmText(positiveButtonStr)
            .setCancelText(negativeButtonStr)
            .setOnConfirmClickListener(onPositiveButtonClickListener)
            .build()
    }
}
