/*
 * Renders a CustomObjectMessage as a card inside a chat bubble. newView inflates a data-binding
 * layout and stores the binding as the root's tag. bindView reads that binding back and fills the
 * avatar, name, title, description and an optional attachment according to the object type and
 * media type. getContentSummary builds the list summary from the username and the type's shared
 * name. onItemClick maps each object type to the detail screen that opens for its objectId or
 * userId.
 */
package com.obrazo.capitalmanagement.im.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.obrazo.capitalmanagement.ObjectType;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ext.ExpandKt;
import com.obrazo.capitalmanagement.databinding.RcItemCustomObjectMessageBinding;
import com.obrazo.capitalmanagement.im.message.CustomObjectMessage;
import com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.DemandDetailsActivity;
import com.obrazo.capitalmanagement.ui.capital_operation.capital.CapitalServiceDetailsActivity;
import com.obrazo.capitalmanagement.ui.capital_operation.company.SingleCompanyActivity;
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity;
import com.obrazo.capitalmanagement.ui.homepage.VideoDetailsActivity;
import com.obrazo.capitalmanagement.ui.homepage.capitalvision.CapitalVisionDetailsActivity;
import com.obrazo.capitalmanagement.ui.homepage.dynamic.DynamicDetailsActivity;
import com.obrazo.capitalmanagement.ui.knowledge.CaseDetailsActivity;
import com.obrazo.capitalmanagement.ui.knowledge.CommunicateDetailsActivity;
import com.obrazo.capitalmanagement.ui.knowledge.DiscussDetailsActivity;
import com.obrazo.capitalmanagement.ui.knowledge.plan.PlanDetailsActivity;
import com.obrazo.capitalmanagement.ui.knowledge.q_and_a.AnswerDetailsActivity;
import com.obrazo.capitalmanagement.ui.knowledge.q_and_a.QuestionDetailsActivity;
import com.brivilin.ultra.utils.CommonUtilsKt;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 自定义分享对象
 */

@ProviderTag(messageContent = CustomObjectMessage.class, showProgress = false, showReadState = true, showSummaryWithName = true)
public class CustomObjectMessageProvider extends IContainerItemProvider.MessageProvider<CustomObjectMessage> {
    @Override
    public void bindView(View v, int position, CustomObjectMessage data, UIMessage message) {
        // Relies on newView having stored the binding as the root's tag.
        RcItemCustomObjectMessageBinding binding = (RcItemCustomObjectMessageBinding) v.getTag();

        // The shared display name of the object type, reused in the username line, the title and
        // the summary.
        String tempTypeName = ObjectType.getSharedName(data.getObjectType());//类别

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            binding.getRoot().setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
        } else {
            binding.getRoot().setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
        }

        // DYNAMIC objects hide the user info row and its divider; every other type shows them.
        binding.dividerUserInfo.setVisibility(data.getObjectType() == ObjectType.DYNAMIC ? View.GONE : View.VISIBLE);
        binding.llUserInfo.setVisibility(data.getObjectType() == ObjectType.DYNAMIC ? View.GONE : View.VISIBLE);

        // The image avatar is used when an avatar URL exists or when no background color is given.
        // The text avatar is used only when the avatar is empty and a color is present.
        if (!CommonUtilsKt.isEmpty(data.getUserAvatar()) || CommonUtilsKt.isEmpty(data.getBackgroundColor())) {
            //头像
            binding.sdvAvatar.setVisibility(View.VISIBLE);
            binding.tvTextAvatar.setVisibility(View.GONE);
            binding.sdvAvatar.setImageURI(data.getUserAvatar());
        } else {
            //文字头像
            binding.sdvAvatar.setVisibility(View.GONE);
            // For the text avatar, the background must be a GradientDrawable, and the color must
            // be a string Color.parseColor accepts, such as #RRGGBB.
            binding.tvTextAvatar.setVisibility(View.VISIBLE);
            if (!CommonUtilsKt.isEmpty(data.getUsername())) {
                // Shows the first character of the username; an empty username leaves the previous
                // text in place.
                binding.tvTextAvatar.setText(data.getUsername().substring(0, 1));
            }

            ((GradientDrawable) binding.tvTextAvatar.getBackground()).setColor(Color.parseColor(data.getBackgroundColor()));
        }

