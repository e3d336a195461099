/*
 * Lists the service companies of one type under a title, with a search button that opens the
 * search screen for the same type. The intent supplies the title, the type id and a custom service
 * type. The custom service type replaces the SERVICE_HALL default during onCreate. The list itself
 * is a fragment added once to the container.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.professionalservice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.obrazo.capitalmanagement.CustomServiceType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setDrawableTint
import com.obrazo.capitalmanagement.ui.base.BaseContainerWithCustomServiceActivity

class ServiceCompanyListActivity : BaseContainerWithCustomServiceActivity() {
    private val title: String? by lazy { intent.getStringExtra("title") }
    /**
     * getCallingIntent always puts this extra, so launching through it keeps the non-null
     * assertion valid.
     */
    private val typeId: String by lazy { intent.getStringExtra("typeId")!! }
    override var customServiceType: Int = CustomServiceType.SERVICE_HALL

    /**
     * The property already generates accessors with these JVM signatures, so JvmName gives the
     * explicit functions distinct names to avoid a clash.
     */
    @JvmName("getCustomServiceType_2") fun getCustomServiceType(): Int = customServiceType

    @JvmName("setCustomServiceType_2") fun setCustomServiceType(customServiceType: Int) {
        this.customServiceType = customServiceType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.tv_title).text = title
        val ibRight = findViewById<ImageButton>(R.id.ib_right)
        ibRight.setImageResource(R.mipmap.ic_search_big)
        ibRight.setDrawableTint(ContextCompat.getColor(this, R.color.grayTextColor))
        ibRight.visibility = View.VISIBLE
        // Passes only typeId, so the search runs without code display, with the non-deliver query
        // and with no preset keyword.
        ibRight.setOnClickListener {
            startActivity(SearchServiceCompanyActivity.getCallingIntent(this, typeId))
        }

        // An intent without scTypeId keeps SERVICE_HALL.
        customServiceType = intent.getIntExtra("scTypeId", CustomServiceType.SERVICE_HALL)

        // Skipped on recreation because the fragment manager restores the list fragment itself.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(
                        R.id.container,
                        ServiceCompanyListFragment.newInstance(typeId)
                )
                .commit()
    }

    companion object {
        /**
         * scTypeId defaults to SERVICE_HALL, matching the fallback read in onCreate.
         */
        fun getCallingIntent(context: Context, title: String, typeId: String, scTypeId: Int = CustomServiceType.SERVICE_HALL) = Intent(context, ServiceCompanyListActivity::class.java)
                .putExtra("title", title)
                .putExtra("typeId", typeId)
                .putExtra("scTypeId", scTypeId)
    }
}
