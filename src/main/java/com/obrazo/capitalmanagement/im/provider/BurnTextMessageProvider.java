/*
 * Renders text messages in the chat list, and replaces the summary of any message with a positive
 * destruct time by a fixed placeholder. For system conversations, bindView builds a spannable from
 * the text, and addClickSpan parses the message extra as JSON. By notification type and indicator,
 * it attaches a colored LinkSpan over the tail of the text, and tapping it opens a certification,
 * membership or customer-service screen. The result is stored on the UIMessage and set on the
 * TextView. After the base binding, destruct messages get a bubble background that matches their
 * direction.
 */
package com.obrazo.capitalmanagement.im.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.obrazo.capitalmanagement.CertificationState;
import com.obrazo.capitalmanagement.CertificationType;
import com.obrazo.capitalmanagement.CustomServiceType;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.assist.bus.ApplyExpertCertificationEvent;
import com.obrazo.capitalmanagement.im.IMManager;
import com.obrazo.capitalmanagement.im.model.SystemMessageExtraBean;
import com.obrazo.capitalmanagement.network.Api4JavaKt;
import com.obrazo.capitalmanagement.ui.mine.MyVipActivity;
import com.obrazo.capitalmanagement.ui.mine.certification.CommonCertificationStateActivity;
import com.obrazo.capitalmanagement.ui.mine.certification.CommonCommitCertificationActivity;
import com.obrazo.capitalmanagement.ui.mine.certification.RealNameCertificationActivity;
import com.obrazo.capitalmanagement.ui.mine.certification.RealNameCertificationStateActivity;
import com.obrazo.capitalmanagement.ui.mine.edit.EducationExperienceListActivity;
import com.obrazo.capitalmanagement.ui.mine.edit.JobTitleListActivity;
import com.obrazo.capitalmanagement.ui.mine.edit.PracticeQualificationsListActivity;
import com.brivilin.ultra.assist.bus.Bus;
import com.brivilin.ultra.utils.ToastUtilsKt;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.TextViewUtils;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showReadState = true, showSummaryWithName = true)
public class BurnTextMessageProvider extends TextMessageItemProvider {



    @Override
    public Spannable getContentSummary(Context context, TextMessage text) {
        // Any positive destruct time hides the real content; zero or a negative value falls
        // through to the base summary.
        if (text.getDestructTime() > 0) {
            return new SpannableString("[消息]");
        }

        return super.getContentSummary(context, text);

    }

