/*
 * Hosts a ChooseProfessionalFieldFragment limited to two choices, under a title and texts picked
 * by the type extra. A type of 2 selects the expertise wording and any other value selects the
 * focus wording. The page closes as soon as a ChooseFieldEvent is delivered. getCallingIntent
 * builds the intent that carries the type and the previously chosen fields.
 */
package com.obrazo.capitalmanagement.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.ChooseFieldEvent
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.brivilin.ultra.base.BaseActivity

import java.io.Serializable

import org.greenrobot.eventbus.Subscribe

/**
 * 选择专业领域
 * */
class ChooseProfessionalFieldActivity : BaseActivity(R.layout.activity_simple_fragment_container) {


    /**
     * 默认关注页
     * 1:关注页
     * 2:擅长页
     * */
    val type by lazy {
        // Falls back to 1, the focus page, when the extra is missing.
        intent.getIntExtra("type", 1)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }

        // Only 2 selects expertise. Any other value, including the default 1, shows the focus
        // title.
        findViewById<TextView>(R.id.tv_title).setText(if (type == 2) R.string.areas_of_expertise else R.string.areas_of_focus)

        // Added only on first creation. After recreation the restored fragment is kept rather than
        // duplicated.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(
                R.id.container, ChooseProfessionalFieldFragment.newInstance(
                    maxCount = 2,
                    title = getString(if (type == 2) R.string.choose_field_you_expertise else R.string.choose_field_you_attention),
                    tip = getString(if (type == 2) R.string.expertise_field_empty_hint else R.string.attention_field_empty_hint),
                    chosenFields = intent.getParcelableArrayListExtra("list"),
                )
            )
            .commit()
    }


    /**
     * Closes the page once a choice is reported. The selection travels in the event, and no
     * activity result is set here.
     */
    @Subscribe
    fun onChoose(event: ChooseFieldEvent) {
        finish()
    }


    companion object {
        /**
         * Named values for the type extra, matching the 1 and 2 that onCreate checks.
         */
        object Type {
            const val FOLLOW = 1
            const val EXPERTISE = 2
        }

        fun getCallingIntent(
            context: Context,
            chosenFields: List<ConfigBean>?,
            type: Int? = null,
        ): Intent {
            return Intent(context, ChooseProfessionalFieldActivity::class.java).apply {
                // With null chosenFields the list extra is omitted, so the fragment receives null
                // chosen fields.
                if (chosenFields != null) {
                    putExtra(
                        "list",
                        chosenFields as ArrayList<ConfigBean> as Serializable,
                    )
                }
                // A null type still stores the key with a null value, which getIntExtra reads back
                // as the default 1.
                putExtra("type", type as Serializable?)
            }
        }
    }
}
