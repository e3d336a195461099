/*
 * Shows a picker of document files and returns the tapped one. Once storage access is granted, it
 * loads matching documents through MediaUtils on an I/O thread and shows them with a
 * FileListAdapter. When that first load ends, a quick scan lists a fixed set of external-storage
 * folders. It keeps files whose extension matches the configured types and that the adapter does
 * not already show, merges them in newest first, and asks the media scanner to index them. Tapping
 * a row posts a FileResultEvent on RxBus and closes the activity, unless the file is over the
 * configured size limit.
 */
package cn.finalteam.rxgalleryfinal.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.rxgalleryfinal.Configuration;
import cn.finalteam.rxgalleryfinal.R;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.FileResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.RequestStorageReadAccessPermissionEvent;
import cn.finalteam.rxgalleryfinal.ui.adapter.FileListAdapter;
import cn.finalteam.rxgalleryfinal.ui.widget.FooterAdapter;
import cn.finalteam.rxgalleryfinal.ui.widget.RecyclerViewFinal;
import cn.finalteam.rxgalleryfinal.utils.MediaScanner;
import cn.finalteam.rxgalleryfinal.utils.MediaUtils;
import cn.finalteam.rxgalleryfinal.utils.ThemeUtils;

import com.brivilin.ultra.utils.PermissionsUtilsKt;
import com.brivilin.ultra.utils.ToastUtilsKt;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FileListFragment extends BaseFragment implements FooterAdapter.OnItemClickListener {
    /**
     * 页码，默认第一页
     */
    private int page = 1;
    /**
     * 每页显示的条目数
     */
    private int limit = 20;
    /**
     * 文件集合
     */
    private List<MediaBean> mMediaBeenList;
    /**
     * 文件列表
     */
    private RecyclerViewFinal mRvMedia;
    /**
     * 文件为空的时候显示
     */
    private LinearLayout mLlEmptyView;

    /**
     * Subscription of the first query, kept apart from mScanDisposables so onDestroyView can stop
     * it if it is still running.
     */
    private DisposableObserver disposable;

    private final CompositeDisposable mScanDisposables = new CompositeDisposable();

    private RxBusDisposable<RequestStorageReadAccessPermissionEvent> mRequestStorageReadAccessPermissionDisposable;

    /**
     * Read only in onComplete: while it is false, every finished first load starts a quick scan.
     */
    private boolean isQuickSearched = false;
    /**
     * Null until the first isDocFile call builds it from the configured type codes; it is reused
     * after that.
     */
    private List<String> chosenTypes;

    /**
     * Replaced on each onNext of the first query. notInList, getMediaBean and onItemClick all read
     * it, so none of them may run before it is set.
     */
    private FileListAdapter adapter;

    public static FileListFragment newInstance(Configuration configuration) {

        FileListFragment fragment = new FileListFragment();
        Bundle bundle = new Bundle();
        // The configuration travels in the fragment arguments under this key.
        bundle.putParcelable("com.obrazo.gzb.Configuration", configuration);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.gallery_fragment_file_list;
    }

    @Override
    public void onViewCreatedOk(View view, Bundle savedInstanceState) {
        mRvMedia = (RecyclerViewFinal) view.findViewById(R.id.rv_media);
        mLlEmptyView = (LinearLayout) view.findViewById(R.id.ll_empty_view);

        mRvMedia.setEmptyView(mLlEmptyView);
        mRvMedia.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvMedia.setFooterViewHide(true);
        // Asks for all-files storage access. If it is granted, getFileList runs; if it is refused,
        // a toast is shown and the activity closes.
        PermissionsUtilsKt.apply4Permissions(this, ThemeUtils.resolveString(getContext(),
                        R.attr.gallery_request_storage_access_permission_tips, R.string.gallery_default_request_storage_access_permission_tips)
                , new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE}, () -> {
                    getFileList();
                    return null;
                }, () -> {
                    ToastUtilsKt.showToast("已拒绝该权限");
                            getActivity().finish();
                    return null;
                }
        );

    }

    public void getFileList() {
        disposable = Observable.create((ObservableOnSubscribe<List<MediaBean>>)
                emitter -> {
                    // Runs on an I/O thread, and the result is delivered on the main thread, where
                    // the views are touched.
                    List<MediaBean> mediaBeanList = MediaUtils.getSpecificTypeOfFile(getContext(), mConfiguration.getDocFileTypes());
                    emitter.onNext(mediaBeanList);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<MediaBean>>() {
                     // On error a message is shown and the folder scan runs on an empty list.
                     @Override
                     public void onError(Throwable e) {
                         Log.e("RxGalleryFinal", "getFileList", e);
                         ToastUtilsKt.showToast("文件读取失败");
                         onNext(new ArrayList<>());
                         onComplete();
                     }

                     @Override
                     public void onComplete() {
                         // onComplete always follows onNext, both on normal completion and through
                         // onError, so adapter is already set when quickScan reads it.
                         if (!isQuickSearched) {
                             quickScan();
                         }
                     }

                     @Override
                     public void onNext(List<MediaBean> mediaBeans) {
                         mMediaBeenList = mediaBeans;
                         // A fresh adapter is made for each result and replaces any earlier one.
                         adapter = new FileListAdapter(mMediaBeenList);
                         mRvMedia.setAdapter(adapter);
                         mRvMedia.setOnItemClickListener(FileListFragment.this);
                         mLlEmptyView.setVisibility(View.GONE);
                         adapter.notifyDataSetChanged();
                     }
                 }
                );
    }

    private boolean isDocFile(File f) {
        if (f.isDirectory()) return false;
        if (chosenTypes == null) {
            chosenTypes = new ArrayList<>();
            for (String value : mConfiguration.getDocFileTypes()) {
                switch (value) {
                    // The codes map to extensions: "1" gives .doc and .docx, "2" .ppt and .pptx,
                    // "3" .xls and .xlsx, and "4" .pdf. Any other code adds nothing, so codes
                    // {"1","4"} yield .doc, .docx and .pdf.
                    case "1":
                        chosenTypes.add(".doc");
                        chosenTypes.add(".docx");
                        break;
                    case "2":
                        chosenTypes.add(".ppt");
                        chosenTypes.add(".pptx");
                        break;
                    case "3":
                        chosenTypes.add(".xls");
                        chosenTypes.add(".xlsx");
                        break;
                    case "4":
                        chosenTypes.add(".pdf");
                        break;
                }
            }
        }
        int dotIndex = f.getName().lastIndexOf(".");
        // A name with no dot is rejected. Otherwise the extension is compared lower-cased, so
        // "a.PDF" matches ".pdf".
        if (dotIndex < 0) {
            return false;
        }
        String type = f.getName().substring(dotIndex).toLowerCase();
        return chosenTypes.contains(type);
    }

    private boolean notInList(File f) {
        // Linear search by full path over the rows currently shown, so each file costs one pass
        // over the list.
        for (MediaBean bean : adapter.getData()) {
            if (bean.getOriginalPath().equals(f.getPath())) {
                return false;
            }
        }
        return true;
    }

    private File[] listFileNotNull(File f) {
        // Only direct children can pass, because isDocFile rejects directories and so subfolders
        // are never entered.
        File[] files = f.listFiles((file) -> isDocFile(file));
        // listFiles returns null for a folder it cannot read; the empty array keeps the stream
        // going for the other folders.
        return files != null ? files : new File[0];
    }

    public void quickScan() {
        LinkedList<File> folders = new LinkedList<>();
        folders.add(new File(Environment.getExternalStorageDirectory().toString()));
        folders.add(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()));
        folders.add(new File(Environment.getExternalStorageDirectory().toString() + "/DingTalk"));
        folders.add(new File(Environment.getExternalStorageDirectory().toString() + "/tencent/MicroMsg/Download"));
        folders.add(new File(Environment.getExternalStorageDirectory().toString() + "/tencent/QQfile_recv"));
        folders.add(new File(Environment.getExternalStorageDirectory().toString() + "/tencent/TIMfile_recv"));
        folders.add(new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.mm/MicroMsg/Download"));
        folders.add(new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"));
        folders.add(new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.mobileqq/Tencent/TIMfile_recv"));
        folders.add(new File(Environment.getExternalStorageDirectory().toString() + "/DCIM/guanziben/doc"));

        // Drops missing folders, lists the matching files, flattens them and drops ones already
        // shown. The rest are gathered into one list on an I/O thread and handled on the main
        // thread.
        mScanDisposables.add(Observable.fromIterable(folders)
                .filter(File::exists)
                .map(this::listFileNotNull)
                .filter(files -> files.length > 0)
                .flatMap(Observable::fromArray)
                .filter(this::notInList)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> {
                    // No new files means no merge and no media scan.
                    if (files.size() == 0) return;//没有新文件
                    // The merge runs its own async work, and the media scan below does not wait
                    // for it.
                    getMediaBean(files);
                    MediaScanner mediaScanner = new MediaScanner(getContext());
                    FileNameMap fileNameMap = URLConnection.getFileNameMap();
                    List<String> mimeTypes = new ArrayList<>();
                    List<String> fileNames = new ArrayList<>();
                    for (File f : files) {
                        fileNames.add(f.getPath());
                        // The MIME type is guessed from the file name. Paths and types are added
                        // in step, so index i of one array matches index i of the other.
                        mimeTypes.add(fileNameMap.getContentTypeFor(f.getName()));
                    }
                    mediaScanner.scanFile(fileNames.toArray(new String[files.size()]), mimeTypes.toArray(new String[files.size()]), null);
                }, Throwable::printStackTrace));
    }

    /**
     * Converts the new files and appends them to a copy of the adapter's list. It then sorts that
     * whole list newest first and sets it on the adapter on the main thread.
     */
    private void getMediaBean(List<File> files) {
        // Copied on the calling thread, so the merge and sort work on a separate list and the
        // adapter's list is swapped whole on the main thread.
        List<MediaBean> current = new ArrayList<>(adapter.getData());
        mScanDisposables.add(Observable.fromIterable(files)
                .map(MediaUtils::getMediaInfo)
                .toList()
                .toObservable()
                .flatMap(it -> {
                    current.addAll(it);
                    return Observable.fromIterable(current);
                })
                .toSortedList((o1, o2) -> {
                    // Sorts by descending modified date: dates 30 and 10 compare as -1, so 30
                    // comes first, and equal dates give 0.
                    if (o1.getModifiedDate() > o2.getModifiedDate()) {
                        return -1;
                    } else if (o1.getModifiedDate() < o2.getModifiedDate()) {
                        return 1;
                    } else {
                        return 0;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        mediaList -> adapter.setMediaBeanList(mediaList)
                ));
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void onFirstTimeLaunched() {

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        float length = adapter.getData().get(position).getLength();//直接读取文件大小
        // Converts bytes to MB. 5,242,880 bytes gives 5.0, which is not above a limit of 5, so the
        // file is accepted; 5,242,881 bytes is refused.
        float fileLengthMB = length / 1024 / 1024;
        // A limit of zero or less turns the size check off.
        if (mConfiguration.getMaxFileSize() > 0 && fileLengthMB > mConfiguration.getMaxFileSize()) {
            Toast toast = Toast.makeText(getContext(), "不支持" + mConfiguration.getMaxFileSize() + "M以上的文件", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // The chosen bean is posted before the activity closes.
        RxBus.getDefault().post(new FileResultEvent(adapter.getData().get(position)));
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The first query and the scan and merge subscriptions are all disposed with the view.
        mScanDisposables.clear();
        // Checked so that an unset or already ended query is not disposed again.
        if (disposable != null && !disposable.isDisposed()) {
            Log.d("RxGalleryFinal", "dispose: ");
            disposable.dispose();
        }
    }
}
