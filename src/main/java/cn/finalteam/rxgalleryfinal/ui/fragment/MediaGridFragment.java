/*
 * Shows a three-column grid of media-store images and/or videos, returns the user's choice over
 * RxBus and then finishes the activity. Once storage permission is granted, loadMedia queries on
 * an io thread and fills mMediaList on the main thread. Clicks go through onMediaClick, which
 * either returns one item at once, through an optional crop in radioResult, or toggles it in
 * mSelectedList, a list the adapter shares. The camera path first registers a media-store entry
 * and launches a capture app; on return it either deletes the empty entry or adds the new item to
 * the top of the grid.
 */
package cn.finalteam.rxgalleryfinal.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivilin.ultra.utils.PermissionsUtilsKt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.finalteam.rxgalleryfinal.R;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;
import cn.finalteam.rxgalleryfinal.ui.adapter.MediaGridAdapter;
import cn.finalteam.rxgalleryfinal.utils.CropUtils;
import cn.finalteam.rxgalleryfinal.utils.MediaUtils;
import cn.finalteam.rxgalleryfinal.utils.ThemeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 媒体库里的图片和（或）视频方格。单选时点一下即返回（需要时先裁剪），多选时点选后由页面的
 * "完成"返回；可以拍照或拍视频加入。
 */
public class MediaGridFragment extends BaseFragment implements MediaGridAdapter.OnMediaClickListener {

    /**
     * Column count passed to both the grid layout manager and the adapter, so the two agree.
     */
    private static final int SPAN_COUNT = 3;
    /**
     * Request code that onActivityResult matches to recognise the capture app's result.
     */
    private static final int REQUEST_CAMERA = 1001;
    private static final String KEY_CAMERA_URI = "cameraUri";
    private static final String KEY_SELECTED = "selected";

    private RecyclerView mRvMedia;
    private LinearLayout mLlEmptyView;
    private ProgressBar mProgress;

