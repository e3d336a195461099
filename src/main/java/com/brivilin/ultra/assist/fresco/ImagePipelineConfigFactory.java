/*
 * Builds the ImagePipelineConfig once and keeps it in a static field for every later call. The
 * config enables downsampling and resizing of network images, decodes to RGB_565 and takes cache
 * keys from OssPhotoCacheKeyFactory. It caps the bitmap memory cache at a third of the heap and
 * puts a disk cache of about 500 MB in the cache directory picked by getExternalCacheDir.
 */
package com.brivilin.ultra.assist.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

/**
 * Factory class for the various configurations of the image pipeline and
 * Fresco.
 *
 * <p> Getters lazily fill the static fields of this class.
 */
public class ImagePipelineConfigFactory {

    /**
     * maxMemory cast to int; a 256 MB heap gives a memory cache cap of about 85 MB.
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    //设置内存缓存大小
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 3;

    /**
     * 50 × 1024 × 1024 × 10 = 524,288,000 bytes, i.e. 500 MB.
     */
    public static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024 * 10;  //磁盘缓存的最大大小
    private static final String IMAGE_PIPELINE_CACHE_DIR = "imagepipeline_cache";

    private static ImagePipelineConfig sImagePipelineConfig = null;

    /**
     * Provides the ImagePipelineConfig for Fresco.
     */
    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        // Built on the first call only; later calls return the same config even for another
        // context, and there is no locking.
        if (sImagePipelineConfig == null) {
            ImagePipelineConfig.Builder configBuilder =
                    ImagePipelineConfig.newBuilder(context);

            configureCaches(configBuilder, context);
            // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel.
            sImagePipelineConfig = configBuilder
                    .setDownsampleEnabled(true)
                    .setResizeAndRotateEnabledForNetwork(true)
                    .setBitmapsConfig(Bitmap.Config.RGB_565)
                    .setCacheKeyFactory(new OssPhotoCacheKeyFactory())
                    .build();

        }
        return sImagePipelineConfig;
    }

    private static void configureCaches(
            ImagePipelineConfig.Builder configBuilder,
            Context context) {

        // Only the byte totals limit this cache; the entry counts and the single-image size are
        // all Integer.MAX_VALUE.
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE,    // 内存缓存中总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE,        // 内存缓存中图片的最大数量。
                MAX_MEMORY_CACHE_SIZE,    // 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE,        // 内存缓存中准备清除的总图片的最大数量。
                Integer.MAX_VALUE);       // 内存缓存中单个图片的最大大小。


        // Set memory cache parameters
        configBuilder.setBitmapMemoryCacheParamsSupplier(
                new Supplier<MemoryCacheParams>() {
                    // Returns the same params object on every call, so the limits stay fixed while
                    // the process lives.
                    @Override
                    public MemoryCacheParams get() {
                        return bitmapCacheParams;
                    }
                });

        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(getExternalCacheDir(context))
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .build();
        // 设置主磁盘缓存
        configBuilder.setMainDiskCacheConfig(diskCacheConfig);
    }

    /**
     * 获取当前APP缓存位置
     *
     * @param context
     * @return
     */
    public static File getExternalCacheDir(Context context) {
        // Uses the external cache when storage is mounted or not removable, otherwise the internal
        // cache directory.
        if (hasExternalCacheDir()) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                return context.getExternalCacheDir();
            } else {
                return context.getCacheDir();
            }
        }
        // Before Froyo we need to construct the external cache dir ourselves
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        //为了防止当用户没有SD卡或者手机没有内置SD卡时造成不必要的错误，加了一个用createFile方法，创造了一个没有的地址也就不会报错了.
        return createFile(Environment.getExternalStorageDirectory().getPath() + cacheDir, "");

    }

    /**
     * @return 只是判断当前版本是不是大于SDK8，大于则会调用getExternalCacheDir()。
     */
    public static boolean hasExternalCacheDir() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }


    /**
     * @param path fileName For the new file
     * @return create a file.  没有则会新建, 这样就不会空指针异常了
     */
    public static File createFile(String path, String fileName) {
        // Creates the directory chain when missing, without checking whether mkdirs succeeded, and
        // returns fileName inside it.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(path, fileName);
    }

}
