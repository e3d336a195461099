/*
 * Provides the album entry of the chat extension panel as one shared instance. A click opens a
 * gallery for picking images and videos. The picked items are turned into LocalMedia entries and
 * handed to the registered extension click listener as an image result. setExtensionClickListener
 * must be called before a selection arrives, because the result handler calls the listener
 * directly.
 */
package com.obrazo.capitalmanagement.ui.message.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.obrazo.capitalmanagement.R;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongExtension;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imkit.plugin.IPluginModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册插件
 */
public class AlbumPlugin implements IPluginModule {

    /**
     * The holder class is loaded lazily, so the single instance is created on the first
     * getInstance call.
     */
    private static class SingletonHolder {
        private static final AlbumPlugin INSTANCE = new AlbumPlugin();
    }

    public static AlbumPlugin getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Receives the picked media. Each setExtensionClickListener call replaces it, and it is read
     * when a selection arrives.
     */
    private IExtensionClickListener mExtensionClickListener;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.ic_ablum_plugin);
    }

    @Override
    public String obtainTitle(Context context) {
        return "相册";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Images and videos, multiple choice capped at 9 items, with maxMinute(2), no camera entry
        // and Fresco as the image loader.
        RxGalleryFinal multipleRxGalleryFinal = RxGalleryFinal.with(currentFragment.getActivity())
                .image()
                .video()
                .multiple()
                .maxSize(9)
                .maxMinute(2)
                .hideCamera()
                .imageLoader(ImageLoaderType.FRESCO);
        multipleRxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                // Only the path and MIME type are copied into each LocalMedia. An empty selection
                // still passes an empty list to the listener.
                List<LocalMedia> selectedList = new ArrayList<>();
                List<MediaBean> result = imageMultipleResultEvent.getResult();
                for (MediaBean info : result) {
                    LocalMedia local = new LocalMedia();
                    local.setPath(info.getOriginalPath());
                    local.setMimeType(info.getMimeType());
                    selectedList.add(local);
                }
                mExtensionClickListener.onImageResult(selectedList);
            }
        }).openGallery();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        mExtensionClickListener = listener;
    }

}
