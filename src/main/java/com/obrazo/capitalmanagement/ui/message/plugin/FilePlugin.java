/*
 * Adds a file entry to the chat extension panel. A click opens a file picker, and the chosen file
 * is wrapped in a FileMessage addressed to the extension's current target and conversation type.
 * The message is then sent at once as a media message with no result callback.
 */
package com.obrazo.capitalmanagement.ui.message.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.FileResultEvent;

import com.obrazo.capitalmanagement.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

public class FilePlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.ic_file_plugin);
    }

    @Override
    public String obtainTitle(Context context) {
        return "文件";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        RxGalleryFinal fileGallery = RxGalleryFinal.with(fragment.getActivity()).file().maxFileSize(20);
        fileGallery.subscribe(new RxBusResultDisposable<FileResultEvent>() {
            @Override
            protected void onEvent(FileResultEvent fileResultEvent) throws Exception {
                String originalPath = fileResultEvent.getResult().getOriginalPath();
                // The picker returns a plain path, so a file Uri is built from it.
                Uri uri = Uri.fromFile(new File(originalPath));
                // Takes everything after the last dot, so /sdcard/a/report.pdf gives pdf. A path
                // with no dot gives the whole path, since lastIndexOf returns -1 and the substring
                // then starts at 0.
                String type = originalPath.substring(originalPath.lastIndexOf(".") + 1);//截取扩展名
                FileMessage fileMessage = FileMessage.obtain(uri);
                // FileMessage.obtain may return null for the Uri, and in that case nothing is
                // sent.
                if (fileMessage != null) {
                    fileMessage.setType(type);
                    Message message = Message.obtain(rongExtension.getTargetId(), rongExtension.getConversationType(), fileMessage);
                    // With null in place of a callback, the outcome of the send is not observed
                    // here.
                    RongIM.getInstance().sendMediaMessage(message, null, null, (IRongCallback.ISendMediaMessageCallback) null);
                }
            }
        }).openGallery();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
