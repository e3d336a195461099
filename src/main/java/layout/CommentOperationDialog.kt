/*
 * A bubble-style popup that offers one action on a comment: delete for the comment's author, or
 * report for anyone else. Call setData before showing it, because that call picks which action is
 * visible and stores the ids the click handlers use. Choosing delete opens a confirmation dialog,
 * then sends a network delete, and on success broadcasts a DeleteCommentSuccessEvent on the bus.
 */
package layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.DeleteCommentSuccessEvent
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.databinding.DialogCommentOperationBinding
import com.obrazo.capitalmanagement.network.HttpCallBack
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.body.CommentIdBody
import com.obrazo.capitalmanagement.network.deleteComment
import com.obrazo.capitalmanagement.ui.message.ReportUserActivity
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.showToast
import com.xujiaji.happybubble.Auto
import com.xujiaji.happybubble.BubbleDialog
import com.xujiaji.happybubble.BubbleLayout

class CommentOperationDialog constructor(context: Context) : BubbleDialog(context), View.OnClickListener {

    /**
     * Builds the bubble shape (color, pointer size, corner radius in dp) before the content view
     * is attached below.
     */
    init {
        setTransParentBackground()
        autoPosition(Auto.UP_AND_DOWN)
        val bubbleLayout = BubbleLayout(context)
        bubbleLayout.setBubbleColor(ContextCompat.getColor(context, R.color.textColor))
        bubbleLayout.setLookLength(dp2Px(context, 7.0f))
        bubbleLayout.setLookWidth(dp2Px(context,12.0f))
        bubbleLayout.setBubbleRadius(dp2Px(context,4.0f))
        setBubbleLayout(bubbleLayout)
    }

    private lateinit var binding: DialogCommentOperationBinding
    var commentId:String?=null
    private var id: String? = null
    /**
     * Always COMMENT here; it is only forwarded to the report screen.
     */
    private var objectType:Int = ObjectType.COMMENT
    private var userId:String?=null

    /**
     * Init blocks run in declaration order, so the binding exists before any setData call touches
     * its views.
     */
    init {
        binding = DialogCommentOperationBinding.inflate(LayoutInflater.from(context))

        binding.tvReport.setOnClickListener(this)
        binding.tvDelete.setOnClickListener(this)

        setBubbleContentView(binding.root)
    }

    fun setData(id:String,userId:String,commentId:String){
        this.id = id
        this.userId = userId
        this.commentId = commentId
        // For example, if the logged-in user is the comment's author, only delete shows; otherwise
        // only report shows.
        if (App.getUserId()==userId){
            binding.tvDelete.visibility = View.VISIBLE
            binding.tvReport.visibility = View.GONE
        }else{
            binding.tvDelete.visibility = View.GONE
            binding.tvReport.visibility = View.VISIBLE
        }
    }

    @IfLogin
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_report->{
                // If setData was never called, the click returns without dismissing the popup.
                if (id == null) return
                context.startActivity(ReportUserActivity.getCallingIntent(context,userId!!,id!!,objectType))
                dismiss()
            }
            R.id.tv_delete->{
                showDeleteAlertDialog()
                // The popup closes at once, but the separately created confirmation dialog stays
                // on screen.
                dismiss()
            }
        }
    }

    private fun showDeleteAlertDialog() {
        val alertDialog = AlertDialogFactory.getInstance(context,"确定删除此评论","评论删除后将无法恢复，确认删除？",
            "确定") { _, _ ->
            deleteComment(CommentIdBody(commentId!!), object : HttpCallBack<HttpResult<Any>> {
                override fun onResult(result: HttpResult<Any>) {
                    // The server message is shown as a toast whether the delete succeeded or
                    // failed.
                    showToast(result.msg)
                    if (result.isOk()){
                        Bus.post(DeleteCommentSuccessEvent(commentId!!))
                    }
                }
            })
        }
        alertDialog.show()
    }
}
