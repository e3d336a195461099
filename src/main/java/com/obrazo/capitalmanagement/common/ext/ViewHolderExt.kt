/*
 * Adapter-side shortcuts look up a child view of a BaseViewHolder by id and hand the work to a
 * view-level helper or setter, mostly the TextView extensions for stock colours, joined labels and
 * board text. The getView-based ones expect the view to exist. The getViewOrNull-based ones skip a
 * missing view silently.
 */
package com.obrazo.capitalmanagement.common.ext

import android.text.SpannableString
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView

fun BaseViewHolder.setStockColorByText(@IdRes viewId: Int, text: String?) = getView<TextView>(viewId)
    .setStockColorByText(text)

fun BaseViewHolder.setStockColorByNumber(@IdRes viewId: Int, number: Double?) = getView<TextView>(viewId)
    .setStockColorByNumber(number)

fun BaseViewHolder.setCompanyAndPosition(
    @IdRes viewId: Int,
    company: SpannableString?,
    position: SpannableString?
) = getView<TextView>(viewId).setCompanyAndPosition(company, position)

fun BaseViewHolder.setCompanyAndPosition(@IdRes viewId: Int, company: String?, position: String?) = getView<TextView>(viewId)
    .setCompanyAndPosition(company, position)

fun BaseViewHolder.setStockBoardText(
    @IdRes viewId: Int,
    industryBoard: String?,
    regionBoard: String?
) = getView<TextView>(viewId).setStockBoardText(industryBoard, regionBoard)

/**
 * Fresco's SimpleDraweeView loads the image from the URI string.
 */
fun BaseViewHolder.setImageUrl(@IdRes viewId: Int, imageUrl: String?) = getView<SimpleDraweeView>(viewId).setImageURI(imageUrl)

/**
 * A missing view is ignored, so layouts without this id need no special case.
 */
fun BaseViewHolder.setSelection(@IdRes viewId: Int, isSelected: Boolean) {
    getViewOrNull<View>(viewId)?.isSelected = isSelected
}

fun BaseViewHolder.setChecked(@IdRes viewId: Int, isChecked: Boolean) = getView<CheckBox>(viewId).setChecked(isChecked)

/**
 * The holder is returned so calls can be chained; isGone true sets GONE and false sets VISIBLE.
 */
fun BaseViewHolder.setGoneIfNotNull(@IdRes viewId: Int, isGone: Boolean): BaseViewHolder = this.apply {
    val view = getViewOrNull<View>(viewId)
    if (null != view)
        view.visibility = if (isGone) View.GONE else View.VISIBLE
}

fun BaseViewHolder.setTextIfNotNull(@IdRes viewId: Int, text: CharSequence?): BaseViewHolder = this.apply {
    val view = getViewOrNull<TextView>(viewId)
    if (null != view)
        view.setText(text)
}

/**
 * This overload takes a string resource id instead of text; a missing view is skipped, as in the
 * CharSequence overload.
 */
fun BaseViewHolder.setTextIfNotNull(@IdRes viewId: Int, @StringRes strId: Int): BaseViewHolder = this.apply {
    val view = getViewOrNull<TextView>(viewId)
    if (null != view)
        view.setText(strId)
}

fun BaseViewHolder.setFileIcon(@IdRes viewId: Int, fileType: String?) = getView<ImageView>(viewId)
    .setFileIcon(fileType)

/**
 * TextView.setTextSize(float) reads the value in scaled-pixel (sp) units.
 */
fun BaseViewHolder.setTextSize(@IdRes viewId: Int, textSize: Float) = getView<TextView>(viewId)
    .setTextSize(textSize)
