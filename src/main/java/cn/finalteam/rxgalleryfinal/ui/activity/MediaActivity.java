/*
 * Hosts the gallery: it reads the Configuration from the Intent, sets the title and the done
 * button, and adds a content fragment under the tag "content". File mode uses FileListFragment,
 * other modes use MediaGridFragment. The grid fragment calls setDoneText to update the button, and
 * the button calls back into the fragment's confirm. When the page finishes, it clears all RxBus
 * subscriptions.
 */
package cn.finalteam.rxgalleryfinal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cn.finalteam.rxgalleryfinal.Configuration;
import cn.finalteam.rxgalleryfinal.R;
import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.ui.fragment.BaseFragment;
import cn.finalteam.rxgalleryfinal.ui.fragment.FileListFragment;
import cn.finalteam.rxgalleryfinal.ui.fragment.MediaGridFragment;

/**
 * 图库页面：标题栏（关闭、标题、多选时的"完成"）下放图片/视频方格或文档列表
 */
public class MediaActivity extends AppCompatActivity {

    private static final String TAG_CONTENT = "content";

    private Configuration mConfiguration;
    private TextView mTvDone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a configuration the page cannot decide what to list, so it closes at once.
        mConfiguration = getIntent().getParcelableExtra(BaseFragment.EXTRA_CONFIGURATION);
        if (mConfiguration == null) {
            finish();
            return;
        }
        setContentView(R.layout.gallery_activity_media);

        ImageButton ibClose = findViewById(R.id.ib_close);
        TextView tvTitle = findViewById(R.id.tv_title);
        mTvDone = findViewById(R.id.tv_done);
        ibClose.setOnClickListener(v -> finish());

        // File is checked first, so a file pick always shows the file title; image alone or
        // nothing else falls through to the image title.
        if (mConfiguration.isFile()) {
            tvTitle.setText(R.string.gallery_title_file);
        } else if (mConfiguration.isImage() && mConfiguration.isVideo()) {
            tvTitle.setText(R.string.gallery_title_media);
        } else if (mConfiguration.isVideo()) {
            tvTitle.setText(R.string.gallery_title_video);
        } else {
            tvTitle.setText(R.string.gallery_title_image);
        }

        // The done button is used only for image or video multiple selection; radio and file picks
        // return on tap.
        boolean multiple = !mConfiguration.isFile() && !mConfiguration.isRadio();
        mTvDone.setVisibility(multiple ? View.VISIBLE : View.GONE);
        // The fragment is looked up by tag on each click, so it still works after the fragment
        // manager recreates the fragment.
        mTvDone.setOnClickListener(v -> {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT);
            if (fragment instanceof MediaGridFragment) {
                ((MediaGridFragment) fragment).confirm();
            }
        });

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            Fragment fragment = mConfiguration.isFile()
                    ? FileListFragment.newInstance(mConfiguration)
                    : MediaGridFragment.newInstance(mConfiguration);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, fragment, TAG_CONTENT)
                    .commit();
        }
    }

    /**
     * 多选时"完成"按钮的文字，如 "完成(2/9)"，没有选中时不可点
     */
    public void setDoneText(int count, int maxSize) {
        // Guards against calls before onCreate has found the view, or after it finished early with
        // no configuration.
        if (mTvDone == null) {
            return;
        }
        mTvDone.setText(getString(R.string.gallery_done, count, maxSize));
        // With zero items the button is disabled, so confirm cannot return an empty selection.
        mTvDone.setEnabled(count > 0);
    }

    @Override
    protected void onDestroy() {
        // isFinishing is false during a rotation, so the pending subscription survives recreation
        // and is cleared only when the page really closes.
        super.onDestroy();
        // 关闭图库：等待结果的订阅随之取消（选中时结果已在关闭前送达）
        if (isFinishing()) {
            RxBus.getDefault().clear();
        }
    }
}