    @Override
    public void bindView(View v, int position, TextMessage data, UIMessage message) {
        // Only messages in system conversations get click spans; other conversations are bound by
        // the base provider alone.
        if ( message.getConversationType() == Conversation.ConversationType.SYSTEM) {
            TextView textView = v.findViewById(android.R.id.text1);

            // The callback may run after this method returns. It is posted to the view and
            // reapplied only if the view's tag still equals this message id, so a view since
            // rebound to another message keeps its own text.
            SpannableStringBuilder builder = TextViewUtils.getSpannable(data.getContent(), (ssb) -> {
                textView.post(() -> {
                    if (textView.getTag().equals(message.getMessageId())) {
                        addClickSpan(ssb, data, message, textView);
                    }
                });
            });
            // Links are also applied at once to the first spannable, so the text is usable before
            // any callback arrives.
            addClickSpan(builder, data, message, textView);
        }

        // The spannable is stored on the UIMessage before the base binding runs.
        super.bindView(v, position, data, message);

        TextView textView = (TextView) v.findViewById(R.id.tv_unread);
        // Layouts without the unread view stop here and leave the background unchanged.
        if (textView == null) {
            return;
        }

        if (data.isDestruct()) {
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                textView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            } else {
                textView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }
        }
    }

    /**
     * Attaches at most one LinkSpan to the end of builder, chosen by systemNotificationType and
     * indicator from the extra JSON, then stores builder on the message and shows it. It runs once
     * per bind and again from each getSpannable callback, so any side effect in a case repeats
     * each time.
     */
    private void addClickSpan(SpannableStringBuilder builder, TextMessage data, UIMessage message, TextView textView) {
        // Without an extra there is nothing to parse, so the plain spannable is shown with no
        // links.
        if (TextUtils.isEmpty(data.getExtra())) {
            message.setContentSpannable(builder);
            textView.setText(message.getContentSpannable());
            return;
        }
        Context context = textView.getContext();
        int color = ContextCompat.getColor(context, R.color.blue);
        // The extra must be JSON that maps onto SystemMessageExtraBean; its notification type and
        // indicator select the case below.
        SystemMessageExtraBean systemMessageExtraBean = new Gson().fromJson(data.getExtra(), SystemMessageExtraBean.class);

        // Notification types not listed here leave the text without a link.
        switch (systemMessageExtraBean.getSystemNotificationType()) {
            //资格认证
            case 2:
                // This span is added whatever the indicator is, and it covers the last 8
                // characters: for a 30-character text that is indices 22 to 30, so the text must
                // be at least 8 characters long. With an indicator other than 1 or 2, or an event
                // type not listed, the click does nothing.
                builder.setSpan(new LinkSpan(color) {
                    @Override
                    public void onClick(View widget) {
                        // Indicator 1 opens a state screen that shows success. The last group of
                        // three types also passes objectId, so the screen shows that one record.
                        if (systemMessageExtraBean.getIndicator() == 1) {
                            //已认证
                            switch (systemMessageExtraBean.getEventType()){
                                //实名认证
                                case CertificationType.REAL_NAME:
                                    context.startActivity(RealNameCertificationStateActivity.getCallingIntent(context, CertificationState.CERTIFICATION_SUCCESS));
                                    break;
                                    //事项认证
                                case CertificationType.COMPANY:
                                case CertificationType.POSITION:
                                case CertificationType.MECHANISM_QUALIFICATION:
                                    context.startActivity(CommonCertificationStateActivity.getCallingIntent(context, systemMessageExtraBean.getEventType(), CertificationState.CERTIFICATION_SUCCESS, null));
                                    break;
                                    //新增认证
                                case CertificationType.EDUCATION:
                                case CertificationType.PRACTICE_QUALIFICATION:
                                case CertificationType.JOB_TITLE:
                                    context.startActivity(CommonCertificationStateActivity.getCallingIntent(context, systemMessageExtraBean.getEventType(),CertificationState.CERTIFICATION_SUCCESS, systemMessageExtraBean.objectId));
                                    break;

                            }
                        } else if (systemMessageExtraBean.getIndicator() == 2) {
                            // Indicator 2 opens the screen for submitting or adding a
                            // certification instead of its state screen.
                            switch (systemMessageExtraBean.getEventType()){
                                //实名认证
                                case CertificationType.REAL_NAME:
                                    context.startActivity(new Intent(context, RealNameCertificationActivity.class));
                                    break;
                                //新增认证
                                case CertificationType.EDUCATION:
                                    context.startActivity(EducationExperienceListActivity.getCallingIntent(context, true));
                                    break;
                                    //事项认证
                                case CertificationType.COMPANY:
                                case CertificationType.POSITION:
                                case CertificationType.MECHANISM_QUALIFICATION:
                                    context.startActivity(CommonCommitCertificationActivity.getCallingIntent(context, systemMessageExtraBean.getEventType(), null, null));
                                    break;
                                //新增认证
                                case CertificationType.PRACTICE_QUALIFICATION:
                                    context.startActivity(PracticeQualificationsListActivity.getCallingIntent(context,false,true));
                                    break;
                                    case CertificationType.JOB_TITLE:
                                        context.startActivity(JobTitleListActivity.getCallingIntent(context, true));
                                        break;
                            }
                        }
                    }
                }, builder.length() - 8, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 1:
                // Only indicator 2 gets a link, which covers the last 6 characters of the text.
                if (systemMessageExtraBean.getIndicator() == 2) {
                    builder.setSpan(new LinkSpan(color) {
                        @Override
                        public void onClick(View widget) {
                            // The customer-service id is fetched asynchronously. On success, a
                            // conversation with the returned uid and name opens; otherwise the
                            // server message is shown as a toast.
                            Api4JavaKt.getCustomServiceId(CustomServiceType.PUBLISHED_AUDIT, result -> {
                                if (result.isOk()) {
                                    IMManager.startCustomServiceConversation(context, CustomServiceType.PUBLISHED_AUDIT
                                            , result.getData().getUid(), result.getData().getName());
                                } else {
                                    ToastUtilsKt.showToast(result.getMsg());
                                }
                            });
                        }
                    }, builder.length() - 6, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                break;
            //会员到期
            case 4:
                // Only indicator 2 links the last 6 characters, and the link opens the membership
                // screen.
                if (systemMessageExtraBean.getIndicator() == 2) {
                    builder.setSpan(new LinkSpan(color) {
                        @Override
                        public void onClick(View widget) {
                            context.startActivity(new Intent(context, MyVipActivity.class));
                        }
                    }, builder.length() - 6, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            //专家认证
            case 3:
                // No link is added here. With indicator 1, an ApplyExpertCertificationEvent is
                // posted on the bus each time this method runs for the message.
                if (systemMessageExtraBean.getIndicator() == 1) {
                    Bus.Companion.post(new ApplyExpertCertificationEvent());
                }
                break;
            //其他事项
            case 5:
                // Unlike case 1, this link is added for any indicator, covers the last 6
                // characters and opens the report-appeal customer-service conversation.
                builder.setSpan(new LinkSpan(color) {
                    @Override
                    public void onClick(View widget) {
                        Api4JavaKt.getCustomServiceId(CustomServiceType.REPORT_APPEAL, result -> {
                            if (result.isOk()) {
                                IMManager.startCustomServiceConversation(context, CustomServiceType.REPORT_APPEAL
                                        , result.getData().getUid(), result.getData().getName());
                            } else {
                                ToastUtilsKt.showToast(result.getMsg());
                            }
                        });

                    }
                }, builder.length() - 6, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        // Every parsed case ends here, so the text is shown even when no span was added.
        message.setContentSpannable(builder);

        textView.setText(message.getContentSpannable());
    }

    /**
     * A URLSpan with an empty URL; each anonymous subclass above replaces onClick, and this class
     * only restyles the text.
     */
    class LinkSpan extends URLSpan {

        private int linkColor;

        public LinkSpan(int color) {
            // Chains to the URL constructor with an empty string, then keeps the color for
            // drawing.
            this("");
            this.linkColor = color;
        }

        public LinkSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(linkColor);
            ds.setUnderlineText(false);
        }
    }

}
