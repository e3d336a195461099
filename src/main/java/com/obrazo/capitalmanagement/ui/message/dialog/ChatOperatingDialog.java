/*
 * Bottom-style dialog offering reply, save, find-in-history, delete and cancel for one media
 * message, either an image or a video. The caller sets the MediaInfo, and optionally a reply
 * listener and a download callback, before the options are clicked. Each click in onClick is
 * wrapped in a join point and an around-closure and handed to AspectDoubleClick. That aspect runs
 * the closure, which calls the static handleOnClick with this dialog. Save and delete work through
 * RongIM, Fresco and the media scanner, and a successful delete is announced on the event bus.
 */
package com.obrazo.capitalmanagement.ui.message.dialog;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.assist.bus.DeleteMessageEvent;
import com.obrazo.capitalmanagement.db.DbManager;
import com.obrazo.capitalmanagement.db.entity.GroupInfo;
import com.obrazo.capitalmanagement.db.entity.UserInfo;
import com.obrazo.capitalmanagement.im.model.MediaInfo;
import com.obrazo.capitalmanagement.ui.message.extra.PhotoVideoActivity;
import com.brivilin.ultra.assist.bus.Bus;
import com.brivilin.ultra.assist.fresco.FrescoUtils;
import com.brivilin.ultra.base.BaseDialogFragment;
import com.brivilin.ultra.utils.PermissionsUtilsKt;
import com.brivilin.ultra.utils.ToastUtilsKt;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatOperatingDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Receives the dialog's message when reply is chosen; it is called only if one was set.
     */
    public interface OnReplyListener {
        void onReply(Message message);
    }

    /**
     * Static description of the onClick(View) execution, built once when the class loads and
     * reused to make a join point for every click.
     */
    private static final JoinPoint.StaticPart ON_CLICK_JOIN_POINT;

    static {
        Factory factory = new Factory("ChatOperatingDialog.java", ChatOperatingDialog.class);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.obrazo.capitalmanagement.ui.message.dialog.ChatOperatingDialog", "android.view.View", "view", "",
                        "void"), 72);
    }

    /**
     * Package-private; handleOnClick reads it in every branch except cancel, so setMediaInfo must
     * be called before those options can be used.
     */
    MediaInfo mediaInfo;
    private OnReplyListener onReplyListener;
    /**
     * Handed to RongIM when a video has no local copy yet; it stays null unless the setter is
     * called.
     */
    private PhotoVideoActivity.DownloadMediaMessageCallback downloadMediaMessageCallback;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // All five options share this dialog as their click listener.
        view.findViewById(R.id.tv_reply).setOnClickListener(this);
        view.findViewById(R.id.tv_save).setOnClickListener(this);
        view.findViewById(R.id.tv_location_history).setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public boolean isBottomStyle() {
        return true;
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.dialog_chat_operating;
    }

    public void setMediaInfo(MediaInfo info) {
        mediaInfo = info;
    }

    public void setDownloadMediaMessageCallback(PhotoVideoActivity.DownloadMediaMessageCallback downloadMediaMessageCallback) {
        this.downloadMediaMessageCallback = downloadMediaMessageCallback;
    }

    // Clicks go through the double-click filter aspect, which then runs handleOnClick
    @Override
    public void onClick(View view) {
        try {
            // Builds the per-click join point with the dialog as both this and target, and the
            // clicked view as its argument.
            JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, view);
            AspectDoubleClick.aspectOf().onClickListener(
                    new ChatOperatingDialog$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows anything the aspect or closure threw, checked exceptions included,
            // unwrapped; throwing the returned value lets the method end without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static so the closure can call it, with the dialog passed in explicitly.
     */
    static final void handleOnClick(ChatOperatingDialog dialog, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.tv_reply:
                if (dialog.onReplyListener != null)
                    dialog.onReplyListener.onReply(dialog.mediaInfo.getMessage());
                // The dialog is dismissed whether or not a reply listener is set.
                dialog.dismiss();
                break;
            case R.id.tv_save:
                // Asks for storage read and write permissions with a rationale text; the lambda
                // does the save and dismisses the dialog.
                PermissionsUtilsKt.apply4Permissions(dialog, "申请该权限用于保存图片或视频", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, () -> {
                    // media type 0: image
                    if (dialog.mediaInfo.getMediaType() == 0) {
                        // Saves the large image under a name built from the current time in
                        // milliseconds, such as PHOTO_<millis>.png.
                        FrescoUtils.saveImageFromDataSource(dialog.mediaInfo.getLargeImageUri().toString(),
                                "PHOTO_" + System.currentTimeMillis() + ".png", view.getContext());
                    }
                    // media type 1: video
                    if (dialog.mediaInfo.getMediaType() == 1) {
                        SightMessage content = (SightMessage) dialog.mediaInfo.getMessage().getContent();
                        if (dialog.isSightDownloaded(content)) {
                            String path = content.getLocalPath().toString();
                            if (path.startsWith("file://")) {
                                path = path.substring(7);
                            }
                            view.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                            ToastUtilsKt.showToast(R.string.save_success, 0);
                        } else
                            RongIM.getInstance().downloadMediaMessage(dialog.mediaInfo.getMessage(), dialog.downloadMediaMessageCallback);
                    }
                    dialog.dismiss();
                    return null;
                });
                break;
            case R.id.tv_location_history:
                // The title stays empty for conversation types other than private or group, or
                // when the local database has no matching user or group.
                String title = "";
                Conversation.ConversationType type = dialog.mediaInfo.getMessage().getConversationType();
                String targetId = dialog.mediaInfo.getMessage().getTargetId();
                if (type == Conversation.ConversationType.PRIVATE) {
                    UserInfo userInfo = DbManager.getInstance(dialog.getMContext()).getUserDao().getUserById(targetId);
                    if (userInfo != null) title = userInfo.getUserRealName();
                } else if (type == Conversation.ConversationType.GROUP) {
                    GroupInfo groupInfo = DbManager.getInstance(dialog.getMContext()).getGroupInfoDao().getGroupById(targetId);
                    if (groupInfo != null) title = groupInfo.getGroupName();
                }
                // Opens the message's conversation, passing along the message's sent time.
                RongIM.getInstance().startConversation(dialog.getMContext(), type, targetId, title, dialog.mediaInfo.getMessage().getSentTime());
                dialog.dismiss();
                break;
            case R.id.tv_delete:
                // Deletes by the local message id; the dialog closes only on success, and on error
                // it stays open with a toast.
                RongIM.getInstance().deleteMessages(new int[]{dialog.mediaInfo.getMessage().getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // The bus event carries the deleted message so that listeners can drop it
                        // from their views.
                        Bus.Companion.post(new DeleteMessageEvent(dialog.mediaInfo.getMessage()));
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastUtilsKt.showToast("删除失败", 0);
                    }
                });
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
        }
    }

    private boolean isSightDownloaded(SightMessage content) {
        if (content.getLocalPath() == null || TextUtils.isEmpty(content.getLocalPath().toString()))
            return false;
        String path = content.getLocalPath().toString();
        if (path.startsWith("file://")) {
            path = path.substring(7);
        }
        File file = new File(path);
        return file.exists();
    }

    public void setOnReplyListener(OnReplyListener onReplyListener) {
        this.onReplyListener = onReplyListener;
    }

    /**
     * The unchecked cast to T is erased, so the original throwable is thrown unchanged; at the
     * call site T is inferred as an unchecked type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
