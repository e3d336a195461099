/*
 * Shared Kotlin extensions for screens and lists. Some guard an action behind App.isLogin() and
 * open SignInActivity instead when the user is signed out. Others set a view inside a
 * BaseViewHolder by id. handleResult folds one page of an HttpResult into a
 * BaseRecyclerViewFragment's adapter, and advances that fragment's pageIndex and load-more state.
 * The two MagicIndicator builders pair one title with each fragment, turn title clicks into
 * ViewPager page changes, and then bind the indicator to the pager's scrolling.
 */
package com.obrazo.capitalmanagement.common

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.ui.login.SignInActivity
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.custom.ScaleTransitionPagerTitleView
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * Sets the focus listener, which replaces any listener already on this EditText, so the parent
 * shows as selected only while the field has focus. When focus changes, the parent must be a View,
 * or the cast throws.
 */
fun EditText.duplicateStateToParent() {
    this.setOnFocusChangeListener { _, hasFocus ->
        (parent as View).isSelected = hasFocus
    }
}

/**
 * The intent is started only when the login check passes.
 */
fun AppCompatActivity.startActivityIfLogin(intent: Intent) {
    ifLogin {
        startActivity(intent)
    }
}

/**
 * When the user is signed out, the block is not run at all. It is not queued for after sign-in;
 * only SignInActivity is opened.
 */
fun AppCompatActivity.ifLogin(function: () -> Unit) {
    if (App.isLogin()) {
        function()
    } else {
        startActivity(Intent(this, SignInActivity::class.java))
    }
}

fun Fragment.startActivityIfLogin(intent: Intent) {
    ifLogin {
        startActivity(intent)
    }
}

/**
 * Fragment version of the same check. It builds the sign-in intent from the fragment's current
 * context.
 */
fun Fragment.ifLogin(function: () -> Unit) {
    if (App.isLogin()) {
        function()
    } else {
        startActivity(Intent(context, SignInActivity::class.java))
    }
}

/**
 * There is no else branch, so when isEmpty reports true, the view keeps whatever image it showed
 * before, including one left over from a recycled row.
 */
fun BaseViewHolder.setImageUrl(viewId: Int, imageUrl: String?) {
    if (!imageUrl.isEmpty()) {
        getView<SimpleDraweeView>(viewId).setImageURI(imageUrl)
    }
}

fun BaseViewHolder.setSelection(
    viewId: Int,
    isSelected: Boolean
) {
    getView<View>(viewId).isSelected = isSelected
}

fun BaseViewHolder.setChecked(
    viewId: Int,
    isChecked: Boolean
) {
    getView<CheckBox>(viewId).isChecked = isChecked
}

/**
 * Page 1 replaces the list, and later pages append to it. pageIndex moves forward only on success,
 * so a failed request can be retried for the same page.
 */
fun <T> BaseRecyclerViewFragment<T>.handleResult(httpResult: HttpResult<List<T>>) {
    if (httpResult.isOk) {
        if (pageIndex == 1) {
            adapter.setNewInstance(httpResult.data)
        } else {
            // On a later page, null data adds nothing, but the page counter still increments.
            httpResult.data?.let { data ->
                adapter.addData(data)
            }
        }
        pageIndex++
    } else {
        // Every failure except respondCode "R002" shows its msg as a toast.
        if (httpResult.respondCode != "R002") {
            showToast(httpResult.msg)
        }
    }
    // A page of fewer than 20 items marks the end of the list. For example, 20 items passes false
    // and 7 passes true. A failure with null data counts as 0 items and also ends loading.
    loadComplete((httpResult.data?.size ?: 0) < 20)
}

/**
 * The title count comes from fragments.size, and titles is read at the same index. So titles needs
 * at least as many entries as fragments, or getTitleView throws.
 */
fun MagicIndicator.bind(
    fragments: List<Fragment>,
    titles: List<String>,
    viewPager: ViewPager
) {
    val commonNavigator = CommonNavigator(context)
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            // Titles are 18sp with fake bold text. They shift from lightTextColor to textColor as
            // they become selected.
            val simplePagerTitleView: SimplePagerTitleView = ScaleTransitionPagerTitleView(context)
            simplePagerTitleView.textSize = 18f
            simplePagerTitleView.text = titles[index]
            simplePagerTitleView.normalColor =
                ContextCompat.getColor(context, R.color.lightTextColor)
            simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.textColor)
            simplePagerTitleView.paint.isFakeBoldText = true
            val padding = UIUtil.dip2px(context, 10.0)
            simplePagerTitleView.setPadding(padding, 0, padding, 0)
            simplePagerTitleView.setOnClickListener {
                viewPager.setCurrentItem(index)
            }
            return simplePagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val linePagerIndicator = LinePagerIndicator(context)
            // MODE_EXACTLY gives a fixed line of 15dp by 3dp with a 1.5dp corner radius, whatever
            // the title width.
            linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
            linePagerIndicator.lineWidth = UIUtil.dip2px(context, 15.0).toFloat()
            linePagerIndicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
            linePagerIndicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
            linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.textColor))
            return linePagerIndicator
        }
    }
    navigator = commonNavigator
    // Hooks the pager's scroll and page events into the indicator, so swiping the pager moves the
    // titles and the line.
    ViewPagerHelper.bind(this, viewPager)
}

fun MagicIndicator.bindAdjust(
    fragments: List<Fragment>,
    titles: List<String>,
    viewPager: ViewPager,
    adjust: Boolean = true
) {
    val commonNavigator = CommonNavigator(context)
    // The default is true. In adjust mode the library spreads the titles across the navigator's
    // width instead of letting them scroll.
    commonNavigator.isAdjustMode = adjust
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            // These 14sp titles change colour only, with no scaling, unlike the ones built in
            // bind.
            val simplePagerTitleView: SimplePagerTitleView =
                ColorTransitionPagerTitleView(context)
            simplePagerTitleView.textSize = 14f
            simplePagerTitleView.text = titles[index]
            simplePagerTitleView.normalColor =
                ContextCompat.getColor(context, R.color.lightTextColor)
            simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.textColor)
            simplePagerTitleView.paint.isFakeBoldText = true
            val padding = UIUtil.dip2px(context, 10.0)
            simplePagerTitleView.setPadding(padding, 0, padding, 0)
            simplePagerTitleView.setOnClickListener {
                viewPager.setCurrentItem(index)
            }
            return simplePagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val linePagerIndicator = LinePagerIndicator(context)
            // MODE_WRAP_CONTENT sizes the 2dp line to the selected title's width, and draws it in
            // colorPrimary.
            linePagerIndicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
            linePagerIndicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
            linePagerIndicator.roundRadius = UIUtil.dip2px(context, 1.0).toFloat()
            linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary))
            return linePagerIndicator
        }
    }
    navigator = commonNavigator
    ViewPagerHelper.bind(this, viewPager)
}
