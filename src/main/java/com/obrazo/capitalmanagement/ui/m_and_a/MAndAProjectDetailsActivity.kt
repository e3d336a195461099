/*
 * Shows the details of one merger or transfer project, whose id arrives as the "id" Intent extra,
 * and lets the user open the poster's profile, start a private chat, or preview the attached video
 * or document. onCreate wires the click listeners and then registers the view-model observer
 * before requesting the data. Each successful response fills the header, the project fields and,
 * when present, a profile section whose video, photo grid or document block is chosen by fileType.
 * The loaded bean is kept in projectBean so that onClick can build the intents for the profile,
 * chat and preview screens.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.finalteam.rxgalleryfinal.utils.TimeUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setCompanyAndPosition
import com.obrazo.capitalmanagement.common.ext.setFileIcon
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.model.MAndAProjectBean
import com.obrazo.capitalmanagement.ui.common.DocFilePreviewActivity
import com.obrazo.capitalmanagement.ui.common.VideoPreviewActivity
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.viewmodel.m_and_a.MAndAProjectDetailsViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.custom.AutoVisibleTextView
import com.brivilin.ultra.custom.SuperGridView
import com.brivilin.ultra.utils.isEmpty
import io.rong.imlib.model.Conversation
import kotlin.math.roundToInt
import org.koin.androidx.viewmodel.ext.android.viewModel

class MAndAProjectDetailsActivity : BaseActivity(R.layout.activity_m_and_a_project_details), View.OnClickListener {

    private val detailsViewModel: MAndAProjectDetailsViewModel by viewModel()
    /**
     * Set only by a successful response, so it stays null until the first one arrives; every click
     * handler that reads it is wrapped in let, apply or run and does nothing before then.
     */
    private var projectBean:MAndAProjectBean?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = "项目详情"
        // Listeners are attached before any data arrives, so early taps reach onClick but find
        // projectBean still null.
        initListener()
        initViewModel()
    }

    private fun initViewModel(){

        // Only responses whose isOk() is true touch the views; a failed response leaves both the
        // screen and the previously loaded projectBean unchanged.
        detailsViewModel.observe(this){
            if (it.isOk()){
                projectBean = it.data
                projectBean?.let {projectBean->
                    findViewById<SimpleDraweeView>(R.id.sdv_avatar).setImageURI(projectBean.headImage)
                    findViewById<TextView>(R.id.tv_name).text = projectBean.realName
                    findViewById<AutoVisibleTextView>(R.id.tv_brief).setCompanyAndPosition(projectBean.companyName, projectBean.positionName)
                    findViewById<ImageView>(R.id.iv_vip).visibility = if (projectBean.isMembership == 1) View.VISIBLE else View.GONE
                    findViewById<ImageView>(R.id.iv_expert).visibility = if (projectBean.isExpert == 1) View.VISIBLE else View.GONE
                    findViewById<ImageView>(R.id.iv_certification).visibility = if (projectBean.isIdentificationAudit == 1) View.VISIBLE else View.GONE

                    /*如果当前项目用户信息与存储的用户信息一致  则不显示 联系ta 按钮*/
                    findViewById<TextView>(R.id.tv_contact).visibility =
                        if (projectBean.userId.equals(App.userId)) View.GONE else View.VISIBLE
                    findViewById<TextView>(R.id.tv_project_name).text =projectBean.mergeTitle
                    findViewById<TextView>(R.id.tv_project_description).text =projectBean.mergeDescription
                    findViewById<TextView>(R.id.tv_subject_category).text =projectBean.mergeTypeName
                    // mergeType is compared as a String, so only the exact value "1" counts as a
                    // merger; any other value, including null, selects the transfer labels.
                    val isMerge = projectBean.mergeType=="1"
                    /**
                     * 如果 mergeType 为 1  表述是并购信息（显示并购方基本情况）
                     * 否则表示是 转让信息（显示 转让对象基本情况）
                     */
                    findViewById<TextView>(R.id.tv_company_name_title).text= if (isMerge) "并购方公司名称" else "转让方公司名称"
                    findViewById<TextView>(R.id.tv_company_name).text =projectBean.mergeCompanyName

                    findViewById<TextView>(R.id.tv_details_title).text= if (isMerge) "对并购对象要求" else "转让对象基本情况"


                    findViewById<TextView>(R.id.tv_industry).text =projectBean.mergeIndustryName
                    findViewById<TextView>(R.id.tv_province).text =projectBean.mergeProvinceName
                    // Missing financial figures are shown as "-" rather than as an empty field.
                    findViewById<TextView>(R.id.tv_operating_income).text =if (isEmpty(projectBean.incomeName)) "-" else projectBean.incomeName
                    findViewById<TextView>(R.id.tv_net_profit).text =if (isEmpty(projectBean.netProfitName)) "-" else projectBean.netProfitName
                    findViewById<TextView>(R.id.tv_valuation).text =if (isEmpty(projectBean.valuationName)) "-" else projectBean.valuationName

                    /**
                     * 并购信息的 description 不为空或 fileType 不为空时显示资料层容器
                     */
                    if ((isMerge && !isEmpty(projectBean.description)) || (!isEmpty(projectBean.fileType))){
                        findViewById<LinearLayout>(R.id.ll_profile_layout).visibility =View.VISIBLE
                        findViewById<TextView>(R.id.tv_profile_title).text= if (isMerge) "并购方资料" else "转让对象资料"
                        findViewById<TextView>(R.id.tv_profile_text).run {
                            // The description line shows only for merger projects; for a transfer
                            // it stays hidden even when a description is present, and the section
                            // is then shown only because fileType is set.
                            visibility  =if (isMerge && !isEmpty(projectBean.description)) View.VISIBLE else View.GONE
                            text =projectBean.description
                        }

                        // A null fileType (for example, a merger that has a description but no
                        // attachment) gives null here, so no branch runs and only the text part of
                        // the section is shown.
                        when(projectBean.fileType?.toInt()){
                            1 ->{
                                //视频
                                findViewById<FrameLayout>(R.id.fl_video).visibility =View.VISIBLE
                                findViewById<SimpleDraweeView>(R.id.sdv_cover).setImageURI(projectBean.videoImageUrl)
                                // The duration is rounded to whole seconds before formatting, and
                                // a missing duration counts as 0. For example, 65.6 becomes 66.
                                findViewById<TextView>(R.id.tv_duration).text = TimeUtils.secToTime(projectBean.videoDuration?.roundToInt()?:0)
                            }
                            2 ->{
                                //图片
                                findViewById<SuperGridView>(R.id.gv_photos).visibility =View.VISIBLE
                                findViewById<SuperGridView>(R.id.gv_photos).adapter = ProjectPhotoAdapter(this, projectBean.attachmentUrls)
                            }
                            3 ->{
                                //文档
                                findViewById<RelativeLayout>(R.id.rl_file).visibility =View.VISIBLE
                                // Only the first comma-separated key is used. For example,
                                // "a/b.pdf,c.doc" gives "a/b.pdf". Its extension is the text after
                                // the last dot, so this example yields "pdf". A key with no dot
                                // yields the whole key, because lastIndexOf returns -1 and the
                                // substring starts at 0.
                                val fileName = projectBean.attachmentKeys?.split(",")?.get(0)
                                val extension = fileName?.substring(fileName.lastIndexOf(".")+1)
                                findViewById<ImageView>(R.id.iv_file_icon).setFileIcon(extension)
                                findViewById<TextView>(R.id.tv_file_name).text = projectBean.attachmentNames?.get(0)
                            }

                        }

                    }


                }
            }
        }

        // The "id" extra is required here; start() always supplies it.
        detailsViewModel.getData(intent.getStringExtra("id")!!)
    }

    private fun initListener() {

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<ImageButton>(R.id.ib_right).setOnClickListener(this)
        findViewById<SimpleDraweeView>(R.id.sdv_avatar).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_name).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_contact).setOnClickListener(this)
        findViewById<SimpleDraweeView>(R.id.sdv_cover).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_file_icon).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_file_name).setOnClickListener(this)

    }


    /**
     * A single dispatcher for every view registered in initListener except the back button, which
     * finishes the activity directly.
     */
    override fun onClick(v: View?) {

        when(v?.id){
            R.id.ib_right ->{
                showMoreDialog()
            }
            // The avatar and the name both open the same user center screen for the project's
            // poster.
            R.id.sdv_avatar,R.id.tv_name -> {
                projectBean?.let {
                    startActivity(UserCenterActivity.getCallingIntent(this, it.userId))
                }
            }
            R.id.tv_contact ->{
                /**
                 * 联系ta(打开聊天界面)
                 */
                projectBean?.apply { IMManager.startConversation(this@MAndAProjectDetailsActivity, Conversation.ConversationType.PRIVATE, userId,realName)  }
            }
            R.id.sdv_cover ->{
                projectBean?.run {
                    // The preview receives the cover image, the attachment keys and the video URL
                    // from the loaded bean.
                    startActivity(VideoPreviewActivity.getCallingIntent(this@MAndAProjectDetailsActivity,videoImageUrl,attachmentKeys,videoUrl))
                }
            }
            R.id.iv_file_icon,R.id.tv_file_name ->{
                projectBean?.run {
                    // Opens the first attachment, passing its name, then its URL, then its name
                    // again.
                    startActivity(DocFilePreviewActivity.getCallingIntent(this@MAndAProjectDetailsActivity,
                        attachmentNames!![0],attachmentUrls!![0],attachmentNames!![0]))
                }
            }



        }
    }



    private fun showMoreDialog(){

    }

    companion object{

        /**
         * Builds the explicit intent that carries the project id under the "id" key read in
         * initViewModel, then starts it from the given context.
         */
        fun start(context: Context,id:String){

            val intent = Intent(context,MAndAProjectDetailsActivity::class.java)
            intent.putExtra("id",id)
            context.startActivity(intent)

        }


    }
}
