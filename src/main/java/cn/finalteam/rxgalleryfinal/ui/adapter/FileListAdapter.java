/*
 * Binds a list of MediaBean documents to RecyclerView rows, one row per bean. Each row shows the
 * title plus the lower-cased extension taken from the original path, a line with the date and
 * size, and an icon picked by that extension. The list can be read back or replaced, and replacing
 * it redraws every row.
 */
package cn.finalteam.rxgalleryfinal.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.rxgalleryfinal.R;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.ui.widget.SquareImageView;
import cn.finalteam.rxgalleryfinal.utils.FileUtils;
import cn.finalteam.rxgalleryfinal.utils.SimpleDateUtils;

import java.util.List;

/**
 * 根据文件MediaBean构造适配器
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    /**
     * Held by reference, and getData hands back the same object, so changes made through it show
     * on the next bind.
     */
    private List<MediaBean> mMediaBeanList;

    public FileListAdapter(List<MediaBean> list) {
        this.mMediaBeanList = list;
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_file_list, viewGroup, false);
        return new FileViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder fileViewHolder, int i) {
        MediaBean bean = mMediaBeanList.get(i);
        String originalPath = mMediaBeanList.get(i).getOriginalPath();
        // The extension runs from the last dot to the end and is lower-cased, so a path ending in
        // "Report.PDF" gives ".pdf".
        String fileType = originalPath.substring(originalPath.lastIndexOf(".")).toLowerCase();
        fileViewHolder.tvFileName.setText(bean.getTitle() + fileType);
        // The modified date is multiplied by 1000 before formatting, so it is read as seconds: 60
        // becomes 60000 ms.
        fileViewHolder.tvFileSize.setText(SimpleDateUtils.formatDate(bean.getModifiedDate() * 1000L) + "  " + FileUtils.getFormatSize(bean.getLength()));
        //根据文件路径下的文件类型来设置图片
        if (fileType.contains("xls")) {
            // Matching is by substring and runs in this order, so ".xlsx" takes the xls branch and
            // ".docx" the doc branch.
            fileViewHolder.ivFileImage.setImageResource(R.drawable.ic_excel);
        } else if (fileType.contains("doc")) {
            fileViewHolder.ivFileImage.setImageResource(R.drawable.ic_word);
        } else if (fileType.contains("ppt")) {
            fileViewHolder.ivFileImage.setImageResource(R.drawable.ic_ppt);
        } else if (fileType.contains("pdf")) {
            fileViewHolder.ivFileImage.setImageResource(R.drawable.ic_pdf);
        }
    }

    @Override
    public int getItemCount() {
        return mMediaBeanList.size();
    }

    public List<MediaBean> getData() {
        return mMediaBeanList;
    }

    public void setMediaBeanList(List<MediaBean> mediaBeanList) {
        this.mMediaBeanList = mediaBeanList;
        // Redraws all rows instead of working out which positions changed.
        notifyDataSetChanged();
    }

    class FileViewHolder extends RecyclerView.ViewHolder {

        SquareImageView ivFileImage;
        TextView tvFileName;
        TextView tvFileSize;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per inflated row, so binding only sets their values.
            ivFileImage = itemView.findViewById(R.id.iv_file_image);
            tvFileName = itemView.findViewById(R.id.tv_file_name);
            tvFileSize = itemView.findViewById(R.id.tv_size);
        }
    }
}