    /**
     * Backing list of the adapter; it is cleared and refilled in place rather than replaced, so
     * the adapter keeps seeing the same instance.
     */
    private final List<MediaBean> mMediaList = new ArrayList<>();
    /**
     * Passed by reference into the adapter in onViewCreatedOk, so after that point it is only
     * changed in place. It is reassigned only in the onCreate hooks, which run before the view
     * exists.
     */
    private ArrayList<MediaBean> mSelectedList = new ArrayList<>();
    private MediaGridAdapter mAdapter;
    /** 拍照输出的媒体库地址 */
    private Uri mCameraUri;
    /**
     * Holds the media load and crop subscriptions. clear() in onDestroyView disposes them but
     * leaves the container usable if the view is created again.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * The configuration travels in the arguments bundle under EXTRA_CONFIGURATION, where
     * BaseFragment.onCreate reads it back, so it survives recreation.
     */
    public static MediaGridFragment newInstance(cn.finalteam.rxgalleryfinal.Configuration configuration) {
        MediaGridFragment fragment = new MediaGridFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_CONFIGURATION, configuration);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.gallery_fragment_media_grid;
    }

    @Override
    protected void onFirstTimeLaunched() {
        // Copies the configured preselection into a new list, so toggling items never changes the
        // Configuration's own list.
        mSelectedList = new ArrayList<>(mConfiguration.getSelectedList());
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Restores a capture in progress, so onActivityResult can still find its entry after the
        // activity was recreated while the camera app was open.
        mCameraUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
        ArrayList<MediaBean> selected = savedInstanceState.getParcelableArrayList(KEY_SELECTED);
        // Falls back to the configured preselection when the saved bundle lacks the list.
        mSelectedList = selected != null ? selected : new ArrayList<>(mConfiguration.getSelectedList());
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Saved so that a pending capture and the current selection outlive recreation.
        outState.putParcelable(KEY_CAMERA_URI, mCameraUri);
        outState.putParcelableArrayList(KEY_SELECTED, mSelectedList);
    }

    @Override
    public void onViewCreatedOk(View view, @Nullable Bundle savedInstanceState) {
        mRvMedia = view.findViewById(R.id.rv_media);
        mLlEmptyView = view.findViewById(R.id.ll_empty_view);
        mProgress = view.findViewById(R.id.progress);

        mRvMedia.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        // The camera cell is shown unless the configuration hides it, and multiple selection is on
        // whenever radio mode is off.
        mAdapter = new MediaGridAdapter(mMediaList, mSelectedList, !mConfiguration.isHideCamera(),
                !mConfiguration.isRadio(), SPAN_COUNT, this);
        mRvMedia.setAdapter(mAdapter);
        // Shows the initial count, which can be non-zero when items were preselected or restored.
        updateDoneText();

        // API 33 and later split storage reading into per-media permissions; older versions use
        // the single external-storage read permission.
        String[] permissions = Build.VERSION.SDK_INT >= 33
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionsUtilsKt.apply4Permissions(this, ThemeUtils.resolveString(getContext(),
                        R.attr.gallery_request_storage_access_permission_tips, R.string.gallery_default_request_storage_access_permission_tips),
                permissions, () -> {
                    // The callback type expects a return value, so null is returned after the load
                    // starts.
                    loadMedia();
                    return null;
                }, () -> {
                    // Without storage access the grid cannot be filled, so the whole activity is
                    // closed.
                    toast(getString(R.string.gallery_permission_denied));
                    requireActivity().finish();
                    return null;
                });
    }

    private void loadMedia() {
        // The spinner stays visible until the query either succeeds or fails.
        mProgress.setVisibility(View.VISIBLE);
        boolean image = mConfiguration.isImage();
        boolean video = mConfiguration.isVideo();
        mDisposables.add(Observable.fromCallable(() -> MediaUtils.getMediaList(requireContext().getApplicationContext(), image, video))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mProgress.setVisibility(View.GONE);
                    // The list is refilled in place and the adapter refreshed as a whole, because
                    // the new content has no relation to the old positions.
                    mMediaList.clear();
                    mMediaList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    // The empty view is shown both for an empty media store and, in the error
                    // branch, for a failed query.
                    mLlEmptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> {
                    e.printStackTrace();
                    mProgress.setVisibility(View.GONE);
                    mLlEmptyView.setVisibility(View.VISIBLE);
                }));
    }

    @Override
    public void onMediaClick(MediaBean bean) {
        // Video length limit in milliseconds. With getMaxMinute() of 5 the limit is 5*60*1000 =
        // 300000, so a 301000 ms clip is rejected. A value of 0 or less turns the check off, and
        // the check applies in both radio and multiple mode.
        if (MediaUtils.isVideo(bean) && mConfiguration.getMaxMinute() > 0
                && bean.getDuration() > mConfiguration.getMaxMinute() * 60 * 1000L) {
            toast(getString(R.string.gallery_video_too_long, mConfiguration.getMaxMinute()));
            return;
        }
        if (mConfiguration.isRadio()) {
            radioResult(bean);
            return;
        }
        // A non-negative index means the bean is already selected. The index is then used to
        // remove from mSelectedList, so it must be a position in that list.
        int index = mAdapter.indexOfSelected(bean);
        if (index >= 0) {
            mSelectedList.remove(index);
        } else if (mSelectedList.size() >= mConfiguration.getMaxSize()) {
            toast(getString(R.string.gallery_max_size, mConfiguration.getMaxSize()));
            return;
        } else {
            mSelectedList.add(bean);
        }
        // Whole-grid refresh after any change to the shared selection list.
        mAdapter.notifyDataSetChanged();
        updateDoneText();
    }

    private void updateDoneText() {
        // Only a MediaActivity host has a done label; with any other host the count is not shown.
        if (getActivity() instanceof MediaActivity) {
            ((MediaActivity) getActivity()).setDoneText(mSelectedList.size(), mConfiguration.getMaxSize());
        }
    }

    /**
     * 多选完成：返回已选的项（含传入的已选项）
     */
    public void confirm() {
        // A copy is posted, so later changes to mSelectedList cannot reach the receiver.
        RxBus.getDefault().post(new ImageMultipleResultEvent(new ArrayList<>(mSelectedList)));
        requireActivity().finish();
    }

    /**
     * 单选：需要裁剪的图片先裁剪，结果的 cropPath 为裁剪出的图片
     */
    private void radioResult(MediaBean bean) {
        ImageCropBean result = new ImageCropBean(bean);
        // Videos, and any pick when cropping is off, return at once with no crop path set.
        if (!mConfiguration.isCrop() || MediaUtils.isVideo(bean)) {
            RxBus.getDefault().post(new ImageRadioResultEvent(result));
            requireActivity().finish();
            return;
        }
        mProgress.setVisibility(View.VISIBLE);
        // Cropping decodes an image and writes a file, so it runs on an io thread. On success the
        // crop path is filled in before posting; on failure the user stays on the grid and may
        // pick again.
        mDisposables.add(Observable.fromCallable(() -> CropUtils.crop(requireContext().getApplicationContext(), bean.getOriginalPath(),
                mConfiguration.getAspectRatioX(), mConfiguration.getAspectRatioY(),
                mConfiguration.getMaxResultWidth(), mConfiguration.getMaxResultHeight()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cropPath -> {
                    result.setCropPath(cropPath);
                    RxBus.getDefault().post(new ImageRadioResultEvent(result));
                    requireActivity().finish();
                }, e -> {
                    e.printStackTrace();
                    mProgress.setVisibility(View.GONE);
                    toast(getString(R.string.gallery_crop_failed));
                }));
    }

    /**
     * 拍照（只选视频时拍视频），保存到 RxGalleryFinalApi 设置的 DCIM 目录
     */
    @Override
    public void onCameraClick() {
        // The camera opens only after the camera permission is granted; no denial callback is
        // given here.
        PermissionsUtilsKt.apply4Permissions(this, getString(R.string.gallery_camera_permission_tips),
                new String[]{Manifest.permission.CAMERA}, () -> {
                    openCamera();
                    return null;
                });
    }

    private boolean isVideoCamera() {
        // Video capture is used only when the configuration asks for videos and not for images.
        return mConfiguration.isVideo() && !mConfiguration.isImage();
    }

    private void openCamera() {
        boolean video = isVideoCamera();
        // The display name is a prefix, a local timestamp to the second, and an extension that
        // matches the MIME type set below.
        String name = (video ? "VID_" : "IMG_")
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date())
                + (video ? ".mp4" : ".jpg");
        File dir = new File(RxGalleryFinalApi.getImgSaveRxSDCard());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
        // From API 29 the file is placed by RELATIVE_PATH instead of a raw path. A save directory
        // under the external storage root keeps its relative part: root/DCIM/Camera gives
        // /DCIM/Camera, then DCIM/Camera once the leading slashes are stripped. Any other
        // directory falls back to DCIM. Earlier versions need the directory created and the
        // absolute path written to DATA.
        if (Build.VERSION.SDK_INT >= 29) {
            String root = Environment.getExternalStorageDirectory().getPath();
            String relative = dir.getPath().startsWith(root) ? dir.getPath().substring(root.length()) : Environment.DIRECTORY_DCIM;
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relative.replaceAll("^/+", ""));
        } else {
            dir.mkdirs();
            values.put(MediaStore.MediaColumns.DATA, new File(dir, name).getPath());
        }
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            // The entry is registered before capture so the camera app writes into it through
            // EXTRA_OUTPUT; if the insert fails, mCameraUri is left null.
            mCameraUri = requireContext().getContentResolver().insert(collection, values);
        } catch (RuntimeException e) {
            mCameraUri = null;
        }
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        if (mCameraUri == null || intent.resolveActivity(requireContext().getPackageManager()) == null) {
            toast(getString(R.string.gallery_camera_unavailable));
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        if (video && mConfiguration.getMaxMinute() > 0) {
            // The capture extra is in seconds, so 5 minutes become 300.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, mConfiguration.getMaxMinute() * 60);
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores unrelated results and results that arrive with no pending capture.
        if (requestCode != REQUEST_CAMERA || mCameraUri == null) {
            return;
        }
        Uri uri = mCameraUri;
        // Cleared before use, so a repeated result cannot act on the same entry twice.
        mCameraUri = null;
        // The real file path is read back from the entry's DATA column; a cancelled capture skips
        // the query. A zero-length file also counts as no content.
        String path = resultCode == Activity.RESULT_OK ? queryPath(uri) : null;
        if (path == null || !new File(path).exists() || new File(path).length() == 0) {
            // 取消或失败：删掉预先登记的空记录
            requireContext().getContentResolver().delete(uri, null, null);
            return;
        }
        // Built from the file itself, so width, height or duration come from the file rather than
        // from the media store.
        MediaBean bean = isVideoCamera()
                ? MediaUtils.getMediaBeanWithVideo(requireContext(), path)
                : MediaUtils.getMediaBeanWithImage(requireContext(), path);
        // Placed at the top, matching the newest-first order of the loaded media.
        mMediaList.add(0, bean);
        mLlEmptyView.setVisibility(View.GONE);
        // In radio mode the new item goes through the normal click path, so the duration limit and
        // cropping still apply.
        if (mConfiguration.isRadio()) {
            mAdapter.notifyDataSetChanged();
            onMediaClick(bean);
            return;
        }
        // In multiple mode the capture is selected automatically only while the selection is below
        // the limit; otherwise it just appears in the grid.
        if (mSelectedList.size() < mConfiguration.getMaxSize()) {
            mSelectedList.add(bean);
        }
        mAdapter.notifyDataSetChanged();
        updateDoneText();
    }

    private String queryPath(Uri uri) {
        // Only the DATA column is requested and read as index 0; try-with-resources closes the
        // cursor.
        try (Cursor cursor = requireContext().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // A query failure is handled like a missing path, so the caller deletes the entry.
            e.printStackTrace();
        }
        return null;
    }

    private void toast(String text) {
        Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, pending loads or crops would call back into views that no longer exist.
        mDisposables.clear();
    }
}
