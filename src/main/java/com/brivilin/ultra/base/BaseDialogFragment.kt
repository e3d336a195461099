/*
 * Provides a base for modal dialog fragments. Subclasses supply a layout id and optional hooks.
 * onCreateDialog inflates the layout into a styled Dialog, applies the cancel settings, then calls
 * initView before onDialogCreated captures the window's decor view. onResume sizes the window and
 * can pin it to the bottom. show, dismiss and onCancel maintain the isShowing flag and notify
 * onDismissListener. setSlideCloseBy shares lastY, offsetY and decorView across touch events to
 * drag the dialog downward and close it.
 */
package com.brivilin.ultra.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.brivilin.ultra.R

/**
 * 自定义弹框 模式窗口
 */
abstract class BaseDialogFragment : DialogFragment() {

    var onDismissListener: OnDismissListener? = null
    var onEnterListener: OnEnterListener? = null

    /**
     * Invoked from onCancel when the dialog is cancelled.
     */
    var onCancelListener: DialogInterface.OnCancelListener? = null

    interface OnEnterListener {
        fun onEnter(text: String? = null)
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    protected var decorView: View? = null
    /**
     * Set true only after show succeeds, cleared by dismiss and onCancel, and read through
     * isShowing().
     */
    private var isShowing = false

    protected abstract fun getDialogLayoutId(): Int

    protected open fun initView(v: View?, savedInstanceState: Bundle?) {}

    var mContext: Context? = null

    protected open fun onDialogCreated(dialog: Dialog?) {
        decorView = dialog?.window?.decorView
    }

    protected open fun fitWindowHeight(): Boolean {
        return false
    }

    protected open fun fitWindowWidth(): Boolean {
        return true
    }

    protected open fun getStyleId(): Int {
        return R.style.Dialog_NoTitle
    }

    protected open fun cancelable(): Boolean = true

    protected open fun canceledOnTouchOutside(): Boolean = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // onResume sets the window size instead.
        val v = LayoutInflater.from(context).inflate(getDialogLayoutId(), null, false)

        val dialog = Dialog(requireActivity(), getStyleId())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The fragment flag and the dialog flag are both taken from cancelable(), so the two
        // agree.
        isCancelable = cancelable()
        dialog.setCancelable(cancelable())
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside())
        // This listener is attached here only if it was assigned before the dialog is built.
        onCancelListener?.let {
            dialog.setOnCancelListener(it)
        }
        // When the dialog is not cancelable, the back key is consumed so the dialog stays open.
        // Any other key, or back when cancelable, falls through to default handling.
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCodeKEY_BACK, event ->
            if (keyCodeKEY_BACK == KeyEvent.KEYCODE_BACK && !cancelable()) {
                return@OnKeyListener true
            }
            return@OnKeyListener false
        })
        dialog.setContentView(v)


        // initView runs before onDialogCreated, so decorView is still null inside initView.
        initView(v, savedInstanceState)
        onDialogCreated(dialog)

        return dialog
    }

    override fun onResume() {
        super.onResume()

        // With no dialog there is nothing to size, so the fragment dismisses itself.
        if (dialog == null) {
            dismiss()
            return;
        }
        if (this.fitWindowWidth()) {

            val window = dialog?.window
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (this.fitWindowHeight()) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Gravity is applied only inside the full-width branch, so isBottomStyle has no effect
            // when fitWindowWidth returns false.
            if (this.isBottomStyle()) {
                window?.setGravity(Gravity.BOTTOM)
            }
        }
    }

    open fun isBottomStyle(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onDetach() {
        super.onDetach()
        mContext = null
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelListener?.onCancel(dialog)
        onDismissListener?.onDismiss()
        isShowing = false
    }

    /**
     * This always goes through dismissAllowingStateLoss. The listener still fires and the flag is
     * still cleared even if that call throws.
     */
    override fun dismiss() {

        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        onDismissListener?.onDismiss()

        isShowing = false
    }

    override fun show(manager: FragmentManager, tag: String?) {

        try {
            // Any earlier instance of this fragment is removed from the manager in its own commit
            // before showing.
            manager.beginTransaction().remove(this).commit()

            super.show(manager, tag)

            // Set only once showing succeeded.
            isShowing = true

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * 是否正在显示
     */
    fun isShowing(): Boolean {
        return isShowing
    }

    private var lastY = 0

    /**
     * 滑动 关闭
     */
    protected fun setSlideCloseBy(view: View?) {

        view?.setOnTouchListener { v, event ->
            if (decorView == null) {
                return@setOnTouchListener false
            }

            val y = event?.rawY?.toInt() ?: 0;
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = event.rawY.toInt();
                }
                MotionEvent.ACTION_MOVE -> {

                    // A positive offset means the finger moved down since ACTION_DOWN. For
                    // example, going down at y=400 and moving to 520 gives offsetY 120 and shifts
                    // the decor view 120px down. Upward moves keep it at 0.
                    offsetY = y - lastY
                    if (offsetY > 0) {
                        decorView?.translationY = offsetY.toFloat()
                    } else {
                        decorView?.translationY = 0f
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    decorView?.animate()?.translationY(0f)?.start()
                }
                MotionEvent.ACTION_UP -> {
                    // The last move's offset decides the outcome. With a decor height of 900, a
                    // release at offset 250 springs back, while 300 or more dismisses.
                    if (offsetY > 0) {
                        if (offsetY < decorView!!.height / 3) {
                            decorView?.animate()?.translationY(0f)?.start()
                        } else {
                            this.dismiss()
                        }
                    }
                }
            }
            // Every event is consumed, including ACTION_DOWN, so this view keeps receiving the
            // following move and up events.
            return@setOnTouchListener true

        }

    }

    private var offsetY = 0
}
