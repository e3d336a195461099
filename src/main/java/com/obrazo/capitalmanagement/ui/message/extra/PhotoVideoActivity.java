package com.obrazo.capitalmanagement.ui.message.extra;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;
import com.brivilin.ultra.base.BaseActivity;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

/**
 * 聊天里的一张图片或一段小视频（extra "message"）全屏查看；点击关闭。共享元素："photo" 图片，"start" 播放按钮
 */
public class PhotoVideoActivity extends BaseActivity {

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
            Uri uri = image.getLocalUri() != null ? image.getLocalUri()
                    : image.getRemoteUri() != null ? image.getRemoteUri() : image.getThumUri();
            photo.setImageURI(uri);
        } else if (message.getContent() instanceof SightMessage) {
            SightMessage sight = (SightMessage) message.getContent();
            photo.setImageURI(sight.getThumbUri());
            Uri source = sight.getLocalPath() != null ? sight.getLocalPath() : sight.getMediaUrl();
            play.setVisibility(View.VISIBLE);
            play.setOnClickListener(v -> {
                if (source == null) {
                    return;
                }
                play.setVisibility(View.GONE);
                photo.setVisibility(View.GONE);
                video.setVisibility(View.VISIBLE);
                video.setVideoURI(source);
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
