/*
 * Shows one chat message full-screen: an ImageMessage as a still picture, or a SightMessage as its
 * thumbnail with a play button that swaps in a VideoView. The message arrives as the "message"
 * parcelable extra. Tapping the picture closes the screen through finishAfterTransition, so any
 * shared-element return transition runs. The nested callback handles downloading a SightMessage's
 * media and makes the saved file visible to the media scanner.
 */
package com.obrazo.capitalmanagement.ui.message.extra;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.App;
import com.brivilin.ultra.base.BaseActivity;
import com.brivilin.ultra.utils.ToastUtilsKt;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

/**
 * 聊天里的一张图片或一段小视频（extra "message"）全屏查看；点击关闭。共享元素："photo" 图片，"start" 播放按钮
 */
public class PhotoVideoActivity extends BaseActivity {

    /**
     * 下载小视频后保存到相册（通知媒体库扫描下载的文件）
     */
    public static class DownloadMediaMessageCallback implements IRongCallback.IDownloadMediaMessageCallback {
        @Override
        public void onSuccess(Message message) {
            // The cast assumes the downloaded message is a SightMessage; its local path is the
            // file just saved.
            Uri path = ((SightMessage) message.getContent()).getLocalPath();
            // The scan broadcast asks the media scanner to index the file, so gallery apps can
            // list it.
            App.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, path));
            ToastUtilsKt.showToast(R.string.save_success, 0);
        }

        @Override
        public void onProgress(Message message, int progress) {
        }

        @Override
        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            ToastUtilsKt.showToast("保存失败", 0);
        }

        @Override
        public void onCanceled(Message message) {
        }
    }

    public PhotoVideoActivity() {
        super(R.layout.activity_photo_video);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Message message = getIntent().getParcelableExtra("message");
        SimpleDraweeView photo = findViewById(R.id.sdv_photo);
        VideoView video = findViewById(R.id.video_view);
        View play = findViewById(R.id.iv_play);
        photo.setOnClickListener(v -> finishAfterTransition());
        if (message == null) {
            finish();
            return;
        }
        if (message.getContent() instanceof ImageMessage) {
            ImageMessage image = (ImageMessage) message.getContent();
            // Best source first: a local file, then the remote copy, then the thumbnail.
            Uri uri = image.getLocalUri() != null ? image.getLocalUri()
                    : image.getRemoteUri() != null ? image.getRemoteUri() : image.getThumUri();
            photo.setImageURI(uri);
        } else if (message.getContent() instanceof SightMessage) {
            SightMessage sight = (SightMessage) message.getContent();
            // The thumbnail stands in as a poster until playback starts.
            photo.setImageURI(sight.getThumbUri());
            // The local file is preferred; otherwise the video streams from its media URL.
            Uri source = sight.getLocalPath() != null ? sight.getLocalPath() : sight.getMediaUrl();
            play.setVisibility(View.VISIBLE);
            play.setOnClickListener(v -> {
                // With neither source the tap does nothing, and the poster and button stay.
                if (source == null) {
                    return;
                }
                play.setVisibility(View.GONE);
                photo.setVisibility(View.GONE);
                video.setVisibility(View.VISIBLE);
                video.setVideoURI(source);
                // When playback ends the poster and play button come back, so a later tap plays
                // the video again from the same source.
                video.setOnCompletionListener(mp -> {
                    video.setVisibility(View.GONE);
                    photo.setVisibility(View.VISIBLE);
                    play.setVisibility(View.VISIBLE);
                });
                video.start();
            });
        }
    }
}
