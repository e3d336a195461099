// Stand-in for RongCloud IMKit (not served by any registry): a file message's screen: the file's
// icon, name and size, and a button that downloads it (with progress) or, once here, opens it
// (openFile, which apps override). Started with the extras "FileMessage", "Message" and
// "Progress"; open() starts the app's subclass when one answers the kit's action.
package io.rong.imkit.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import io.rong.imkit.R;
import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

public class FilePreviewActivity extends AppCompatActivity {
    public static final String ACTION_OPEN_FILE = "io.rong.imkit.intent.action.openfile";
    private FileMessage fileMessage;
    private Message message;
    private Button button;
    private ProgressBar progressBar;

    /** Opens the file message's screen: the app's own (answering ACTION_OPEN_FILE) or this one. */
    public static void open(Context context, Message message) {
        Intent intent = new Intent(ACTION_OPEN_FILE);
        intent.setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) intent = new Intent(context, FilePreviewActivity.class);
        FileMessage file = (FileMessage) message.getContent();
        intent.putExtra("FileMessage", file);
        intent.putExtra("Message", message);
        intent.putExtra("Progress", file.progress);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_file_preview);
        fileMessage = getIntent().getParcelableExtra("FileMessage");
        message = getIntent().getParcelableExtra("Message");
        if (fileMessage == null && message != null && message.getContent() instanceof FileMessage) {
            fileMessage = (FileMessage) message.getContent();
        }
        if (fileMessage == null) {
            finish();
            return;
        }
        ImageView icon = findViewById(R.id.rc_ac_iv_file_type_image);
        icon.setImageResource(FileTypeUtils.fileTypeImageId(this, fileMessage.getName()));
        ((TextView) findViewById(R.id.rc_ac_tv_file_name)).setText(fileMessage.getName());
        ((TextView) findViewById(R.id.rc_ac_tv_file_size)).setText(Formatter.formatShortFileSize(this, fileMessage.getSize()));
        progressBar = findViewById(R.id.rc_ac_pb_download_progress);
        progressBar.setProgress(getIntent().getIntExtra("Progress", 0));
        button = findViewById(R.id.rc_ac_btn_download_button);
        button.setOnClickListener(v -> {
            if (isHere()) openFile(type(), fileMessage.getLocalPath());
            else download();
        });
        showState();
    }

    private boolean isHere() {
        Uri local = fileMessage.getLocalPath();
        return local != null && local.getPath() != null && new java.io.File(local.getPath()).exists();
    }

    private String type() {
        if (fileMessage.getType() != null && !fileMessage.getType().isEmpty()) return fileMessage.getType();
        String name = fileMessage.getName() == null ? "" : fileMessage.getName();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    private void showState() {
        button.setText(isHere() ? "打开文件" : "下载");
        progressBar.setVisibility(isHere() ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    private void download() {
        if (message == null) return;
        button.setEnabled(false);
        RongIMClient.getInstance().downloadMediaMessage(message, new IRongCallback.IDownloadMediaMessageCallback() {
            @Override
            public void onSuccess(Message downloaded) {
                message = downloaded;
                fileMessage = (FileMessage) downloaded.getContent();
                button.setEnabled(true);
                showState();
            }

            @Override
            public void onProgress(Message m, int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                button.setEnabled(true);
                Toast.makeText(FilePreviewActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCanceled(Message m) {
                button.setEnabled(true);
            }
        });
    }

    /** Opens the downloaded file (by default in another app, by its MIME type). */
    public void openFile(String fileType, Uri path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType);
        intent.setDataAndType(path, mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            Toast.makeText(this, "没有可打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
