/*
 * Shows a three-slide guide banner and four identity choices. Tapping any choice saves an
 * identityType in Prefs, opens MainActivity and closes this screen. onCreate builds the banner and
 * makes the activity the click listener for all four views. onClick turns the tapped view id into
 * 0, 1 or 2.
 */
package com.obrazo.capitalmanagement.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.Prefs
import com.loopeer.shadow.ShadowView
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

class ChooseIdentityActivity : BaseActivity(R.layout.activity_choose_identity), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //banner
        val bannerGuides = ArrayList<GuideBannerBean>()
        // Each slide has a title, a short line and a mipmap image, and the list order is the order
        // the slides are shown in.
        bannerGuides.add(GuideBannerBean("资本运作云办公平台", "资本的事儿请交给我", R.mipmap.banner_guide_1))
        bannerGuides.add(GuideBannerBean("专业人士接洽资本项目", "精准查找资本服务项目", R.mipmap.banner_guide_2))
        bannerGuides.add(GuideBannerBean("资本运作专业知识课堂", "学习你需要的课程", R.mipmap.banner_guide_3))
        findViewById<Banner<GuideBannerBean, GuideBannerAdapter>>(R.id.banner)
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(GuideBannerAdapter(bannerGuides, LayoutInflater.from(this)))
                .indicator =
            RectangleIndicator(this)
        // All four views send their clicks to onClick below, so any new choice also needs a branch
        // there.
        findViewById<TextView>(R.id.tvTakeALook).setOnClickListener(this)
        findViewById<ShadowView>(R.id.svEnterprisePersonnel).setOnClickListener(this)
        findViewById<ShadowView>(R.id.svProfessionalStaff).setOnClickListener(this)
        findViewById<ShadowView>(R.id.svTeacherAndOther).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // identityType: 0 enterprise personnel, 1 professional staff, 2 teacher and other
        when (view.id) {
            R.id.svEnterprisePersonnel -> Prefs.save("identityType", 0)
            R.id.svProfessionalStaff -> Prefs.save("identityType", 1)
            // "Take a look" saves the same value, 2, as the teacher-and-other choice.
            R.id.svTeacherAndOther, R.id.tvTakeALook -> Prefs.save("identityType", 2)
        }
        // This runs for every click that reaches here; an id not matched above leaves identityType
        // unchanged.
        startActivity(Intent(this@ChooseIdentityActivity, MainActivity::class.java))
        // Finishing means the back button in MainActivity does not return to this screen.
        finish()
    }
}
