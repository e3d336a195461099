/*
 * Opens chat file attachments in the app's own document preview screen, passing the file type and
 * the URI's path, instead of the default viewer.
 */
package com.obrazo.capitalmanagement.ui.message.extra;

import android.net.Uri;

import com.obrazo.capitalmanagement.ui.common.DocFilePreviewActivity;
import com.brivilin.ultra.utils.logger.Logger;

import io.rong.imkit.activity.FilePreviewActivity;

public class ExFilePreviewActivity extends FilePreviewActivity {
    @Override
    public void openFile(String fileType, Uri path) {

        Logger.INSTANCE.d(path.getPath());
        startActivity(DocFilePreviewActivity.getCallingIntent(this, fileType, path.getPath(), null));
    }
}
