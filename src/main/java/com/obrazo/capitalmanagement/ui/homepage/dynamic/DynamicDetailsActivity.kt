/*
 * Shows one dynamic item fetched through KnowledgeDetailsViewModel, with stepping to the previous
 * or next item and a share dialog. onCreate wires clicks, registers one observer and requests
 * details for the objectId from the intent. Each response hides the loading indicator, then fills
 * the text, neighbour ids and attachment area, and stores the whole Vo. Previous/next clicks
 * replace objectId and call refresh, so the same observer redraws the screen. showShareDialog
 * reads the stored Vo and does nothing until a successful response arrives.
 */
package com.obrazo.capitalmanagement.ui.homepage.dynamic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.finalteam.rxgalleryfinal.utils.TimeUtils
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.im.message.CustomObjectMessage
import com.obrazo.capitalmanagement.network.body.ObjectIdBody
import com.obrazo.capitalmanagement.network.model.KnowledgeDetailsBean.Vo
import com.obrazo.capitalmanagement.ui.common.PhotosPreviewActivity
import com.obrazo.capitalmanagement.ui.common.dialog.ShareAndMoreOperatingDialog
import com.obrazo.capitalmanagement.ui.knowledge.q_and_a.AnswerPhotosAdapter
import com.obrazo.capitalmanagement.viewmodel.knowledge.KnowledgeDetailsViewModel
import com.obrazo.capitalmanagement.utlis.isAllNull
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.activity_dynamic_details.*
import kotlin.math.roundToInt
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The activity is the click listener for every view wired here, and onClick dispatches on the view
 * id.
 */
class DynamicDetailsActivity : BaseActivity(R.layout.activity_dynamic_details), View.OnClickListener {
    companion object{
        @JvmStatic
        fun getCallingIntent(context: Context, objectId: String): Intent =
            Intent(context, DynamicDetailsActivity::class.java).apply {
                // This key must match the one read in onCreate.
                putExtra("objectId", objectId)
            }
    }

    private val detailsViewModel: KnowledgeDetailsViewModel by viewModel()

    /**
     * The id used by every request; it starts from the extra and is overwritten when stepping to a
     * neighbour.
     */
    private lateinit var objectId: String

    /**
     * Neighbour ids from the last successful response; a failed response leaves them unchanged.
     */
    private var lastId: String? = null

    private var nextId: String? = null

    /**
     * Latest successful Vo; it stays null until the first success.
     */
    private var details: Vo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, which is still sent as a request.
        objectId = intent.getStringExtra("objectId") ?: ""

        ib_back.setOnClickListener(this)
        ib_right.setOnClickListener(this)

        ib_right.visibility = View.VISIBLE
        ib_right.setImageResource(R.mipmap.ic_more_vertical)

        tv_last.setOnClickListener(this)
        tv_next.setOnClickListener(this)

        // The observer handles every response, including those from refresh; a failure only
        // toasts, so the previous content stays on screen.
        detailsViewModel.observe(this){
            dismissLoading()
            if (it.isOk){
                tv_dynamic_title.text = it.data?.vo?.title
                tv_date.text = "发布于${it.data?.vo?.createTime}"
                tv_description.text = it.data?.vo?.description
                lastId = it.data?.vo?.lastId
                nextId = it.data?.vo?.nextId

                tv_last.isEnabled = !lastId.isEmpty()
                tv_next.isEnabled = !nextId.isEmpty()

                // Attachments are drawn only when vo is non-null.
                it.data?.vo?.let { vo -> initAnnex(vo) }

                details = it.data?.vo
            } else {
                showToast(it.msg)
            }
        }
        detailsViewModel.getDetails(ObjectIdBody(objectId, ObjectType.DYNAMIC))
        showLoading()
    }

    private fun initAnnex(data: Vo) {
        // The annex area is shown unless isAllNull reports these five fields as all null.
        val show = !isAllNull(
            data.videoImageUrl,
            data.videoDuration,
            data.viewCount,
            data.attachmentKeys,
            data.attachmentUrls
        )
        cl_annex.visibility = (if (show) View.VISIBLE else View.GONE)

        val fileType = data.fileType

        // fileType 2 uses the photo grid and 1 uses the video cover; visibility is set even when
        // show is false, but content is filled only when it is true.
        gv_photos.visibility = if (fileType == 2) View.VISIBLE else View.GONE
        if (show && fileType == 2) {
            // For example, 5 urls give 3 columns, while 1, 2 or none give 2.
            val count = if ((data.attachmentUrls?.size ?: 0) > 2) 3 else 2
            gv_photos.numColumns = count
            val photos = data.attachmentUrls?.toMutableList() ?: mutableListOf()
            gv_photos.adapter = AnswerPhotosAdapter(this, photos)
            // The preview receives the full url list and the tapped position.
            gv_photos.setOnItemClickListener { _, _, position, _ ->
                startActivity(PhotosPreviewActivity.getCallingIntent(this, data.attachmentUrls as ArrayList<String?>,position))
            }
        }

        sdv_cover.visibility = if (fileType == 1) View.VISIBLE else View.GONE

        iv_play_icon.visibility = if (fileType == 1) View.VISIBLE else View.GONE
        tv_play_count.visibility = if (fileType == 1) View.VISIBLE else View.GONE
        tv_duration.visibility = if (fileType == 1) View.VISIBLE else View.GONE
        if (show && fileType == 1) {
            sdv_cover.setImageURI(data.videoImageUrl)
            tv_play_count.text = data.videoPlayCount
            // The duration is rounded to whole seconds before formatting, e.g. 65.6 becomes 66;
            // null becomes 0.
            tv_duration.text = TimeUtils.secToTime(data.videoDuration?.roundToInt() ?: 0)

            sdv_cover.setOnClickListener(this)
        }
    }

    /**
     * Uses the same request as onCreate; the result reaches the observer registered there.
     */
    private fun refresh() {
        detailsViewModel.getDetails(ObjectIdBody(objectId, ObjectType.DYNAMIC))
        showLoading()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ib_back -> finish()
            R.id.ib_right -> showShareDialog()
            R.id.tv_last -> {
                // A null id ignores the click.
                lastId?.let {
                    objectId = it
                    refresh()
                }
            }
            R.id.tv_next -> {
                nextId?.let {
                    objectId = it
                    refresh()
                }
            }
        }
    }

    private fun showShareDialog() {
        details?.let {
            val message = CustomObjectMessage()
            message.objectType = it.objectType
            message.objectId = it.id
            message.subTitle = it.title
            message.description = it.description
            // mediaType starts from fileType, or 0 if that is null.
            message.mediaType = it.fileType ?: 0
            message.mediaCount = it.attachmentUrls?.size ?: 0
            // Only a present but empty list resets mediaType to 0 and skips mediaUrl; a null list
            // still reaches the when, so type 2 gets a null url.
            if (it.attachmentUrls?.isEmpty() == true) message.mediaType = 0
            else when(it.fileType) {
                2 -> message.mediaUrl =  it.attachmentUrls?.get(0)
                1 -> message.mediaUrl = it.videoImageUrl
                3 -> message.mediaUrl = it.attachmentKeys
            }
            val dialog = ShareAndMoreOperatingDialog.newInstance(it.id, it.objectType, null, true).setMessage(message)
            dialog.show(supportFragmentManager, "share")
        }
    }

}
