/*
 * Feeds a RecyclerView grid of square cells. When the camera cell is shown it takes position 0,
 * and every media position is shifted by one. Thumbnails are loaded through Fresco at a reduced
 * size, videos show their duration, and multiple mode marks each selected cell with its 1-based
 * order. The adapter reads the selection list it is given but never changes it; clicks go to the
 * listener, and the owner updates the list and refreshes the grid.
 */
package cn.finalteam.rxgalleryfinal.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.List;

import cn.finalteam.rxgalleryfinal.R;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.utils.MediaUtils;
import cn.finalteam.rxgalleryfinal.utils.TimeUtils;

/**
 * 图片和视频的方格：可选的拍照格在最前；多选时右上角显示选中的序号
 */
public class MediaGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Camera taps and media taps go to separate methods; the adapter does not change the selection
     * itself.
     */
    public interface OnMediaClickListener {
        void onCameraClick();

        void onMediaClick(MediaBean bean);
    }

    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_MEDIA = 2;

    private final List<MediaBean> mediaList;
    private final List<MediaBean> selectedList;
    private final boolean showCamera;
    private final boolean multiple;
    private final OnMediaClickListener listener;
    private final int spanCount;

    public MediaGridAdapter(List<MediaBean> mediaList, List<MediaBean> selectedList, boolean showCamera,
                            boolean multiple, int spanCount, OnMediaClickListener listener) {
        this.mediaList = mediaList;
        this.selectedList = selectedList;
        this.showCamera = showCamera;
        this.multiple = multiple;
        this.spanCount = spanCount;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with the camera shown give 11 cells.
        return mediaList.size() + (showCamera ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The camera cell exists only at position 0 and only when showCamera is set.
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_MEDIA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(viewType == TYPE_CAMERA ? R.layout.gallery_item_camera : R.layout.gallery_item_media, parent, false);
        // 方格：高度等于列宽
        int size = parent.getWidth() / spanCount;
        // Sets the height to the column width, e.g. 1080 / 3 = 360. Before the parent is laid out
        // its width is 0, and the layout's own height is kept.
        if (size > 0) {
            view.getLayoutParams().height = size;
        }
        // The camera cell uses a plain holder, so onBindViewHolder skips it.
        if (viewType == TYPE_CAMERA) {
            view.setOnClickListener(v -> listener.onCameraClick());
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof MediaViewHolder)) {
            return;
        }
        MediaViewHolder h = (MediaViewHolder) holder;
        // Undoes the camera offset: with the camera shown, position 1 is mediaList index 0.
        MediaBean bean = mediaList.get(position - (showCamera ? 1 : 0));

        // Decodes at about 240 by 240 instead of full size, to keep memory low in a long grid.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(bean.getOriginalPath())))
                .setResizeOptions(new ResizeOptions(240, 240))
                .build();
        // Passing the old controller lets Fresco reuse it when a recycled holder is bound to a new
        // item.
        h.ivMedia.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(h.ivMedia.getController())
                .setImageRequest(request)
                .build());

        if (MediaUtils.isVideo(bean)) {
            h.tvDuration.setVisibility(View.VISIBLE);
            h.tvDuration.setText(TimeUtils.secToTime((int) (bean.getDuration() / 1000)));
        } else {
            h.tvDuration.setVisibility(View.GONE);
        }

        // The badge is recomputed on each bind, so after a selection change the owner must refresh
        // the affected cells, or numbers shown after a removal will be stale.
        if (multiple) {
            int index = indexOfSelected(bean);
            h.tvCheck.setVisibility(View.VISIBLE);
            h.tvCheck.setActivated(index >= 0);
            // Shows 1-based order, e.g. the third selected item shows "3"; unselected cells show
            // an activated-off empty badge.
            h.tvCheck.setText(index >= 0 ? String.valueOf(index + 1) : "");
        } else {
            h.tvCheck.setVisibility(View.GONE);
        }
        // The listener is set again on each bind, so a recycled cell always reports its current
        // bean.
        h.itemView.setOnClickListener(v -> listener.onMediaClick(bean));
    }

    /** bean 在已选列表里的位置（按路径比较），未选为 -1 */
    public int indexOfSelected(MediaBean bean) {
        // Linear search on each bind; matching is by original path, so a different bean object for
        // the same file still counts as selected. Entries or beans with a null path never match.
        for (int i = 0; i < selectedList.size(); i++) {
            MediaBean selected = selectedList.get(i);
            if (selected != null && selected.getOriginalPath() != null && selected.getOriginalPath().equals(bean.getOriginalPath())) {
                return i;
            }
        }
        return -1;
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView ivMedia;
        final TextView tvDuration;
        final TextView tvCheck;

        MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            ivMedia = itemView.findViewById(R.id.iv_media);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            tvCheck = itemView.findViewById(R.id.tv_check);
        }
    }
}
