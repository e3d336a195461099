/*
 * Wraps Fresco's image pipeline in static helpers. They prefetch URLs to the disk or bitmap cache,
 * query and read the disk cache, fetch decoded bitmaps and save encoded image bytes to a file.
 * They also attach controllers to a SimpleDraweeView with resizing, a watermark, blur or whitening
 * postprocessors. The static helpers share no state beyond the pipeline and a background executor.
 * The instance side, reached through getInstance, plays GIFs one at a time: playGif either starts
 * playback or queues the request, and each playback's timer end hides the view and starts the next
 * queued GIF.
 */
package com.brivilin.ultra.assist.fresco;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brivilin.ultra.Ultra;
import com.brivilin.ultra.utils.BitmapUtil;
import com.brivilin.ultra.utils.IoUtils;
import com.brivilin.ultra.utils.ToastUtilsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class FrescoUtils {
    private static final String TAG = "FrescoUtil";
    /**
     * Fresco's background-task executor, sized by the processor count; saveImageFromDataSource
     * runs its callbacks on it so the file copy happens off the UI thread.
     */
    private static final Executor saveExecutor = new DefaultExecutorSupplier(Runtime.getRuntime().availableProcessors()).forBackgroundTasks();

    /**
     * Lazily created singleton; only the GIF methods need an instance, because queue and
     * isGifPlaying are instance state shared between playGif and the timer callbacks.
     */
    private static FrescoUtils frescoUtils;
    /**
     * GIF requests that arrived while another was playing, drained one at a time when a playback's
     * timer finishes.
     */
    private Queue queue = new Queue();
    /**
     * Set from the start of startPlayGif until that playback's onFinish; playGif reads it to
     * choose between starting now and queueing.
     */
    private boolean isGifPlaying = false;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static FrescoUtils getInstance() {
        if (frescoUtils == null) {
            frescoUtils = new FrescoUtils();
        }
        return frescoUtils;
    }

    public static void preFetch2Disk(String url, Context context) {
        // Fetches into the disk cache only, without decoding, so the DataSource result type is
        // Void.
        DataSource ds = Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(Uri.parse(url)), context);
        // Callbacks run on the UI thread; success only logs and closes the source.
        ds.subscribe(new BaseDataSubscriber<Void>() {
            @Override
            protected void onNewResultImpl(DataSource<Void> dataSource) {
                Log.d(TAG, "onNewResultImpl: success");
                ds.close();
            }

            @Override
            protected void onFailureImpl(DataSource<Void> dataSource) {
                Log.d(TAG, "onFailureImpl: failure");
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public static void preFetch2Cache(String url, Context context) {
        preFetch2Cache(url, context, null);
    }

    /**
     * Ends with the decoded image in the bitmap memory cache; the optional subscriber is told on
     * the UI thread, after the source is closed on success, or on failure.
     */
    public static void preFetch2Cache(String url, Context context, BaseDataSubscriber subscriber) {
        DataSource ds = Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(Uri.parse(url)), context);
        ds.subscribe(new BaseDataSubscriber<Void>() {
            @Override
            protected void onNewResultImpl(DataSource<Void> dataSource) {
                Log.d(TAG, "onNewResultImpl: success ; " + url);
                ds.close();
                if (subscriber != null) {
                    subscriber.onNewResult(dataSource);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<Void> dataSource) {
                Log.d(TAG, "onFailureImpl: failure");
                if (subscriber != null) {
                    subscriber.onFailure(dataSource);
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Synchronous check of the main disk cache under an encoded key built from the URL; it starts
     * no fetch and ignores the memory cache.
     */
    public static boolean isInDiskCache(String url, Context context) {
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(url)), context);
        return Fresco.getImagePipelineFactory().getMainFileCache().hasKey(cacheKey);
    }

    /**
     * ResizeOptions asks the pipeline to decode at about width by height, which cuts memory for
     * large sources; the old controller is passed so Fresco can reuse it.
     */
    public static void display(SimpleDraweeView view, String url, int width, int height) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController());

        // The empty base listener reacts to no events.
        controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>());

        DraweeController controller = controllerBuilder.build();
        view.setController(controller);
    }

    /**
     * 保存图片
     *
     * @param filename
     * @param context
     */
    public static void saveImageFromDataSource(String fileUrl, final String filename, final Context context) {

        // Fetches the encoded bytes rather than a decoded bitmap, so the file holds the image as
        // fetched, written to Ultra.imageSavePath under filename.
        ImageRequest request = ImageRequest.fromUri(fileUrl);

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<PooledByteBuffer>> dataSource =
                imagePipeline.fetchEncodedImage(request, context);

        // Callbacks run on saveExecutor, so the copy and the toasts are issued from a background
        // thread.
        Executor executor = saveExecutor;
        dataSource.subscribe(new DataSubscriber<CloseableReference<PooledByteBuffer>>() {

            @Override
            public void onNewResult(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // Intermediate results are skipped; only the finished result is written.
                if (!dataSource.isFinished()) {
                    return;
                }
                CloseableReference<PooledByteBuffer> imageReference = dataSource.getResult();
                if (imageReference != null) {
                    PooledByteBufferInputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    try {
                        // Creates the save directory tree on first use; the mkdirs result is not
                        // checked, so a failed create surfaces as an IOException from
                        // FileOutputStream and the failure toast.
                        File outFile = new File(Ultra.imageSavePath);
                        if (!outFile.exists()) {
                            outFile.mkdirs();
                        }

                        File file = new File(Ultra.imageSavePath, filename);
                        inputStream = new PooledByteBufferInputStream(imageReference.get());
                        outputStream = new FileOutputStream(file);

                        IoUtils.INSTANCE.copy(inputStream, outputStream);

                        // The media-scanner broadcast makes the new file visible to gallery apps.
                        Uri uriFile = Uri.fromFile(file);
                        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriFile);
                        context.sendBroadcast(scannerIntent);
                        ToastUtilsKt.showToast("保存成功");
                    } catch (IOException e) {
                        ToastUtilsKt.showToast("保存失败");
                        e.printStackTrace();
                    } finally {
                        // Releases the pooled buffer reference and both streams whatever the
                        // outcome of the copy.
                        CloseableReference.closeSafely(imageReference);
                        IoUtils.INSTANCE.closeQuietly(inputStream);
                        IoUtils.INSTANCE.closeQuietly(outputStream);
                    }
                }
                // Closes the source on every finished result, including a null reference, which
                // writes nothing and shows no toast.
                dataSource.close();
            }

            @Override
            public void onFailure(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // A failed fetch only shows a toast; no file is created.
                ToastUtilsKt.showToast("保存失败");
                dataSource.close();
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
            }
        }, executor);
    }


    /**
     * get bitmap from fresco disk cache
     *
     * @param imageUrl
     * @return
     */
    public static Bitmap getBitMapFromCache(String imageUrl, Context mContext) {
        // Reads only the main disk cache, synchronously on the caller's thread, and returns null
        // when the key is absent or the resource is missing.
        Bitmap mBitmap = null;
        CacheKey mCacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(imageUrl)), mContext);

        if (mCacheKey != null && ImagePipelineFactory.getInstance().getMainFileCache().hasKey(mCacheKey)) {
            // The cast expects the main file cache to return file-backed resources, whose path the
            // decoder needs.
            FileBinaryResource mResource = (FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(mCacheKey);
            if (mResource == null) {
                return null;
            }
            // Passes 480 by 480 as the target size to BitmapUtil.decodeSampledBitmap.
            mBitmap = BitmapUtil.decodeSampledBitmap(mResource.getFile().getAbsolutePath(), 480, 480);
        }
        return mBitmap;
    }

    /**
     * 获取图片的bitmap
     *
     * @param imageUrl
     * @param subscriber
     */
    public static void getBitMap(String imageUrl, Context context, BaseBitmapDataSubscriber subscriber) {
        // FULL_FETCH as the lowest permitted level lets the request reach the network when no
        // cache holds the image; with progressive rendering off, progressive JPEGs give no
        // intermediate scans.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).setProgressiveRenderingEnabled(false);

        ImageRequest imageRequest = builder.build();

        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);
        // CallerThreadExecutor delivers callbacks on whatever thread produces the result, not
        // necessarily the UI thread; the subscriber owns the result handling.
        dataSource.subscribe(subscriber
                , CallerThreadExecutor.getInstance());
    }

    /**
     * 为图片设置水印
     *
     * @param avatar
     * @param imgUrl
     * @param picId
     */
    public static void setPicWaterMark(final Context context, SimpleDraweeView avatar, String imgUrl, final int picId) {

        // The postprocessor draws the resource image picId onto the decoded bitmap, top edge 50 px
        // down and right edge 50 px in from the right; for a 1080 px wide bitmap and a 200 px mark
        // it lands at x = 830, y = 50.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imgUrl))
                .setPostprocessor(new BasePostprocessor() {
                    @Override
                    public void process(Bitmap bitmap) {
                        super.process(bitmap);
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        Canvas canvas = new Canvas(bitmap);
                        Paint paint = new Paint();
                        // 设置透明度
                        paint.setAlpha(255);
                        // The mark is decoded from resources for every processed image and drawn
                        // at its own size, with no scaling to the photo.
                        Bitmap mark = BitmapFactory.decodeResource(context.getResources(), picId);
                        canvas.drawBitmap(mark, w - mark.getWidth() - 50, 50, paint);
                    }
                })
                .build();
        PipelineDraweeController controller = (PipelineDraweeController)
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(avatar.getController())
                        .build();
        avatar.setController(controller);
    }

    /**
     * 加载模糊图片
     *
     * @param mPhotoImageView
     * @param uri
     */
    public static void showUrlBlur(SimpleDraweeView mPhotoImageView, Uri uri) {
        // Defaults to 5 blur iterations with radius 5.
        showUrlBlur(mPhotoImageView, uri, 5, 5);
    }

    public static void showUrlBlur(SimpleDraweeView mPhotoImageView, Uri uri, int showUrlIterations, int showUrlBlurRadius) {
        try {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setPostprocessor(new BasePostprocessor() {

                @Override
                public void process(Bitmap bitmap) {
                    // Passes BitmapUtil.zoomBitmap a tenth of each side, e.g. 100 by 80 for a 1000
                    // by 800 bitmap.
                    super.process(BitmapUtil.zoomBitmap(bitmap, bitmap.getWidth() / 10, bitmap.getHeight() / 10));
                }
            }).setPostprocessor(new IterativeBoxBlurPostProcessor(showUrlIterations, showUrlBlurRadius)).setProgressiveRenderingEnabled(true).build();

            DraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(mPhotoImageView.getController()).setImageRequest(request).build();
            mPhotoImageView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示白化的图片
     *
     * @param simpleDraweeView
     * @param urls
     */
    public static void setWhitePhotoUrl(SimpleDraweeView simpleDraweeView, String urls) {
        // Subclasses the box blur so that super.process blurs the whitened pixels with 5
        // iterations of radius 5.
        BasePostprocessor whiteProcessor1 = new IterativeBoxBlurPostProcessor(5, 5) {
            @Override
            public void process(Bitmap bitmap) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pix = new int[width * height];
                // Copies all pixels into one row-major array with stride width, so index = i *
                // width + k; with width 100, row 2 column 3 is index 203.
                bitmap.getPixels(pix, 0, width, 0, 0, width, height);

                for (int i = 0; i < height; i++) {
                    for (int k = 0; k < width; k++) {
                        int index = i * width + k;
                        // Only pixels that are exactly 0, fully transparent, keep their value;
                        // every other pixel becomes white with alpha 0xAE, about 68% opaque,
                        // leaving a translucent white silhouette.
                        if (pix[index] != 0x00000000) {
                            pix[index] = 0xAEFFFFFF;
                        }
                    }
                }

                // Writes the whitened pixels back before the blur runs, so the blur softens the
                // silhouette's edges.
                bitmap.setPixels(pix, 0, width, 0, 0, width, height);
                super.process(bitmap);
            }

            @Override
            public String getName() {
                // Name reported for this postprocessor in place of the blur's own.
                return "whiteProcessor";
            }
        };

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urls)).setPostprocessor(whiteProcessor1).build();
        PipelineDraweeController controller1 = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(simpleDraweeView.getController()).build();
        simpleDraweeView.setController(controller1);
    }

    /**
     * While a GIF plays, the request is queued with its URL and duration only; the view is not
     * stored, so queued entries later play in the view whose playback drains them.
     */
    public void playGif(SimpleDraweeView simpleDraweeView, String url, int time) {
        if (isGifPlaying) {
            GifGift gifGift = new GifGift(url, time);
            queue.add(gifGift);
            Log.e(TAG, "playGif: ADD");
        } else {
            startPlayGif(simpleDraweeView, url, time);
        }
    }

    private void startPlayGif(SimpleDraweeView simpleDraweeView, String url, int time) {
        // Marked as playing before the image loads, so calls to playGif during loading also queue.
        isGifPlaying = true;
        simpleDraweeView.setVisibility(View.VISIBLE);
        // Runs for time milliseconds; ticks are ignored and only onFinish matters.
        CountDownTimer countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // Stops the animation, hides the view, clears the flag and then starts the next
                // queued GIF, if any, in the same view.
                if (simpleDraweeView.getController().getAnimatable() != null) {
                    simpleDraweeView.getController().getAnimatable().stop();
                }
                simpleDraweeView.setVisibility(View.GONE);
                isGifPlaying = false;
                if (!queue.isEmpty()) {
                    GifGift gifGift = queue.removeTop();
                    startPlayGif(simpleDraweeView, gifGift.getStringUrl(), gifGift.getTime());
                }
            }
        };

        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // The timer starts only once an animatable final image is set, so the duration
                // counts from the start of playback, not from the request.
                if (animatable != null) {
                    animatable.start();
                    countDownTimer.start();
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // A load failure calls onFinish directly, skipping the timer, so the queue still
                // advances.
                countDownTimer.onFinish();
            }
        };
        Uri uri = Uri.parse(url);
        // The controller has no autoplay, so the listener above is what starts the animation.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setControllerListener(controllerListener).build();
        simpleDraweeView.setController(controller);
    }

    /**
     * Queued GIF request: the URL and the play duration in milliseconds that becomes the
     * CountDownTimer length.
     */
    public static class GifGift {
        String stringUrl;
        int time;

        public GifGift(String stringUrl, int time) {
            this.stringUrl = stringUrl;
            this.time = time;
        }

        public String getStringUrl() {
            return stringUrl;
        }

        public void setStringUrl(String stringUrl) {
            this.stringUrl = stringUrl;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * Groups GIF requests by URL in a LinkedHashMap whose keys keep the order in which each URL
     * was first queued; add appends to that URL's list, removeTop takes the head of the first
     * key's list and drops the key once it empties. Adding A1, B1, A2 yields A1, A2, B1, so
     * repeats of a URL play before later URLs.
     */
    private static class Queue {
        Map<String, List<FrescoUtils.GifGift>> queue;

        public Queue() {
            queue = new LinkedHashMap<>();
        }

        public List<FrescoUtils.GifGift> getList(String key) {
            return queue.get(key);
        }

        public synchronized FrescoUtils.GifGift removeTop() {
            FrescoUtils.GifGift gifGift = null;
            if (queue.size() > 0) {

                // getTopList returns the value of the first key in insertion order.
                List<FrescoUtils.GifGift> list = getTopList();
                if (list == null) return null;

                if (list.size() > 0) gifGift = list.remove(0);
                // The emptied list is removed by the taken gift's URL, which is its own map key
                // because add files each gift under its URL.
                if (list.size() == 0) queue.remove(gifGift.getStringUrl());
            }
            return gifGift;
        }

        private List<FrescoUtils.GifGift> getTopList() {
            for (String key : queue.keySet()) {
                return queue.get(key);
            }
            return null;
        }

        /**
         * Synchronized together with removeTop; isEmpty and getList take no lock.
         */
        public synchronized void add(FrescoUtils.GifGift gifGift) {
            List<FrescoUtils.GifGift> list = getList(gifGift.getStringUrl());
            if (list == null) {
                list = new ArrayList<>();
                list.add(gifGift);

                queue.put(gifGift.getStringUrl(), list);
            } else {
                list.add(gifGift);
            }
        }

        public boolean isEmpty() {
            return queue.isEmpty();
        }
    }
}
