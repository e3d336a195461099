/*
 * Fluent builder that collects choices into one Configuration and then starts MediaActivity with
 * it. Each chained method changes the configuration and returns the same builder. openGallery must
 * come last: it checks that a media kind was chosen, registers the optional subscriber on the
 * RxBus for the one result event type matching the mode, and then starts the page. The Context is
 * held weakly, so a builder that outlives its Activity opens nothing.
 */
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.FileResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;
import cn.finalteam.rxgalleryfinal.ui.fragment.BaseFragment;

/**
 * 打开图库：RxGalleryFinal.with(context).image().multiple().maxSize(9)...subscribe(result).openGallery()
 * <p>
 * 结果经 RxBus 交给 subscribe 的订阅者：单选为 ImageRadioResultEvent，多选为
 * ImageMultipleResultEvent，文档为 FileResultEvent。
 */
public class RxGalleryFinal {

    /**
     * Weak, so a builder kept after the screen closes does not keep the Context alive; openGallery
     * returns quietly once the reference is cleared.
     */
    private final WeakReference<Context> contextRef;
    private final Configuration configuration = new Configuration();
    /**
     * Optional; when no subscriber is set, openGallery still opens the page but nothing here
     * listens for the result.
     */
    private RxBusResultDisposable<?> resultDisposable;

    private RxGalleryFinal(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public static RxGalleryFinal with(@NonNull Context context) {
        return new RxGalleryFinal(context);
    }

    /** 选择图片，可与 video() 同用 */
    public RxGalleryFinal image() {
        configuration.setImage(true);
        return this;
    }

    /** 选择视频，可与 image() 同用 */
    public RxGalleryFinal video() {
        configuration.setVideo(true);
        return this;
    }

    /** 选择文档（Word、PPT、Excel、PDF） */
    public RxGalleryFinal file() {
        configuration.setFile(true);
        return this;
    }

    /** 单选，点击即选中返回 */
    public RxGalleryFinal radio() {
        configuration.setRadio(true);
        return this;
    }

    /** 多选，点完成返回 */
    public RxGalleryFinal multiple() {
        // Only clears the radio flag, so whichever of radio() and multiple() is called last
        // decides the mode.
        configuration.setRadio(false);
        return this;
    }

    /** 多选的最大数量 */
    public RxGalleryFinal maxSize(int maxSize) {
        configuration.setMaxSize(maxSize);
        return this;
    }

    /** 视频的最长时长（分钟） */
    public RxGalleryFinal maxMinute(int maxMinute) {
        configuration.setMaxMinute(maxMinute);
        return this;
    }

    /** 视频不限时长 */
    public RxGalleryFinal noDurationLimit() {
        // A maxMinute of 0 means no limit, the same as the Configuration field comment.
        configuration.setMaxMinute(0);
        return this;
    }

    /** 不显示拍照入口 */
    public RxGalleryFinal hideCamera() {
        configuration.setHideCamera(true);
        return this;
    }

    /** 已选的项，多选时预先选中并包含在结果里 */
    public RxGalleryFinal selected(List<MediaBean> selectedList) {
        // A null list is ignored and keeps whatever selection was set before.
        if (selectedList != null) {
            configuration.setSelectedList(selectedList);
        }
        return this;
    }

    /** 不显示的文档类型：1 Word，2 PPT，3 Excel，4 PDF */
    public RxGalleryFinal exclude(String docFileType) {
        // Removes the first entry equal to the given string; a value that is not in the list
        // changes nothing, and calling it again with the same value is harmless.
        configuration.getDocFileTypes().remove(docFileType);
        return this;
    }

    /** 文档大小上限（MB） */
    public RxGalleryFinal maxFileSize(int maxFileSize) {
        configuration.setMaxFileSize(maxFileSize);
        return this;
    }

    /** 单选图片后裁剪 */
    public RxGalleryFinal crop() {
        configuration.setCrop(true);
        return this;
    }

    /** 裁剪的宽高比 */
    public RxGalleryFinal cropWithAspectRatio(float x, float y) {
        configuration.setAspectRatio(x, y);
        return this;
    }

    /** 裁剪结果的最大尺寸 */
    public RxGalleryFinal cropMaxResultSize(int width, int height) {
        configuration.setMaxResultSize(width, height);
        return this;
    }

    public RxGalleryFinal imageLoader(@NonNull ImageLoaderType imageLoaderType) {
        configuration.setImageLoaderType(imageLoaderType);
        return this;
    }

    /** 接收结果的订阅者 */
    public RxGalleryFinal subscribe(@NonNull RxBusResultDisposable<?> resultDisposable) {
        this.resultDisposable = resultDisposable;
        return this;
    }

    /**
     * 打开图库页面，并让订阅者等待这次选择的结果
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void openGallery() {
        // The Context may already be collected; nothing is subscribed or started in that case.
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // At least one of image, video or file is required, otherwise the page would have nothing
        // to list.
        if (!configuration.isImage() && !configuration.isVideo() && !configuration.isFile()) {
            throw new IllegalStateException("RxGalleryFinal: call image(), video() or file() first");
        }
        if (resultDisposable != null) {
            Class<?> eventType;
            // file() takes precedence over radio(): a document pick always posts FileResultEvent,
            // whichever selection mode is also set.
            if (configuration.isFile()) {
                eventType = FileResultEvent.class;
            } else if (configuration.isRadio()) {
                eventType = ImageRadioResultEvent.class;
            } else {
                eventType = ImageMultipleResultEvent.class;
            }
            // Subscribes before starting the page because the bus does not replay events, so a
            // result posted before this would be lost. The disposable is kept by RxBus so
            // MediaActivity can cancel it when it finishes.
            RxBus.getDefault().add(RxBus.getDefault().toObservable(eventType).subscribeWith((RxBusResultDisposable) resultDisposable));
        }
        Intent intent = new Intent(context, MediaActivity.class);
        intent.putExtra(BaseFragment.EXTRA_CONFIGURATION, configuration);
        // Starting an Activity from a non-Activity Context such as an Application needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