        //用户名称
        if (data.getObjectType() == ObjectType.DEMAND
                || data.getObjectType() == ObjectType.COMPANY) {
            // Demands and companies show the bare name. Other types append 的 and the type's shared
            // name to the username.
            binding.tvUsername.setText(data.getUsername());
        } else {
            binding.tvUsername.setText(data.getUsername() + "的" + tempTypeName);
        }

        //信息摘要
        binding.flAnnex.setVisibility(View.GONE);
        // All attachment views are hidden first, so a recycled row does not keep a previous
        // message's attachment; the branches below turn on only what applies.
        binding.sdvCover.setVisibility(View.GONE);
        binding.ivFileIcon.setVisibility(View.GONE);
        binding.ivPlay.setVisibility(View.GONE);
        binding.tvPhotoCount.setVisibility(View.GONE);
        // A user object shows the type name as the title, the avatar as the cover and a fixed
        // recommendation line that names the user.
        if (data.getObjectType() == ObjectType.USER) {
            binding.tvTitle.setText(tempTypeName);

            binding.flAnnex.setVisibility(View.VISIBLE);
            binding.sdvCover.setVisibility(View.VISIBLE);
            binding.sdvCover.setImageURI(data.getUserAvatar());

            binding.tvDescription.setText("推荐@" + data.getUsername() + "的个人主页");
        } else {
            // VISION titles use the subtitle alone. Other types use the type name, followed by " |
            // " and the subtitle when there is one, so type name T and subtitle S give "T | S".
            if (data.getObjectType() == ObjectType.VISION) {
                binding.tvTitle.setText(data.getSubTitle());
            } else {
                String objectName = tempTypeName;
                objectName += TextUtils.isEmpty(data.getSubTitle()) ? "" : " | " + data.getSubTitle();
                binding.tvTitle.setText(objectName);
            }

            //摘要（类型为正文）
            binding.tvDescription.setText(((data.getObjectType() == ObjectType.CAPITAL
                            || data.getObjectType() == ObjectType.SERVICE
                            || data.getObjectType() == ObjectType.TAKE_ORDERS) ? (data.getCompanyName() + "\n") : "") + data.getDescription());


            // An attachment shows only when the media type is non-zero and the URL is non-empty;
            // media types other than 1, 2 and 3 show nothing.
            if (data.getMediaType() != 0 && !TextUtils.isEmpty(data.getMediaUrl())) {//有附件

                switch (data.getMediaType()) {
                    // Media type 2 shows the cover with a count badge, so a media count of 5
                    // displays "+5".
                    case 2:
                        binding.flAnnex.setVisibility(View.VISIBLE);
                        binding.sdvCover.setVisibility(View.VISIBLE);
                        binding.tvPhotoCount.setVisibility(View.VISIBLE);
                        //封面设置
                        binding.sdvCover.setImageURI(data.getMediaUrl());//封面

                        //图集
                        binding.tvPhotoCount.setText("+" + data.getMediaCount());
                        break;
                    // Media type 1 shows the cover with a play icon on top.
                    case 1:
                        binding.flAnnex.setVisibility(View.VISIBLE);
                        binding.sdvCover.setVisibility(View.VISIBLE);
                        //封面
                        binding.sdvCover.setImageURI(data.getMediaUrl());//封面
                        binding.ivPlay.setVisibility(View.VISIBLE);

                        break;
                    // Media type 3 shows only a file icon, picked from the text after the last
                    // dot: "files/report.pdf" gives "pdf". A URL with no dot gives lastIndexOf -1,
                    // so the whole URL is passed.
                    case 3:
                        binding.flAnnex.setVisibility(View.VISIBLE);
                        binding.ivFileIcon.setVisibility(View.VISIBLE);
                        //图标
                        String subString = data.getMediaUrl().substring(data.getMediaUrl().lastIndexOf(".") + 1);
                        ExpandKt.setFileIcon(binding.ivFileIcon, subString);

                        break;

                }
            }
        }
    }

    @Override
    public Spannable getContentSummary(CustomObjectMessage data) {
        // DYNAMIC, COMPANY and DEMAND summaries are the username alone. Every other type gets the
        // username, 的 and the type's shared name.
        switch (data.getObjectType()){
            case ObjectType.DYNAMIC:
            case ObjectType.COMPANY:
            case ObjectType.DEMAND:
                return new SpannableString(data.getUsername());
            default:
              return   new SpannableString((data.getObjectType() == ObjectType.DYNAMIC ? "" : data.getUsername() + "的") + ObjectType.getSharedName(data.getObjectType()));
        }
    }

    @Override
    public void onItemClick(View view, int position, CustomObjectMessage data, UIMessage message) {
        Context context = view.getContext();
        // Each object type opens its own detail screen with objectId, except USER, which uses
        // userId; types not listed do nothing.
        switch (data.getObjectType()) {
            //个人主页
            case ObjectType.USER:
                context.startActivity(UserCenterActivity.getCallingIntent(context, data.getUserId()));
                break;
            //案例
            case ObjectType.VIEWPOINT:
                context.startActivity(CaseDetailsActivity.getCallingIntent(context, data.getObjectId()));
                break;
            //资金服务

            case ObjectType.CAPITAL:
            // CAPITAL and SERVICE share one screen and pass their own type. TAKE_ORDERS, below,
            // passes true in that position instead.
            case ObjectType.SERVICE:
                context.startActivity(CapitalServiceDetailsActivity.getCallingIntent(context
                        , data.getObjectId(), data.getObjectType(), false));
                break;
            case ObjectType.TAKE_ORDERS:
                context.startActivity(CapitalServiceDetailsActivity.getCallingIntent(context
                        , data.getObjectId(), true, false));
                break;

            //问题
            case ObjectType.QUESTION:
                context.startActivity(QuestionDetailsActivity.getCallingIntent(context
                        , data.getObjectId(), null));
                break;
            //问答
            case ObjectType.ANSWER:
                context.startActivity(AnswerDetailsActivity.getCallingIntent(context
                        , data.getObjectId(), null));
                break;

            //交流
            case ObjectType.COMMUNICATE:
                context.startActivity(CommunicateDetailsActivity.getCallingIntent(context
                        , data.getObjectId(), null, false));
                break;
            //研讨
            case ObjectType.DISCUSS:
                context.startActivity(DiscussDetailsActivity.getCallingIntent(context
                        , data.getObjectId(), false));
                break;
            //方案
            case ObjectType.PLAN:
                context.startActivity(PlanDetailsActivity.getCallingIntent(context
                        , data.getObjectId()));
                break;

            //动向
            case ObjectType.DYNAMIC:
                context.startActivity(DynamicDetailsActivity.getCallingIntent(context, data.getObjectId()));
                break;
            case ObjectType.COMPANY:
                context.startActivity(SingleCompanyActivity.Companion.getCallingIntent(context, data.getObjectId()));
                break;
            case ObjectType.DEMAND:
                context.startActivity(DemandDetailsActivity.getCallingIntent(context, data.getObjectId(), false));
                break;
            case ObjectType.VISION:
                context.startActivity(CapitalVisionDetailsActivity.getCallingIntent(context, data.getObjectId()));
                break;
            case ObjectType.VIDEO:
                context.startActivity(VideoDetailsActivity.getCallingIntent(context, data.getObjectId()));
                break;
        }
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with no parent and attachToParent set to false. The binding is stored as the
        // root's tag, so bindView can read it back from a recycled view.
        RcItemCustomObjectMessageBinding binding = (RcItemCustomObjectMessageBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.rc_item_custom_object_message, null, false);
        binding.getRoot().setTag(binding);
        return binding.getRoot();
    }


}
