/*
 * Shows experts on swipeable pages with a tab strip: two fixed pages come first, then one page per
 * field returned by the followed-field view model. The pages and tabs are rebuilt each time that
 * field list loads. A panel that slides in holds a field chooser fragment. The activity receives
 * the ChooseFieldEvent the chooser posts, hides the panel and sends the chosen ids to the update
 * view model; a successful update reloads the fields and so rebuilds the tabs. A login event also
 * reloads the fields, and the service button fetches a contact and opens a conversation with it.
 */
package com.obrazo.capitalmanagement.ui.homepage

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obrazo.capitalmanagement.CustomServiceType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.ChooseFieldEvent
import com.obrazo.capitalmanagement.assist.bus.LoginEvent
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.FieldBean
import com.obrazo.capitalmanagement.ui.common.ChooseProfessionalFieldFragment
import com.obrazo.capitalmanagement.ui.common.ExpertListFragment
import com.obrazo.capitalmanagement.ui.common.search.SearchActivity
import com.obrazo.capitalmanagement.viewmodel.common.GetCustomServiceViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.MyFollowedExpertFieldViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.UpdateMyFollowedExpertFieldViewModel
import com.brivilin.ultra.anim.SlideInUnderneathAnimation
import com.brivilin.ultra.anim.SlideOutUnderneathAnimation
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.custom.DefaultItemViewPager
import com.brivilin.ultra.custom.ScaleTransitionPagerTitleView
import com.brivilin.ultra.utils.showToast
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExpertLibActivity : BaseActivity(R.layout.activity_expert_lib), View.OnClickListener {
    private val fieldViewModel: MyFollowedExpertFieldViewModel by viewModel()
    private val updateFieldViewModel: UpdateMyFollowedExpertFieldViewModel by viewModel()
    private val customCustomServiceViewModel: GetCustomServiceViewModel by viewModel()
    /**
     * Created lazily so the view lookup runs at the first animation, not at construction, when the
     * activity has no content views yet.
     */
    private val slideIn: SlideInUnderneathAnimation by lazy {
        SlideInUnderneathAnimation(findViewById(R.id.container_choose_filed), 4)
    }

    private val slideOut: SlideOutUnderneathAnimation by lazy {
        SlideOutUnderneathAnimation(findViewById(R.id.container_choose_filed), 4)
    }

    @IfLogin
    private fun showMenu() {
        // Both the outer panel and the fragment container are made visible before the slide-in,
        // because hideMenu leaves them INVISIBLE.
        findViewById<View>(R.id.ll_choose_filed).visibility = View.VISIBLE
        findViewById<View>(R.id.container_choose_filed).visibility = View.VISIBLE
        slideIn.animate()
    }

    @IfLogin
    @Subscribe
    fun onChoose(event: ChooseFieldEvent) {
        // The panel starts closing before the update request is sent, so it closes whether or not
        // the update succeeds.
        hideMenu()
        // Fields with typeIds 3 and 8 become "3,8". An empty selection yields an empty string, and
        // that is still sent.
        val ids = event.fields.map { it.typeId }.joinToString(",")
        updateFieldViewModel.update(ids)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.ib_back).setOnClickListener(this)
        findViewById<View>(R.id.ib_search).setOnClickListener(this)
        findViewById<View>(R.id.ib_menu).setOnClickListener(this)
        findViewById<View>(R.id.ib_custom_service).setOnClickListener(this)
        initViewModel()
    }

    private fun initViewModel() {
        fieldViewModel.observe(this) { result ->
            if (result.isOk()) {
                // If data is null, the tabs are left as they were, but the chooser below may still
                // be created with a null list.
                result.data?.run {
                    initTab(this)
                }
                // The chooser is created and added only on the first successful load. Later
                // reloads rebuild the tabs but leave the chooser with the list it was first given.
                if (filedFragment == null) {
                    filedFragment = ChooseProfessionalFieldFragment.newInstance(
                        3, "请选择专家擅长领域的优先排序",
                        "选择您感兴趣的领域", result.data?.map { ConfigBean(it.name, it.uid) }?.toMutableList(), true
                    )

                    supportFragmentManager.beginTransaction()
                        .add(
                            R.id.container_choose_filed,
                            filedFragment!!
                        ).commit()
                }
            }
        }

        // The first request is made after the observer is registered, so its result is handled by
        // the code above.
        fieldViewModel.getField()

        updateFieldViewModel.observe(this) { result ->
            if (result.isOk()) {
                // Reloading the fields re-runs initTab, so the tabs follow the order that was just
                // saved.
                fieldViewModel.getField()
            } else {
                showToast(result.msg)
            }
        }

        customCustomServiceViewModel.observe(this) { result ->
            dismissLoading()
            if (result.isOk()) {
                IMManager.startCustomServiceConversation(
                    this, 7, result.data?.uid, result.data
                        ?.name
                )
            } else {
                showToast(result.msg)
            }
        }

    }

    /**
     * Index 1 is the second fixed page (type "1"). It is selected at start and again after every
     * rebuild.
     */
    private var initialIndex = 1

    /**
     * Null until the first successful field load. The field list is read by initViewModel's
     * observer.
     */
    private var filedFragment: ChooseProfessionalFieldFragment? = null
    private fun initTab(data: List<FieldBean>) {
        // Titles and fragments must stay aligned by index. With three fields there are five tabs,
        // and data[0] sits at index 2.
        val titles = mutableListOf("关注", "全部")
        val fragments = mutableListOf<Fragment>(
            ExpertListFragment.newInstanceByType("0"),
            ExpertListFragment.newInstanceByType("1")
        )
        data.forEach {
            titles.add(it.name)
            fragments.add(ExpertListFragment.newInstanceByType(it.uid))
        }
        findViewById<DefaultItemViewPager>(R.id.vp_content).setAdapter(
            BasePagerAdapter(
                supportFragmentManager,
                fragments
            ), initialIndex
        )
        // The pager is moved to initialIndex here only if setAdapter did not leave it there.
        if (findViewById<DefaultItemViewPager>(R.id.vp_content).currentItem != initialIndex) {
            findViewById<DefaultItemViewPager>(R.id.vp_content).currentItem = initialIndex
        }
        // Every page is kept alive. With five tabs the limit is 5, so switching tabs does not
        // recreate the lists.
        findViewById<DefaultItemViewPager>(R.id.vp_content).setOffscreenPageLimit(titles.size)
        bindTab(titles)
    }

    private fun bindTab(titles: List<String>) {
        // A new navigator is built on each rebuild and replaces the previous one on the
        // MagicIndicator.
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = ScaleTransitionPagerTitleView(context)
                commonPagerTitleView.setTextSize(16f)
                commonPagerTitleView.text = titles[index]
                commonPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.grayTextColor))
                commonPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorPrimary))
                // Adds 9dp of space on each side of every title.
                val paddingHorizontal = UIUtil.dip2px(context, 9.0)
                commonPagerTitleView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
                // A tap on a title moves the pager. The bind call below carries pager scrolling
                // back to the tabs.
                commonPagerTitleView.setOnClickListener { findViewById<DefaultItemViewPager>(R.id.vp_content).currentItem = index }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // MODE_EXACTLY draws the line at a fixed 14dp width, whatever the title's width.
                indicator.lineWidth = UIUtil.dip2px(context, 14.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.0).toFloat()
                indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary))
                indicator.yOffset = UIUtil.dip2px(context, 7.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.tab).navigator = commonNavigator
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.tab), findViewById<DefaultItemViewPager>(R.id.vp_content))
        // Marks the initial tab as selected at once, without waiting for a pager callback.
        commonNavigator.onPageSelected(initialIndex)
    }


    override fun onClick(v: View?) {
        // A null view matches no branch and does nothing.
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.ib_search -> startActivity(SearchActivity.getCallingIntent(this, 14))
            R.id.ib_menu -> showMenu()
            R.id.ib_custom_service -> {
                showLoading()
                customCustomServiceViewModel.getCustomService(CustomServiceType.EXPERT_LIB)
            }
        }
    }

    private fun hideMenu() {
        // The views are hidden only in the listener, once the slide-out has ended. INVISIBLE keeps
        // their layout space.
        slideOut.setListener {
            findViewById<View>(R.id.ll_choose_filed).visibility = View.INVISIBLE
            findViewById<View>(R.id.container_choose_filed).visibility = View.INVISIBLE
        }.animate()
    }

    override fun onBackPressed() {
        // close the field chooser first if it is open
        if (findViewById<View>(R.id.container_choose_filed).visibility == View.VISIBLE) {
            hideMenu()
        } else {
            super.onBackPressed()
        }
    }

    @Subscribe
    fun onLogin(event: LoginEvent) {
        // Fields are fetched again after a login, which rebuilds the tabs through the observer.
        fieldViewModel.getField()
    }


}
