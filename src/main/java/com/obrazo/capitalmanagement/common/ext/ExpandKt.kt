/*
 * Extension helpers shared by screens: input filters and text checks, login-gated navigation,
 * paging of list results into a recycler fragment, file icons and tinting, pausing the current
 * video, and checking whether a lazy property has run. The filter helpers go through addFilter,
 * which appends instead of replacing.
 */
@file:JvmName("ExpandKt")

package com.obrazo.capitalmanagement.common.ext

import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment

import cn.jzvd.Jzvd

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.ui.login.SignInActivity
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import com.yy.mobile.emoji.EmojiReader

import kotlin.reflect.KProperty0
import kotlin.reflect.jvm.isAccessible

/**
 * 设置输入框的最大长度
 */
fun EditText.setMaxLength(length: Int) {
    addFilter(InputFilter.LengthFilter(length))
}

/**
 * 为 EditText 添加输入过滤器
 */
fun EditText.addFilter(inputFilter: InputFilter) {
    // Copies the existing filters and appends the new one, so filters set in XML or by earlier
    // calls stay. For example, setMaxLength(10) followed by disableEmoji() leaves two filters.
    if (filters != null && filters.isNotEmpty()) {
        val newFilterList = filters.toMutableList()
        newFilterList.add(inputFilter)
        filters = newFilterList.toTypedArray()
    } else
        filters = arrayOf(inputFilter)
}

/**
 * 获取文本，为 Empty 则返回 null
 */
fun EditText.getTextString(): String? {
    val text = text.toString()
    return if (text.isEmpty())
        null
    else
        text
}

/**
 * 将焦点状态复制给父布局
 */
fun EditText.duplicateStateToParent() {
    // The parent is marked selected only while the field has focus, so a state drawable on the
    // parent can show focus.
    setOnFocusChangeListener { _, hasFocus -> (parent as View).isSelected = hasFocus }
}

/**
 * 禁止 emoji
 */
fun EditText.disableEmoji() {
    // Every character of each inserted chunk is checked; returning "" drops the whole
    // chunk, while null accepts it unchanged.
    addFilter(InputFilter { source, start, end, _, _, _ ->
        val hasEmoji = (start until end).any { EmojiReader.isEmojiOfCharIndex(source!!, it) }
        if (hasEmoji) {
            showToast(R.string.not_support_emoji)
            ""
        } else null
    })
}

/**
 * 是否不为空
 */
fun EditText.isNotEmpty(): Boolean {
    return !text.toString().isEmpty()
}

/**
 * 是否为空
 */
fun EditText.isEmpty(): Boolean {
    return text.toString().isEmpty()
}

/**
 *  在登录状态时启动Activity
 */
fun AppCompatActivity.startActivityIfLogin(intent: Intent) {
    ifLogin { startActivity(intent) }
}

/**
 *  在登录状态时执行
 */
fun AppCompatActivity.ifLogin(function: () -> Unit) {
    // Without login the action is dropped, not deferred, and the sign-in screen is opened instead.
    if (App.isLogin())
        function()
    else
        startActivity(Intent(this, SignInActivity::class.java))
}

/**
 *  在登录状态时启动Activity
 */
fun Fragment.startActivityIfLogin(intent: Intent) {
    ifLogin { startActivity(intent) }
}

/**
 *  在登录状态时执行
 */
fun Fragment.ifLogin(function: () -> Unit) {
    // The fragment's own context builds the sign-in intent.
    if (App.isLogin())
        function()
    else
        startActivity(Intent(context, SignInActivity::class.java))
}

/**
 * 用于处理RecyclerView网络请求的结果
 *
 * @param excludeCode 可以排除错误提示的错误码
 */
fun <T> BaseRecyclerViewFragment<T>.handleResult(
    httpResult: HttpResult<out List<T>?>,
    excludeCode: String? = null
) {
    if (httpResult.isOk()) {
        /* *
         * 当当前pageIndex为1或者返回结果的pageIndex为1时，直接将data列表set到adapter，
         * 否则追加到adapter。
         * */
        if (pageIndex == 1 || httpResult.pageIndex == 1) {
            getAdapter().setList(httpResult.data)
        } else
            httpResult.data?.let { getAdapter().addData(it) }
        // A cached result does not advance the page. For example, a cached page 1 leaves pageIndex
        // at 1, so the later network page 1 replaces it through setList.
        if (!httpResult.fromCache)
            pageIndex++
    } else {
        // Code R002 and the caller's excludeCode never raise a toast. Every other failure shows
        // its message.
        if (httpResult.respondCode != "R002" && (excludeCode == null || httpResult.respondCode != excludeCode))
            showToast(httpResult.msg)//异常情况提示
    }
    // Elvis binds tighter than "<", so this reads (size ?: 0) < 20. A null list or fewer than 20
    // items passes true, while exactly 20 items passes false.
    loadComplete(httpResult.data?.size ?: 0 < 20)
}

/**
 * 根据文件类型设置ImageView显示不同的icon
 */
fun ImageView.setFileIcon(fileType: String?) {
    // Lower-casing lets "PDF" match "pdf". A null or unknown type leaves the current image
    // unchanged.
    when (fileType?.lowercase()) {
        "doc", "docx" -> setImageResource(R.drawable.ic_word)
        "xlsx", "xls" -> setImageResource(R.drawable.ic_excel)
        "pdf" -> setImageResource(R.drawable.ic_pdf)
        "ppt", "pptx" -> setImageResource(R.drawable.ic_ppt)
    }
}

/**
 * 设置ImageView的着色器颜色
 */
fun ImageView.setDrawableTint(@ColorInt color: Int) {
    // mutate() keeps the tint from spreading to other views that share this drawable's state.
    val wrappedDrawable = DrawableCompat.wrap(drawable.mutate())
    DrawableCompat.setTint(wrappedDrawable, color)
}

/**
 * 暂停正在播放的视频
 */
fun pauseVideo() {
    //暂停视频播放
    if ((Jzvd.CURRENT_JZVD?.state == Jzvd.STATE_PLAYING) || (Jzvd.CURRENT_JZVD?.state == Jzvd.STATE_PREPARING_PLAYING)) {
        // The player's UI state is paused before the media engine. Players in any other state are
        // left alone.
        Jzvd.CURRENT_JZVD?.onStatePause()
        Jzvd.CURRENT_JZVD?.mediaInterface?.pause()
    }
}

/**
 * 判断属性是否被初始化，该方法仅支持 Lazy 代理模式的属性
 */
fun <T : Any> KProperty0<T>.isInitialized(): Boolean {
    // Needed so reflection can read the delegate of a private property.
    isAccessible = true
    val delegate = getDelegate()
    // Any property that is not backed by Lazy, such as a plain val, reports true.
    return if (delegate is Lazy<*>) {
        return delegate.isInitialized()
    } else return true
}
