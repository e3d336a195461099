/*
 * Shrinks image files and renders views into bitmaps. compress decodes through
 * decodeSampledBitmap, which reads only the bounds first to choose a power-of-two sample size. It
 * then writes the pixels as JPEG at quality 80 into a timestamped file and recycles the bitmap
 * whether the write worked or not. zoomBitmap and getBitmapFromView raise each size to at least
 * one pixel, because Bitmap creation rejects a zero width or height.
 */
package com.brivilin.ultra.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.max

/**
 * 图片处理
 */
object BitmapUtil {

    /**
     * 压缩图片：按 1080x1920 采样后以 JPEG(80) 写入 destDir
     * @return 压缩后文件的路径；解码或写入失败时返回原路径
     */
    @JvmStatic
    fun compress(path: String, destDir: File): String {
        // A null decode, such as a missing or unreadable file, returns the input path unchanged,
        // so the result can always be used as a path.
        val bitmap = decodeSampledBitmap(path, 1080, 1920) ?: return path
        if (!destDir.exists()) {
            destDir.mkdirs()
        }
        // The millisecond prefix keeps outputs made at different times apart. The extension is
        // always jpg because the output is JPEG whatever the source format.
        val outFile = File(destDir, "${System.currentTimeMillis()}_${File(path).nameWithoutExtension}.jpg")
        return try {
            FileOutputStream(outFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            outFile.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            path
        } finally {
            // Recycling in finally frees the pixels on both the success and the failure path; the
            // bitmap is not touched after this.
            bitmap.recycle()
        }
    }

    /**
     * 按目标宽高计算采样率后解码，结果不小于目标尺寸的一半；失败时为 null
     */
    @JvmStatic
    fun decodeSampledBitmap(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, the decode only fills outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        var inSampleSize = 1
        // Doubles while one more halving would still meet both requested sizes. Example with
        // 1080x1920: a 4320x7680 image passes at 2 (2160x3840) and 4 (1080x1920) but not at 8 (540
        // < 1080), so it uses 4. A 4000x3000 photo stays at 1, since 3000/2 = 1500 < 1920.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2
        }
        options.inSampleSize = inSampleSize
        // Must be reset before the real decode, otherwise the second call would again return no
        // bitmap.
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * 缩放到指定宽高（至少 1 像素）
     */
    @JvmStatic
    fun zoomBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, max(width, 1), max(height, 1), true)

    /**
     * 把 View 绘制成 Bitmap；未布局过的 View 先按内容大小测量布局
     */
    @JvmStatic
    fun getBitmapFromView(view: View): Bitmap {
        // A zero size means the view has not been laid out yet; measuring with UNSPECIFIED lets it
        // take its own content size.
        if (view.width <= 0 || view.height <= 0) {
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(spec, spec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(max(view.width, 1), max(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
